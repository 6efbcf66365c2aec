// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.Icon;

/** How an action looks where it is shown; its listeners hear of each changed property, client properties included. */
public final class Presentation implements Cloneable {
  private PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private ConcurrentHashMap<Key<?>, Object> clientProperties = new ConcurrentHashMap<>();
  private String text;
  private Icon icon;
  private boolean enabled = true;
  private boolean visible = true;
  private String description;

  public void addPropertyChangeListener(PropertyChangeListener listener) { changes.addPropertyChangeListener(listener); }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(Key<T> key) { return (T)clientProperties.get(key); }

  public <T> void putClientProperty(Key<T> key, T value) {
    Object old = value == null ? clientProperties.remove(key) : clientProperties.put(key, value);
    changes.firePropertyChange(key.toString(), old, value);
  }

  public String getText() { return text; }
  public void setText(String value) { String old = text; text = value; changes.firePropertyChange("text", old, value); }
  public Icon getIcon() { return icon; }
  public void setIcon(Icon value) { Icon old = icon; icon = value; changes.firePropertyChange("icon", old, value); }
  public boolean isEnabled() { return enabled; }
  /**
   * Sets the flag without telling listeners in this stub. The platform's Presentation fires an
   * "enabled" change here, and fires a "visible" change in setVisible, which fires nothing in this
   * stub either.
   */
  public void setEnabled(boolean value) { enabled = value; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean value) { visible = value; }
  public String getDescription() { return description; }
  public void setDescription(String value) { String old = description; description = value; changes.firePropertyChange("description", old, value); }

  @Override
  public Presentation clone() {
    try {
      Presentation copy = (Presentation)super.clone();
      copy.changes = new PropertyChangeSupport(copy);
      copy.clientProperties = new ConcurrentHashMap<>(clientProperties);
      return copy;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Copies only the text, icon and enabled state here. The platform's copyFrom also carries the
   * description and visibility.
   */
  public void copyFrom(Presentation other) {
    setText(other.getText());
    setIcon(other.getIcon());
    setEnabled(other.isEnabled());
  }
}

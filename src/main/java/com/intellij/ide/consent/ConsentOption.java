package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.jetbrains.beans.ModuleEntry;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The model of a consent screen: the form's state, whether work runs, and the sign-in modules offered;
 * its listeners hear of each change.
 */
public abstract class ConsentOption {
  /** The request for a text (an e-mail address) rather than for a consent. */
  public static final ConsentRequest TEXT_REQUEST = (documentId, key) -> IdeBundle.message("consent.text.title", documentId);

  private final List<NodeListener> listeners = new CopyOnWriteArrayList<>();
  private final List<StateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
  private volatile ConsentFlags state = ConsentFlags.FORM;
  private volatile boolean inProgress;
  private volatile @Nullable String error;

  /** The consent that a screen shows when it is given none: the first known one. */
  public static @Nullable Consent getDefaultConsent(long key) {
    List<Consent> known = ConsentOptions.getInstance().getConsents(consent -> true).getFirst();
    return known.isEmpty() ? null : known.get(0);
  }

  public void subscribe(@NotNull NodeListener listener, long key) {
    listeners.add(listener);
  }

  public void addStateListener(@NotNull StateChangeListener listener) {
    stateListeners.add(listener);
  }

  public void addStateListener(@NotNull StateChangeListener listener, long key) {
    addStateListener(listener);
  }

  public ConsentFlags getState() {
    return state;
  }

  public void setState(@NotNull ConsentFlags value) {
    state = value;
    stateListeners.forEach(listener -> listener.stateChanged(value));
    fireChanged();
  }

  public boolean isInProgress() {
    return inProgress;
  }

  public void setInProgress(boolean value) {
    inProgress = value;
    fireChanged();
  }

  public @Nullable String getError() {
    return error;
  }

  public void setError(@Nullable String message) {
    error = message;
    fireChanged();
  }

  protected void fireChanged() {
    listeners.forEach(listener -> listener.changed(this));
  }

  /** Starts the exchange again from the form, clearing the error. */
  public void restart(boolean clearError, @Nullable String text, long key) {
    if (clearError) {
      error = null;
    }
    inProgress = false;
    setState(ConsentFlags.FORM);
  }

  /** The sign-in modules the screen offers. */
  public abstract @NotNull CompletableFuture<List<ModuleEntry>> getModules(long key);

  public abstract void onModuleSelected(long key, @Nullable ModuleEntry module);
}

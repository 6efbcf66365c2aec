package com.intellij.ide.consent;

import com.intellij.ide.licensing.ConsentResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A node of the consent tree: it has a parent, an owner that it loads from, and work that may run. */
public abstract class BaseTreeNode implements ConsentTask {
  private final @Nullable ParentNode parent;
  private volatile boolean running;
  private volatile boolean done;
  private volatile @Nullable String sentText;

  protected BaseTreeNode(@Nullable ParentNode parent) {
    this.parent = parent;
  }

  public @Nullable ParentNode getParent() {
    return parent;
  }

  protected abstract void setOwner(long definition, @NotNull ConsentResult owner);

  public boolean isSelectable(long definition) {
    return true;
  }

  public void updateState(int length, int operation, char key) {
  }

  void notifyChildren(long definition) {
  }

  protected void setRunning(boolean value) {
    running = value;
  }

  /** Hands the text the user typed to the node's exchange, which then runs. */
  public void send(@NotNull String text, long key) {
    sentText = text;
    done = false;
    running = true;
  }

  public @Nullable String getSentText() {
    return sentText;
  }

  protected void setDone() {
    running = false;
    done = true;
  }

  @Override
  public boolean isDone(long key) {
    return done;
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public void cancel(int keyHigh, int keyMid, char keyLow) {
    running = false;
  }
}

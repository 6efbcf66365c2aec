package com.intellij.ide.licensing.model;

/** A licensing model could not be read or changed. */
public class ModelException extends RuntimeException {
  public ModelException(String message) {
    super(message);
  }
}

package com.jetbrains.beans;

/** Chooses the bean properties that are written to XML. */
public interface PropertyFilter {
  boolean accept(BeanProperty property);
}

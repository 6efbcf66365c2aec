package com.jetbrains.beans;

/** The base of the licence server's client calls: the calls themselves are reached by key through the reflective tables. */
public abstract class ApiBase {
  protected ApiBase() {
  }
}

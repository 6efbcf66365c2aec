package com.jetbrains.J.J;

/** Two values that travel together, such as a title and its message. */
public class l<A, B> {
  private final A first;
  private final B second;

  public l(A first, B second) {
    this.first = first;
    this.second = second;
  }
}

package com.intellij.ide.j.H;

/** A question to a licence's state: is the product licensed. */
public class JV {
  private final String productName;

  public JV(String productName, long key) {
    this.productName = productName;
  }
}

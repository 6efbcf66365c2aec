package com.intellij.ide.j.H;

import java.util.Date;

/** A question to a licence's state: is the product licensed on the given date. */
public class U {
  private final String productName;
  private final Date date;

  public U(String productName, long key, Date date) {
    this.productName = productName;
    this.date = date;
  }
}

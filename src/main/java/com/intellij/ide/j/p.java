package com.intellij.ide.j;

/** A licensing mode (licence server, activation code, account, trial) that the licensing can switch to; T is the licence it holds. */
public interface p<T> {
}

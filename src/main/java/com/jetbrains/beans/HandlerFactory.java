package com.jetbrains.beans;

/** Extra checks handed to the verification of a licence server's response. */
public interface HandlerFactory {
}

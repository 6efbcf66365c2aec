package com.intellij.ide.licensing;

import java.io.IOException;

/** A JSON document that does not have the expected shape. */
final class JsonReadException extends IOException {
  JsonReadException(String message) {
    super(message);
  }
}

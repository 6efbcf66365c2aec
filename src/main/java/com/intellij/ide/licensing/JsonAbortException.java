package com.intellij.ide.licensing;

/** Ends the reading of a JSON document once its visitor has what it needs. */
final class JsonAbortException extends RuntimeException {
  JsonAbortException() {
    super(null, null, false, false);
  }
}

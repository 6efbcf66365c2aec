package com.intellij.ide.dialogs;

/** The failure of a licensing request that was made while no session was there. */
final class NullMarker extends IllegalStateException {
  NullMarker() {
    super("No licensing session");
  }
}

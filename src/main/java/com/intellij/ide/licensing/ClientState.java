package com.intellij.ide.licensing;

/** Where the licensing client is in its start: the plugin forwarder publishes only once it is loaded. */
enum ClientState {
  LOADING, LOADED
}

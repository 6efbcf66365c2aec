package com.intellij.ide.licensing;

/** The base of a licence source: the client it belongs to and its name. */
abstract class AbstractNodeBase {
  final ClientInfo client;
  final String name;

  AbstractNodeBase(ClientInfo client, String name) {
    this.client = client;
    this.name = name;
  }
}

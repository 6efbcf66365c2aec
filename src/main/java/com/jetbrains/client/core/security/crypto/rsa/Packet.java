package com.jetbrains.client.core.security.crypto.rsa;

/** The parameters a key operation is set up with. */
public interface Packet {
}

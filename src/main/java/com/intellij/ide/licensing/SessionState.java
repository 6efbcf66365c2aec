/*
 * Holds, unchanged, what one licensing request sends: the connection, an optional request kind and
 * its parameters; the key argument of either constructor is not stored.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.dialogs.Connection;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/** What a licensing request sends: over which connection, of which kind, with which parameters. */
public final class SessionState {
  private final Connection connection;
  /**
   * Null when the request was built through the connection-only constructor.
   */
  private final @Nullable RequestType type;
  private final List<?> parameters;

  public SessionState(Connection connection, @Nullable RequestType type, List<?> parameters, long key) {
    this.connection = connection;
    this.type = type;
    this.parameters = parameters;
  }

  /**
   * The connection-only form leaves the kind null and passes an empty immutable list, so its
   * callers get an empty list rather than null.
   */
  public SessionState(Connection connection, long key) {
    this(connection, null, List.of(), key);
  }

  public Connection getConnection() {
    return connection;
  }

  public @Nullable RequestType getType() {
    return type;
  }

  public List<?> getParameters() {
    return parameters;
  }
}

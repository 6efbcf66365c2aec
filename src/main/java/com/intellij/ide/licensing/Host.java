package com.intellij.ide.licensing;

/**
 * The licensing's host-wide flags. {@link #getMarker()} is read by the code only to branch around itself; it holds the value
 * that takes the plain path.
 */
public final class Host {
  private Host() {
  }

  public static String getMarker() {
    return "";
  }

  /** A request for the licensed assets of the account. */
  public interface AssetRequest {
  }

  /** Sums up a licence's content so that a change to it shows. */
  public static final class Checksum {
  }

  /** The agreement of the running build itself, which has no date of its own. */
  public static final class BuildInfo implements com.intellij.licensing.agreement.AgreementComponent {
  }
}

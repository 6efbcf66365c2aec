/*
 * Immutable description of one host plugin. It is built only through create, which passes its
 * arguments unchanged to the private constructor; toString shows the name, version and product
 * code.
 */
package com.intellij.ide.remote.model;

import com.intellij.openapi.extensions.PluginId;
import com.intellij.util.Producer;

/** A plugin of the host that the client's licensing knows: its product code and release, and whether the host has it enabled. */
public final class ProjectSource {
  private final String name;
  private final PluginId id;
  private final String productCode;
  private final String version;
  private final String releaseCode;
  private final String releaseVersion;
  /**
   * Asked through the producer, so the answer reflects the moment of asking rather than the moment
   * of construction.
   */
  private final Producer<Boolean> enabled;

  private ProjectSource(String name, PluginId id, String productCode, String version, String releaseCode, String releaseVersion,
                        Producer<Boolean> enabled) {
    this.name = name;
    this.id = id;
    this.productCode = productCode;
    this.version = version;
    this.releaseCode = releaseCode;
    this.releaseVersion = releaseVersion;
    this.enabled = enabled;
  }

  public static ProjectSource create(String name, PluginId id, String productCode, String version, String releaseCode,
                                     String releaseVersion, Producer<Boolean> enabled) {
    return new ProjectSource(name, id, productCode, version, releaseCode, releaseVersion, enabled);
  }

  @Override
  public String toString() {
    // Example: name "Foo", version "1.2" and product code "FO" give "Foo 1.2 (FO)"; the plugin id
    // and the release fields are left out.
    return name + " " + version + " (" + productCode + ")";
  }
}

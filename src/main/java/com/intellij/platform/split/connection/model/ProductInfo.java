package com.intellij.platform.split.connection.model;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/** The host's product and its plugins, as the client's licensing needs them. */
public class ProductInfo {
  private final String productCode;
  private final String name;
  private final String version;
  private final String buildNumber;
  private final List<PluginInfo> plugins;

  public ProductInfo(String productCode, String name, String version, String buildNumber, List<PluginInfo> plugins) {
    this.productCode = productCode;
    this.name = name;
    this.version = version;
    this.buildNumber = buildNumber;
    this.plugins = plugins;
  }

  /** The product the platform runs: the client is started from its host's own build, so it is the host's product. */
  public static ProductInfo ofPlatform() {
    ApplicationInfo info = ApplicationInfo.getInstance();
    List<PluginInfo> plugins = new ArrayList<>();
    for (IdeaPluginDescriptor plugin : PluginManagerCore.getPlugins()) {
      plugins.add(new PluginInfo(plugin.getPluginId().getIdString(), plugin.getName(), plugin.getProductCode(), plugin.getVersion()));
    }
    return new ProductInfo(info.getBuild().getProductCode(), info.getVersionName(), info.getFullVersion(), info.getBuild().asString(), plugins);
  }

  public String getProductCode() {
    return productCode;
  }

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }

  public String getBuildNumber() {
    return buildNumber;
  }

  public List<PluginInfo> getPlugins() {
    return plugins;
  }

  @Override
  public String toString() {
    return name + " (" + productCode + ")";
  }

  /** One plugin of the host; a paid one has the product code of its licence. */
  public static class PluginInfo {
    private final String id;
    private final String name;
    private final String code;
    private final String version;

    public PluginInfo(String id, String name, String code, String version) {
      this.id = id;
      this.name = name;
      this.code = code;
      this.version = version;
    }

    public String getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    public String getCode() {
      return code;
    }

    public String getVersion() {
      return version;
    }
  }
}

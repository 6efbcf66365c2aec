package com.intellij.ide.licensing;

import com.intellij.ide.remote.model.ProjectSource;
import com.intellij.openapi.project.Project;
import com.intellij.platform.split.connection.model.ProductInfo;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

/** The session's licensing when the host has the licensed product among its plugins: the platform's product is licensed as that one. */
public class LicensedProjectBridge extends LicensingTask {
  public LicensedProjectBridge(ApplicationHandle product, List<ProductInfo.PluginInfo> plugins, String version, List<ProjectSource> sources,
                               String licenseServerUrl, CompletableFuture<Project> project, BiConsumer<Project, Boolean> connectionCheck,
                               BiConsumer<Project, LicensingFacade> facadeListener, File configDir) {
    super(product, product.getDisplayName(), plugins, version, version, sources, licenseServerUrl, project, connectionCheck, facadeListener,
          configDir);
  }
}

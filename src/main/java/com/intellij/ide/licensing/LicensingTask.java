package com.intellij.ide.licensing;

import com.intellij.ide.remote.model.ProjectSource;
import com.intellij.licensing.agreement.AgreementComponent;
import com.intellij.openapi.project.Project;
import com.intellij.platform.split.connection.model.ProductInfo;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

/**
 * The thin client's licensing for one session with a host whose product needs a licence: the licences come from the
 * licence server that the host's certificate names. When loading ends without a valid licence, the connection check is
 * told so (and the client disconnects); with one, the licensing facade is handed to the host.
 */
public class LicensingTask extends ClientInfo {
  private final String name;
  private final String version;
  private final String buildNumber;
  private final String licenseServerUrl;
  private final CompletableFuture<Project> project;
  private final BiConsumer<Project, Boolean> connectionCheck;
  private final BiConsumer<Project, LicensingFacade> facadeListener;
  private final List<AgreementComponent> components = new CopyOnWriteArrayList<>();

  public LicensingTask(ApplicationHandle product, String name, List<ProductInfo.PluginInfo> plugins, String version, String buildNumber,
                       List<ProjectSource> sources, String licenseServerUrl, CompletableFuture<Project> project,
                       BiConsumer<Project, Boolean> connectionCheck, BiConsumer<Project, LicensingFacade> facadeListener, File configDir) {
    this.name = name;
    this.version = version;
    this.buildNumber = buildNumber;
    this.licenseServerUrl = licenseServerUrl;
    this.project = project;
    this.connectionCheck = connectionCheck;
    this.facadeListener = facadeListener;
  }

  /** The session's licences come whole from the licence server, so its loading has no steps of its own to track. */
  @Override
  void unlockSsmLoading(long key) {
  }

  @Override
  LoadingState getLoadingState(int keyHigh, int keyMid, char keyLow) {
    return key -> {
    };
  }

  @Override
  void markLoaded(int keyHigh, int keyMid, char keyLow) {
  }

  @Override
  Collection<AgreementComponent> findComponents(long key, boolean all, Predicate<AgreementComponent> filter) {
    List<AgreementComponent> found = new ArrayList<>();
    for (AgreementComponent component : components) {
      if (all || filter.test(component)) found.add(component);
    }
    return found;
  }

  @Override
  ValidationOutcome validate(long key, Collection<AgreementComponent> found) {
    boolean valid = !found.isEmpty() && found.stream().allMatch(component -> component.isValid(key));
    return () -> valid;
  }

  /** Drops the licences held, so that the next loading takes them anew. */
  @Override
  void reload(long key) {
    components.clear();
  }

  @Override
  void finishLoading(ApplicationHandle handle, long key) {
    Project current = project.join();
    LicensingFacade facade = LicensingFacade.getInstance();
    if (validate(key, findComponents(key, true, component -> true)).isValid() && facade != null) {
      facadeListener.accept(current, facade);
    }
    else {
      connectionCheck.accept(current, false);
    }
  }

  @Override
  public String toString() {
    return name + " " + version + " (" + buildNumber + ") licensed from " + licenseServerUrl;
  }
}

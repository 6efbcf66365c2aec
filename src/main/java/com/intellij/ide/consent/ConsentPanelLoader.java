package com.intellij.ide.consent;

import com.intellij.ide.licensing.ConsentQuery;
import com.intellij.ide.licensing.ConsentTarget;
import com.jetbrains.beans.ModuleEntry;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The consent model that loads its consents from a licence source with a query. */
public final class ConsentPanelLoader extends ConsentOption {
  private final @NotNull ConsentTarget target;
  private final @NotNull ConsentQuery query;
  private volatile @Nullable ModuleEntry selectedModule;

  public ConsentPanelLoader(@NotNull ConsentTarget target, @NotNull ConsentQuery query) {
    this.target = target;
    this.query = query;
  }

  public @NotNull ConsentTarget getTarget() {
    return target;
  }

  public @NotNull ConsentQuery getQuery() {
    return query;
  }

  /** The licence source lists no sign-in modules of its own; the screen then offers the plain form. */
  @Override
  public @NotNull CompletableFuture<List<ModuleEntry>> getModules(long key) {
    return CompletableFuture.completedFuture(List.of());
  }

  @Override
  public void onModuleSelected(long key, @Nullable ModuleEntry module) {
    selectedModule = module;
    setInProgress(true);
  }

  public @Nullable ModuleEntry getSelectedModule() {
    return selectedModule;
  }
}

/*
 * Keeps a map from application handles to the bindings of a ClientInfo and answers lookups,
 * descriptors, display names and refreshes from it. The constructor fills the map once from
 * clientInfo.bindings, and the query methods shown read it, returning null, an empty list or false
 * when a handle has no binding. resolveDescriptor runs prepare, apply, commit and flush through
 * the factory before rebuilding a descriptor, and refreshEntries calls it for the first child
 * found with an invalid component. scheduleUpdate moves loading work onto the application
 * executor, where applyUpdate starts the client's loading state and ends it by marking loaded or
 * by finishing loading.
 */
package com.intellij.ide.licensing;

import com.intellij.licensing.agreement.AgreementComponent;
import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.licensing.Descriptor;
import com.intellij.ide.licensing.Node2;
import com.intellij.ide.licensing.NodeFactory;
import com.intellij.ide.dialogs.EntityKey;
import com.intellij.ide.dialogs.LicenseSource;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

final class ModelBackedNodeStore extends AbstractNodeBase implements LicenseSource {
  private final ApplicationHandle applicationHandle;
  private final @NotNull EntityKey context;
  private final NodeFactory factory;
  /**
   * Filled only by the constructor; if two bindings produce the same handle, HashMap.put keeps
   * only the later one.
   */
  private final Map<ApplicationHandle, Binding> entriesByKey = new HashMap<>();
  final ClientInfo clientInfo;

  ModelBackedNodeStore(int keyHigh, int keyMid, ClientInfo clientInfo, ApplicationHandle applicationHandle,
                       @NotNull EntityKey context, NodeFactory factory,
                       @NlsContexts.DetailedDescription String name, char keyLow) {
    super(clientInfo, name);
    // the key arrives split into three parts and is packed back into one long
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    // The packed key is XORed with a constant and split again into a 32-bit high part and two
    // 16-bit parts; for example 0x000100020003 splits into high 0x1, mid 0x2 and low 0x3.
    long bindingKey = key ^ 0x61a6b35eb413L;
    int bindingKeyHigh = (int) (bindingKey >>> 32);
    int bindingKeyMid = (int) (bindingKey << 32 >>> 48);
    int bindingKeyLow = (int) (bindingKey << 48 >>> 48);

    this.clientInfo = clientInfo;
    this.applicationHandle = applicationHandle;
    this.context = context;
    this.factory = factory;

    // Every element must be a Binding, or the cast inside the loop throws ClassCastException.
    Iterator iterator = clientInfo.bindings.iterator();

    while (iterator.hasNext()) {
      Binding binding = (Binding) iterator.next();
      this.entriesByKey.put(binding.key(bindingKeyHigh, bindingKeyMid, (char) bindingKeyLow), binding);
    }
  }

  @Override
  public ApplicationHandle findItem(long key) {
    long defaultKey = key ^ 0x48348957e6eL;
    ApplicationHandle handle = this.applicationHandle;
    if (handle != null) {
      return handle;
    }
    return this.findDefault(defaultKey);
  }

  @Override
  public @NotNull EntityKey getRoot(long key) {
    return this.context;
  }

  @Override
  public ApplicationHandle findDefault(long key) {
    return null;
  }

  @Override
  public Collection collectAll(int keyHigh, int keyMid, char keyLow) {
    return Collections.unmodifiableCollection(this.entriesByKey.keySet());
  }

  @Override
  public Descriptor createDescriptor(long key, ApplicationHandle handle) {
    long intentKey = key ^ 0x66d95c9df634L;
    long targetKey = key ^ 0x2c8d2631c361L;
    long lookupKey = key ^ 0x2299942d87bcL;
    long descriptorKey = key ^ 0x3fe0f1f28789L;
    int descriptorKeyHigh = (int) (descriptorKey >>> 32);
    int descriptorKeyMid = (int) (descriptorKey << 32 >>> 48);
    int descriptorKeyLow = (int) (descriptorKey << 48 >>> 48);
    Binding binding = this.entriesByKey.get(handle);
    if (binding != null) {
      Node2 bestIntent = binding.computeBestIntent(intentKey);
      VisibilityScope bestTarget = binding.getBestTarget(targetKey);
      return new Descriptor(descriptorKeyHigh, descriptorKeyMid, (char) descriptorKeyLow, handle, bestIntent, true,
                            bestTarget.containsKey(lookupKey));
    } else {
      return null;
    }
  }

  @Override
  public boolean containsItem(ApplicationHandle handle, long key) {
    long lookupKey = key ^ 0x1dd9cac677c1L;
    Binding binding = this.entriesByKey.get(handle);
    return binding != null && binding.containsKey(lookupKey);
  }

  @Override
  public @NotNull Collection collectChildren(long key, ApplicationHandle handle) {
    long childrenKey = key ^ 0x6e1c71936219L;
    // The binding is cast to ParticipantRegistry, so a binding of any other type throws
    // ClassCastException; an unknown handle gives an empty list.
    ParticipantRegistry registry = (ParticipantRegistry) this.entriesByKey.get(handle);
    return registry != null ? registry.collectAll(childrenKey) : Collections.emptyList();
  }

  @Override
  public String getDisplayName(ApplicationHandle handle) {
    long key = 62370765939264L;
    long labelFactoryKey = key ^ 0x1497bde5d277L;
    long labelKey = key ^ 0x56c532f50532L;
    int labelKeyHigh = (int) (labelKey >>> 32);
    int labelKeyMid = (int) (labelKey << 32 >>> 48);
    int labelKeyLow = (int) (labelKey << 48 >>> 48);
    long nameKey = key ^ 0x52ff7c769730L;
    String label = null;
    Binding binding = this.entriesByKey.get(handle);
    if (binding != null) {
      label = binding.getLabelFactory(labelFactoryKey).getLabel(labelKeyHigh, labelKeyMid, (char) labelKeyLow);
    }
    if (label != null) {
      return label;
    }
    return handle.getName(nameKey);
  }

  @Override
  public Descriptor resolveDescriptor(long key, ApplicationHandle handle, Node2 node) {
    long prepareKey = key ^ 0x3b9f7c9e4455L;
    long applicableKey = key ^ 0x6bbf0a318463L;
    int applicableKeyHigh = (int) (applicableKey >>> 32);
    int applicableKeyMid = (int) (applicableKey << 32 >>> 48);
    int applicableKeyLow = (int) (applicableKey << 48 >>> 48);
    long applyKey = key ^ 0x4e66fb473babL;
    long commitKey = key ^ 0x52e9d11a772cL;
    long flushKey = key ^ 0x4fd8aae5ea9dL;
    long descriptorKey = key ^ 0x7db110071c3eL;
    Binding binding = this.entriesByKey.get(handle);
    if (binding != null) {
      // The node is applied only when the prepared result is applicable, followed by commit and
      // then flush on the factory.
      ResolutionResult result = this.factory.prepare(binding, node, null, prepareKey);
      if (result.isApplicable(applicableKeyHigh, applicableKeyMid, (char) applicableKeyLow)) {
        binding.apply(applyKey, node, true);
        this.factory.commit(commitKey, true, null);
        this.factory.flush(flushKey);
      }
    }
    // Runs whether or not anything was applied, so an unknown handle still ends in null from
    // createDescriptor.
    return this.createDescriptor(descriptorKey, handle);
  }

  @Override
  public void refreshEntries(long key, ApplicationHandle handle) {
    long childrenKey = key ^ 0x7398ac8027eeL;
    long invalidateKey = key ^ 0x52898a54ae97L;
    long refreshKey = key ^ 0x2c9228220460L;
    int refreshKeyHigh = (int) (refreshKey >>> 32);
    int refreshKeyLow = (int) (refreshKey << 32 >>> 32);
    long validKey = key ^ 0x72aab692af6bL;
    long resolveKey = key ^ 0x65aebaa55623L;
    long unlockKey = key ^ 0x2a761040bcbeL;
    Collection children = this.collectChildren(childrenKey, handle);

    try {
      Iterator iterator = children.iterator();
      while (iterator.hasNext()) {
        Node2 node = (Node2) iterator.next();
        try {
          node.invalidateIfNeeded(invalidateKey);
        }
        catch (Throwable ignored) {
          // a node that fails to invalidate does not stop the others
        }
      }

      iterator = children.iterator();
      while (iterator.hasNext()) {
        Node2 node = (Node2) iterator.next();
        // Unlike invalidation, an exception from refresh propagates, though the finally block
        // still runs.
        node.refresh(refreshKeyHigh, refreshKeyLow);
        AgreementComponent component = node.getComponent();
        if (component != null && !component.isValid(validKey)) {
          this.resolveDescriptor(resolveKey, handle, node);
          break;
        }
      }
    } finally {
      // Runs on normal and exceptional exit alike, so SSM loading is unlocked however the refresh
      // ends.
      this.clientInfo.unlockSsmLoading(unlockKey);
    }
  }

  @Override
  public void scheduleUpdate(boolean skipValidation, long key) {
    // The key is unused; the update runs later on the shared application executor and this call
    // returns at once.
    AppExecutorUtil.getAppExecutorService().execute(() -> this.applyUpdate(skipValidation));
  }

  private void applyUpdate(boolean skipValidation) {
    long key = 52190404619952L;
    long stateKey = key ^ 0x14c06aa942a7L;
    int stateKeyHigh = (int) (stateKey >>> 32);
    int stateKeyMid = (int) (stateKey << 32 >>> 48);
    int stateKeyLow = (int) (stateKey << 48 >>> 48);
    long startKey = key ^ 0x22a225342cbdL;
    long loadedKey = key ^ 0x3e82aa05c51cL;
    int loadedKeyHigh = (int) (loadedKey >>> 32);
    int loadedKeyMid = (int) (loadedKey << 32 >>> 48);
    int loadedKeyLow = (int) (loadedKey << 48 >>> 48);
    long componentsKey = key ^ 0x8c0f1776f4L;
    long validateKey = key ^ 0x3286ad5b36beL;
    long reloadKey = key ^ 0x423cb6b6d36fL;
    long finishKey = key ^ 0xa87ae1457ceL;
    // The loading state is started before either branch below.
    this.clientInfo.getLoadingState(stateKeyHigh, stateKeyMid, (char) stateKeyLow).start(startKey);

    // skipping validation also skips the finishing step below
    if (skipValidation) {
      this.clientInfo.markLoaded(loadedKeyHigh, loadedKeyMid, (char) loadedKeyLow);
      return;
    }

    try {
      // Only components accepted by matchesExtraNode are validated; a failed validation triggers a
      // reload, and finishLoading in the finally block runs even if validate or reload throws.
      if (!this.clientInfo.validate(validateKey,
                                    this.clientInfo.findComponents(componentsKey, false, ModelBackedNodeStore::matchesExtraNode))
        .isValid()) {
        this.clientInfo.reload(reloadKey);
      }
    } finally {
      this.clientInfo.finishLoading(this.applicationHandle, finishKey);
    }
  }

  private static boolean matchesExtraNode(AgreementComponent component) {
    long key = 58891213808045L;
    long matchKey = key ^ 0xef6d3856790L;
    // Components that are not DisableDialogOwner always pass; owners pass only when matches
    // returns true.
    return !(component instanceof DisableDialogOwner) || ((DisableDialogOwner) component).matches(matchKey);
  }
}

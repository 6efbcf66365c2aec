package com.intellij.ide.licensing;

import com.intellij.licensing.agreement.AgreementComponent;

/** A licence source's node for a product: it refreshes itself and carries the agreement it stands on. */
public interface Node2 {
  void invalidateIfNeeded(long key);

  void refresh(int keyHigh, int keyLow);

  AgreementComponent getComponent();
}

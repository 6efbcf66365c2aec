package com.intellij.ide.licensing.service;

import com.intellij.ide.licensing.RequestType;
import com.intellij.ide.licensing.core.AgreementInfo;
import java.util.List;

/** What a licensing session is started with: the agreement, the kind of request and its items. */
public final class SessionRequest {
  private final AgreementInfo agreement;
  private final RequestType type;
  private final List<?> items;

  public SessionRequest(AgreementInfo agreement, RequestType type, List<?> items, long key) {
    this.agreement = agreement;
    this.type = type;
    this.items = items;
  }

  public AgreementInfo getAgreement() {
    return agreement;
  }

  public RequestType getType() {
    return type;
  }

  public List<?> getItems() {
    return items;
  }
}

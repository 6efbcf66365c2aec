package com.intellij.ide.licensing;

import com.intellij.openapi.application.ApplicationInfo;

import java.util.Objects;

/** A product or plugin that is licensed, known by its product code. */
public class ApplicationHandle {
  private final String productCode;
  private final String displayName;

  public ApplicationHandle(String productCode, String displayName) {
    this.productCode = productCode;
    this.displayName = displayName;
  }

  /** The platform's product when it has [productCode], else null: the client licenses only the product it runs. */
  public static ApplicationHandle forProductCode(String productCode) {
    ApplicationInfo info = ApplicationInfo.getInstance();
    return info.getBuild().getProductCode().equals(productCode) ? new ApplicationHandle(productCode, info.getVersionName()) : null;
  }

  public String getProductCode() {
    return productCode;
  }

  /** The name the product is shown under. */
  public String getName(long key) {
    return displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ApplicationHandle && productCode.equals(((ApplicationHandle) o).productCode);
  }

  @Override
  public int hashCode() {
    return Objects.hash(productCode);
  }

  @Override
  public String toString() {
    return displayName;
  }
}

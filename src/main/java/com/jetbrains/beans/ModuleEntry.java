/*
 * Holds a sign-in provider's id, name, icon address and dark-theme icon address in final fields
 * set once by the constructor, and returns them unchanged from its getters.
 */
package com.jetbrains.beans;

/** A sign-in provider that the account offers: its id, name and icon address. */
public class ModuleEntry {
  private final String id;
  private final String name;
  private final String iconUrl;
  private final String darkIconUrl;

  public ModuleEntry(String id, String name, String iconUrl, String darkIconUrl) {
    this.id = id;
    this.name = name;
    this.iconUrl = iconUrl;
    this.darkIconUrl = darkIconUrl;
  }

  public String getId(long key) {
    return id;
  }

  public String getName(long key) {
    return name;
  }

  public String getIconUrl(long key) {
    return iconUrl;
  }

  public String getDarkIconUrl(int keyHigh, int keyMid, char keyLow) {
    return darkIconUrl;
  }
}

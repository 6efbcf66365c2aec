package com.intellij.ide.license.dialogs.model;

/** A message that the banner of a licence screen shows. */
public interface BannerMessage {
}

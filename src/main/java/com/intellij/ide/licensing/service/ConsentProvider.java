package com.intellij.ide.licensing.service;

import com.intellij.ide.licensing.ConsentTarget;

/** The licence source's access to the consents. */
public interface ConsentProvider extends ConsentTarget {
}

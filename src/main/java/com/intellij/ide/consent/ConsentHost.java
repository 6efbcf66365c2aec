package com.intellij.ide.consent;

/** The running exchange of a consent panel with the licence source. */
public interface ConsentHost extends ConsentTask {
}

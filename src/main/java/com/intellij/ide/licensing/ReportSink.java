package com.intellij.ide.licensing;

/** Where a licence reports its attributes to. */
public interface ReportSink {
}

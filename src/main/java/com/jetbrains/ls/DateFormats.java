package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** The date format of the licence server's messages: one per thread, as SimpleDateFormat is not thread-safe. */
public final class DateFormats {
  private static final ThreadLocal<DateFormat> FORMAT = ThreadLocal.withInitial(() -> {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  });

  private DateFormats() {
  }

  public static DateFormat get() {
    return FORMAT.get();
  }
}

package com.intellij.ide.statistics.events;

import java.util.LinkedHashMap;
import java.util.Map;

/** The fields of one usage event, by name. */
public final class Payload {
  private final Map<String, Object> fields = new LinkedHashMap<>();

  public Payload put(String name, Object value) {
    fields.put(name, value);
    return this;
  }

  public Map<String, Object> getFields() {
    return fields;
  }
}

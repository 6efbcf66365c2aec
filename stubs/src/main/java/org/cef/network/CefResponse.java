// Stand-in for JCEF, the embedded browser of the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package org.cef.network;

import java.util.LinkedHashMap;
import java.util.Map;

/** The response that a resource handler fills in. */
public class CefResponse {
  private int status;
  private String mimeType;
  private final Map<String, String> headers = new LinkedHashMap<>();

  public int getStatus() { return status; }
  public void setStatus(int status) { this.status = status; }
  public String getMimeType() { return mimeType; }
  public void setMimeType(String mimeType) { this.mimeType = mimeType; }
  public Map<String, String> getHeaders() { return headers; }

  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite || !headers.containsKey(name)) headers.put(name, value);
  }
}

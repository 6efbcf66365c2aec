// Stand-in for JCEF, the embedded browser of the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package org.cef.network;

import java.util.LinkedHashMap;
import java.util.Map;

/** The response that a resource handler fills in. */
public class CefResponse {
  private int status;
  private String mimeType;
  private final Map<String, String> headers = new LinkedHashMap<>();
  private String statusText;
  private org.cef.handler.CefLoadHandler.ErrorCode error;

  public int getStatus() { return status; }
  public void setStatus(int status) { this.status = status; }
  public String getMimeType() { return mimeType; }
  public void setMimeType(String mimeType) { this.mimeType = mimeType; }
  public Map<String, String> getHeaders() { return headers; }
  public String getStatusText() { return statusText; }
  public void setStatusText(String statusText) { this.statusText = statusText; }
  public org.cef.handler.CefLoadHandler.ErrorCode getError() { return error; }
  public void setError(org.cef.handler.CefLoadHandler.ErrorCode error) { this.error = error; }
  public Map<String, String> getHeaderMap() { return new LinkedHashMap<>(headers); }
  public void setHeaderMap(Map<String, String> headerMap) { headers.clear(); headers.putAll(headerMap); }

  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite || !headers.containsKey(name)) headers.put(name, value);
  }
}

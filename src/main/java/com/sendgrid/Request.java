/*
 * Holds an HTTP request's parts in public mutable fields; construction and reset blank the strings
 * and null the method and maps.
 */
package com.sendgrid;

import java.util.Map;

public class Request {
  public Method method;
  public String baseUri;
  public String endpoint;
  public String body;
  public Map<String, String> headers;
  public Map<String, String> queryParams;

  public Request() {
    this.reset();
  }

  public void reset() {
    this.method = null;
    this.baseUri = "";
    this.endpoint = "";
    this.body = "";
    this.headers = null;
    this.queryParams = null;
  }
}

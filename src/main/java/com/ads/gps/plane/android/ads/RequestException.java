/*
 * Checked exception that carries either no message or a given one.
 */
package com.ads.gps.plane.android.ads;

//请求异常
public final class RequestException extends Exception {
  public RequestException() {}
  public RequestException(String cause) {
    super(cause);
  }
}

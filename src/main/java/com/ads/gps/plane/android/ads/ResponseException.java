/*
 * Checked exception that wraps an AdResponse built from a code and a message. Every constructor
 * leads into the private one, which also uses the response's message as the exception message.
 */
package com.ads.gps.plane.android.ads;

public final class ResponseException extends Exception {
  AdResponse response;
  //输入整型的响应id
  public ResponseException(int code, String message) {
    this(new AdResponse(code, message));
  }
  //输入异常对象
  public ResponseException(int code, String message, Exception cause) {
    this(new AdResponse(code, message), cause);
  }
  private ResponseException(AdResponse response) {
    this(response, null);
  }
  //以响应的消息作为异常消息
  private ResponseException(AdResponse response, Exception cause) {
    super(response.message, cause);
    this.response = response;
  }
}

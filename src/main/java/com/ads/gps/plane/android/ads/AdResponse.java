package com.ads.gps.plane.android.ads;

// The billing service's answer: code 0 is success.
public final class AdResponse {
  int code;
  String message;

  public AdResponse(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public boolean isSuccess() {
    return code == 0;
  }

  public boolean isFailure() {
    return !isSuccess();
  }
}

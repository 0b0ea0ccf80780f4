package com.ads.gps.plane.android.ads;

// One purchase: the pack bought and the token that consumes it.
public final class AdData {
  final String sku;
  final String token;

  AdData(String sku, String token) {
    this.sku = sku;
    this.token = token;
  }
}

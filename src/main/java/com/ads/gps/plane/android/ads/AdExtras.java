package com.ads.gps.plane.android.ads;

import java.util.HashMap;
import java.util.Map;

// The purchases the player owns, by pack.
public final class AdExtras {
  private final Map<String, AdData> owned = new HashMap<>();

  void add(AdData data) {
    owned.put(data.sku, data);
  }

  // Null when the pack is not owned.
  public AdData get(String sku) {
    return owned.get(sku);
  }
}

// Stand-in for the store's billing service, which can't be had here. Nothing is paid: a purchase
// is answered USER_CANCELED unless a test's own call to pay(sku) made it paid.
package com.android.vending.billing;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BillingService {
  public static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;

  // sku -> purchase token, kept across starts as the store keeps them.
  private static final Map<String, String> owned = new LinkedHashMap<>();
  private static final Map<String, Boolean> paid = new LinkedHashMap<>();
  private static int failure = OK;
  private static int tokens;

  // For tests only: the next purchase of sku is paid.
  public static void pay(String sku) {
    paid.put(sku, true);
  }

  // For tests only: every call answers code until reset.
  public static void failWith(int code) {
    failure = code;
  }

  // For tests only: nothing owned, nothing paid, no failure.
  public static void reset() {
    owned.clear();
    paid.clear();
    failure = OK;
  }

  public int connect() {
    return failure;
  }

  public int purchase(String sku) {
    if (failure != OK) {
      return failure;
    }
    if (paid.remove(sku) == null) {
      return USER_CANCELED;
    }
    owned.put(sku, sku + ":" + ++tokens);
    return OK;
  }

  public Map<String, String> owned() {
    return new LinkedHashMap<>(owned);
  }

  public int consume(String token) {
    if (failure != OK) {
      return failure;
    }
    return owned.values().remove(token) ? OK : ITEM_NOT_OWNED;
  }
}

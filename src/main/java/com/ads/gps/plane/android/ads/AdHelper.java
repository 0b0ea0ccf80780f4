package com.ads.gps.plane.android.ads;

import com.android.vending.billing.BillingService;

import java.util.List;
import java.util.Map;

/**
 * Sets up, queries, buys and consumes through the billing service. Every answer reaches the
 * caller's callback; a failed one is thrown as a ResponseException and handed on as its
 * AdResponse, which isFailure.
 */
public final class AdHelper {
  private static final AdResponse DONE = new AdResponse(BillingService.OK, "OK");

  private final BillingService service = new BillingService();

  public void setup(ResultCallback callback) {
    try {
      check(service.connect(), "Setup");
      callback.onAdResult(DONE);
    } catch (ResponseException e) {
      callback.onAdResult(e.response);
    }
  }

  // Queries the owned packs; the service needs neither the details flag nor extra packs.
  public void query(boolean details, List<String> moreSkus, HelpCallback callback) {
    AdExtras extras = new AdExtras();
    try {
      check(service.connect(), "Inventory");
      for (Map.Entry<String, String> owned : service.owned().entrySet()) {
        extras.add(new AdData(owned.getKey(), owned.getValue()));
      }
      callback.onHelpResult(DONE, extras);
    } catch (ResponseException e) {
      callback.onHelpResult(e.response, extras);
    }
  }

  public void buy(String sku, DataCallback callback) {
    try {
      check(service.purchase(sku), "Purchase of " + sku);
      callback.onDataResult(DONE, new AdData(sku, service.owned().get(sku)));
    } catch (ResponseException e) {
      callback.onDataResult(e.response, null);
    }
  }

  // Consumes the purchase, so the pack can be bought again.
  public void finish(AdData data, FinishCallback callback) {
    try {
      check(service.consume(data.token), "Consume of " + data.sku);
      callback.onFinished(DONE);
    } catch (ResponseException e) {
      callback.onFinished(e.response);
    }
  }

  private static void check(int code, String what) throws ResponseException {
    if (code != BillingService.OK) {
      throw new ResponseException(code, what + " failed: " + code);
    }
  }
}

/*
 * Builds the launch Intent for HouseDetailActivity in two steps. houseId must be supplied first,
 * and only the AllSet object it returns offers build(), which copies the bundled extras into the
 * Intent.
 */
package com.fenvatro.oneroad.housedetail;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

public class HouseDetailActivity$$IntentBuilder {
  private Intent intent;

  private Bundler bundler = Bundler.create();

  public HouseDetailActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, HouseDetailActivity.class);
  }

  public AllSet houseId(long houseId) {
    bundler.put("houseId", houseId);
    return new AllSet();
  }

  public class AllSet {
    public Intent build() {
      intent.putExtras(bundler.get());
      return intent;
    }
  }
}

/*
 * Copies the required "houseId" extra from the launch source into HouseDetailActivity.houseId
 * through a Long cast, and throws IllegalStateException when the extra is absent.
 */
package com.fenvatro.oneroad.housedetail;

import com.f2prateek.dart.Dart;

public class HouseDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, HouseDetailActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "houseId");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'houseId' for field 'houseId' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.houseId = (Long) object;
  }
}

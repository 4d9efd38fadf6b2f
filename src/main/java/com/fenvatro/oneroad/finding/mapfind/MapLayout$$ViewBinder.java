/*
 * Fills the view fields of a MapLayout from its inflated layout and later clears them again. bind
 * hands the work to InnerUnbinder, whose constructor looks up each view by id and casts it to the
 * field's type. unbind then sets every one of those fields to null. The two calls must run in that
 * order, and unbind may run only once.
 */
package com.fenvatro.oneroad.finding.mapfind;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.fenvatro.oneroad.R;

import me.drakeet.labelview.LabelView;

public class MapLayout$$ViewBinder<T extends MapLayout> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen inside the constructor, so the target's fields are already set when bind
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MapLayout> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a missing id, or a view of another type, makes the finder throw.
      // The quoted field name goes into that error.
      target.mMapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
      target.mMapCurrent = finder.findRequiredViewAsType(source, R.id.map_current, "field 'mMapCurrent'", ImageView.class);
      target.mTvHousename = finder.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHousename'", TextView.class);
      target.mTvRentcount = finder.findRequiredViewAsType(source, R.id.tv_rentcount, "field 'mTvRentcount'", LabelView.class);
      target.mTvRentunit = finder.findRequiredViewAsType(source, R.id.tv_rentunit, "field 'mTvRentunit'", TextView.class);
      target.mTvRentprice = finder.findRequiredViewAsType(source, R.id.tv_rentprice, "field 'mTvRentprice'", TextView.class);
      target.mRvMapListing = finder.findRequiredViewAsType(source, R.id.rv_map_listing, "field 'mRvMapListing'", RecyclerView.class);
      target.mLlHousehold = finder.findRequiredViewAsType(source, R.id.ll_household, "field 'mLlHousehold'", LinearLayout.class);
      target.mRlHouseDetail = finder.findRequiredViewAsType(source, R.id.rl_house_detail, "field 'mRlHouseDetail'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMapView = null;
      target.mMapCurrent = null;
      target.mTvHousename = null;
      target.mTvRentcount = null;
      target.mTvRentunit = null;
      target.mTvRentprice = null;
      target.mRvMapListing = null;
      target.mLlHousehold = null;
      target.mRlHouseDetail = null;

      this.target = null;
    }
  }
}

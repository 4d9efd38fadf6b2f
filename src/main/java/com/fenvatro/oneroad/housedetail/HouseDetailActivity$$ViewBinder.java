/*
 * Binds HouseDetailActivity's view fields to the views with matching resource ids, and clears them
 * again. bind hands back an InnerUnbinder whose constructor does every lookup at once. Its unbind
 * sets the same fields back to null and may be called only once.
 */
package com.fenvatro.oneroad.housedetail;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.view.PagerSlidingTabStrip;

import me.drakeet.labelview.LabelView;

/**
 * The generic bound lets one binder serve HouseDetailActivity or any subclass of it.
 */
public class HouseDetailActivity$$ViewBinder<T extends com.fenvatro.oneroad.housedetail.HouseDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; a null target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends com.fenvatro.oneroad.housedetail.HouseDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: Butter Knife's finder throws if the id is missing from source or
     * the view is not of the named class, and the quoted field text goes into that error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The target is stored before the lookups, but if any lookup throws, no unbinder reaches the
      // caller.
      this.target = target;

      target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressBar.class);
      target.mTop = finder.findRequiredViewAsType(source, R.id.rl_househead_top, "field 'mTop'", RelativeLayout.class);
      target.mFinishBt = finder.findRequiredViewAsType(source, R.id.finish_bt, "field 'mFinishBt'", ImageButton.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mPhotoCountTv = finder.findRequiredViewAsType(source, R.id.photo_count_tv, "field 'mPhotoCountTv'", TextView.class);
      target.mHouseBgIv = finder.findRequiredViewAsType(source, R.id.house_bg_iv, "field 'mHouseBgIv'", ImageView.class);
      target.mHousePriceTv = finder.findRequiredViewAsType(source, R.id.house_price_tv, "field 'mHousePriceTv'", TextView.class);
      target.mHousePriceUnitTv = finder.findRequiredViewAsType(source, R.id.house_price_unit_tv, "field 'mHousePriceUnitTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      // The four info rows here, and the type and zone fields further down, are LabelView
      // instances bound like any other view.
      target.mTvHousedetailHouseid = finder.findRequiredViewAsType(source, R.id.tv_housedetail_houseid, "field 'mTvHousedetailHouseid'", LabelView.class);
      target.mTvHousedetailHouseaddress = finder.findRequiredViewAsType(source, R.id.tv_housedetail_houseaddress, "field 'mTvHousedetailHouseaddress'", LabelView.class);
      target.mTvHousedetailRentcount = finder.findRequiredViewAsType(source, R.id.tv_housedetail_rentcount, "field 'mTvHousedetailRentcount'", LabelView.class);
      target.mTvHousedetailHousesize = finder.findRequiredViewAsType(source, R.id.tv_housedetail_housesize, "field 'mTvHousedetailHousesize'", LabelView.class);
      target.mRvHousedetailHousehold = finder.findRequiredViewAsType(source, R.id.rv_housedetail_household, "field 'mRvHousedetailHousehold'", RecyclerView.class);
      target.mTvHousedetailDesc = finder.findRequiredViewAsType(source, R.id.tv_housedetail_desc, "field 'mTvHousedetailDesc'", TextView.class);
      target.mBookHouseTv = finder.findRequiredViewAsType(source, R.id.book_house_tv, "field 'mBookHouseTv'", TextView.class);
      target.mContentView = finder.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", RelativeLayout.class);
      target.mTvHdMorehouse = finder.findRequiredViewAsType(source, R.id.tv_hd_morehouse, "field 'mTvHdMorehouse'", TextView.class);
      target.mLlIntroduce = finder.findRequiredViewAsType(source, R.id.ll_introduce, "field 'mLlIntroduce'", LinearLayout.class);
      target.mIvHousedetailLocation = finder.findRequiredViewAsType(source, R.id.iv_housedetail_location, "field 'mIvHousedetailLocation'", ImageView.class);
      target.mCollectCb = finder.findRequiredViewAsType(source, R.id.collect_cb, "field 'mCollectCb'", CheckBox.class);
      target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
      target.mTvPriceUnit = finder.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'mTvPriceUnit'", TextView.class);
      target.mTvHousetype = finder.findRequiredViewAsType(source, R.id.tv_house_type, "field 'mTvHousetype'", LabelView.class);
      target.mTvZone = finder.findRequiredViewAsType(source, R.id.tv_zone, "field 'mTvZone'", LabelView.class);
      target.mLlAddress = finder.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
      target.mHouseVideo = finder.findRequiredViewAsType(source, R.id.rl_housesdetail_housevideo, "field 'mHouseVideo'", RelativeLayout.class);
      // The divider line is the one field taken as a plain View, so it uses findRequiredView with
      // no type check.
      target.mVideoLine = finder.findRequiredView(source, R.id.view_housesdetail_videoline, "field 'mVideoLine'");
      target.mVideoPager = finder.findRequiredViewAsType(source, R.id.vp_housesdetail_allvideo, "field 'mVideoPager'", ViewPager.class);
      target.mPageTab = finder.findRequiredViewAsType(source, R.id.psts_housesdetail_video, "field 'mPageTab'", PagerSlidingTabStrip.class);
      // This is the last of 31 lookups; the field list here has to match the one cleared in
      // unbind, or a view would stay referenced after unbinding.
      target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.nsc_housedetail_sv, "field 'mNestedScrollView'", NestedScrollView.class);
    }

    /**
     * Drops every view reference so the activity holds no views after unbind; a second call
     * throws.
     */
    @Override
    public void unbind() {
      // A local copy keeps the null check and all the clears on one reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Each of the 31 fields set in the constructor is nulled here.
      target.mLoadingView = null;
      target.mTop = null;
      target.mFinishBt = null;
      target.mTitleTv = null;
      target.mPhotoCountTv = null;
      target.mHouseBgIv = null;
      target.mHousePriceTv = null;
      target.mHousePriceUnitTv = null;
      target.mShareIv = null;
      target.mTvHousedetailHouseid = null;
      target.mTvHousedetailHouseaddress = null;
      target.mTvHousedetailRentcount = null;
      target.mTvHousedetailHousesize = null;
      target.mRvHousedetailHousehold = null;
      target.mTvHousedetailDesc = null;
      target.mBookHouseTv = null;
      target.mContentView = null;
      target.mTvHdMorehouse = null;
      target.mLlIntroduce = null;
      target.mIvHousedetailLocation = null;
      target.mCollectCb = null;
      target.mTvPrice = null;
      target.mTvPriceUnit = null;
      target.mTvHousetype = null;
      target.mTvZone = null;
      target.mLlAddress = null;
      target.mHouseVideo = null;
      target.mVideoLine = null;
      target.mVideoPager = null;
      target.mPageTab = null;
      target.mNestedScrollView = null;

      // Clearing target last makes any later unbind hit the check above.
      this.target = null;
    }
  }
}

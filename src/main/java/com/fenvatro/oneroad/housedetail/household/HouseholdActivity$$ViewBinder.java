/*
 * Binds the household detail screen's views into the activity's fields and connects the share
 * icon's clicks to the activity's share method. bind does no lookups itself: the InnerUnbinder
 * constructor resolves every id against source through the Finder and assigns the results straight
 * into the target. The unbinder keeps the target and the share view so that unbind can later null
 * every field and detach the click listener. Each bind should be matched by one unbind, because a
 * second unbind finds the target already cleared and throws.
 */
package com.fenvatro.oneroad.housedetail.household;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

/**
 * 户型详情的视图绑定
 */

public class HouseholdActivity$$ViewBinder<T extends HouseholdActivity>
        implements ViewBinder<T> {

    /**
     * The returned object both completes the binding, since its constructor performs every lookup,
     * and is the handle that undoes it.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {

        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends HouseholdActivity>
            implements Unbinder {
        /**
         * Holds the activity from bind until unbind; null afterwards, which is how a repeated
         * unbind is detected.
         */
        protected T target;
        /**
         * Kept apart from the target fields because it is the only view given a listener here, and
         * unbind must reach it after target.mShareIv has been nulled.
         */
        private View shareIvView;


        /**
         * Each findRequiredViewAsType looks the id up in source and casts it to the given class;
         * the quoted description goes into the error Butter Knife raises when a required view is
         * missing or has the wrong type.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.mCollectCb = finder.findRequiredViewAsType(source, R.id.collect_cb,
                    "field 'mCollectCb'", CheckBox.class);
            target.mHouseBgIv = finder.findRequiredViewAsType(source, R.id.house_bg_iv,
                    "field 'mHouseBgIv'", ImageView.class);
            target.mTop = finder.findRequiredViewAsType(source, R.id.rl_househead_top,
                    "field 'mTop'", RelativeLayout.class);

            target.mFinishBt = finder.findRequiredViewAsType(source, R.id.finish_bt,
                    "field 'mFinishBt'", ImageButton.class);
            target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv,
                    "field 'mTitleTv'", TextView.class);
            target.mPhotoCountTv = finder.findRequiredViewAsType(source, R.id.photo_count_tv,
                    "field 'mPhotoCountTv'", TextView.class);
            target.mHousePriceTv = finder.findRequiredViewAsType(source, R.id.house_price_tv,
                    "field 'mHousePriceTv'", TextView.class);
            target.mHousePriceUnitTv = finder.findRequiredViewAsType(source, R.id.house_price_unit_tv,
                    "field 'mHousePriceUnitTv'", TextView.class);

            // Looked up as a plain View first because it serves two bindings, the field and the
            // click method, so the description names both.
            View view = finder.findRequiredView(source, R.id.share_iv,
                    "field 'mShareIv' and method 'share'");
            target.mShareIv = finder.castView(view, R.id.share_iv,
                    "field 'mShareIv'");
            // Stored so unbind can remove the listener set on the next line.
            shareIvView = view;
            // Butter Knife's debouncing listener filters rapid repeat clicks, so a quick double
            // tap reaches share once rather than opening two dialogs.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Passes the clicked view through unchanged; after unbind the listener is
                    // removed, so this never runs on a cleared binding.
                    target.share(p0);
                }
            });

            target.mTvHhdHouseid = finder.findRequiredViewAsType(source, R.id.tv_hhd_houseid,
                    "field 'mTvHhdHouseid'", TextView.class);
            target.mTvHhdRentstatus = finder.findRequiredViewAsType(source, R.id.tv_hhd_rentstatus,
                    "field 'mTvHhdRentstatus'", TextView.class);
            target.mTvHhdHousetype = finder.findRequiredViewAsType(source, R.id.tv_hhd_housetype,
                    "field 'mTvHhdHousetype'", TextView.class);
            target.mTvHhdFloortype = finder.findRequiredViewAsType(source, R.id.tv_hhd_floortype,
                    "field 'mTvHhdFloortype'", TextView.class);
            target.mTvHhdDecorate = finder.findRequiredViewAsType(source, R.id.tv_hhd_decorate,
                    "field 'mTvHhdDecorate'", TextView.class);
            target.mTvHhdSize = finder.findRequiredViewAsType(source, R.id.tv_hhd_size,
                    "field 'mTvHhdSize'", TextView.class);
            target.mTvHhdPrice = finder.findRequiredViewAsType(source, R.id.tv_hhd_price,
                    "field 'mTvHhdPrice'", TextView.class);
            target.mTvHhdDirection = finder.findRequiredViewAsType(source, R.id.tv_hhd_direction,
                    "field 'mTvHhdDirection'", TextView.class);
            target.mTvHhdRenttime = finder.findRequiredViewAsType(source, R.id.tv_hhd_renttime,
                    "field 'mTvHhdRenttime'", TextView.class);
            target.mTvHhdWorkstation = finder.findRequiredViewAsType(source, R.id.tv_hhd_workstation,
                    "field 'mTvHhdWorkstation'", TextView.class);
            target.mTvHhdEntertime = finder.findRequiredViewAsType(source, R.id.tv_hhd_entertime,
                    "field 'mTvHhdEntertime'", TextView.class);
            target.mTvHhdUpdatetime = finder.findRequiredViewAsType(source, R.id.tv_hhd_updatetime,
                    "field 'mTvHhdUpdatetime'", TextView.class);
            target.mBookHouseTv = finder.findRequiredViewAsType(source, R.id.book_house_tv,
                    "field 'mBookHouseTv'", TextView.class);
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran for this binding.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            // Dropping every view reference lets the activity outlive its views without holding
            // them.
            target.mCollectCb = null;
            target.mHouseBgIv = null;
            target.mTop = null;
            target.mFinishBt = null;
            target.mTitleTv = null;
            target.mPhotoCountTv = null;
            target.mHousePriceTv = null;
            target.mHousePriceUnitTv = null;
            target.mShareIv = null;
            target.mTvHhdHouseid = null;
            target.mTvHhdRentstatus = null;
            target.mTvHhdHousetype = null;
            target.mTvHhdFloortype = null;
            target.mTvHhdDecorate = null;
            target.mTvHhdSize = null;
            target.mTvHhdPrice = null;
            target.mTvHhdDirection = null;
            target.mTvHhdRenttime = null;
            target.mTvHhdWorkstation = null;
            target.mTvHhdEntertime = null;
            target.mTvHhdUpdatetime = null;
            target.mBookHouseTv = null;


            // The listener captured target, so removing it ensures no later click can call share
            // once the binding is gone.
            shareIvView.setOnClickListener(null);
            shareIvView = null;

            // Clearing last marks this binding as spent; any further unbind call throws.
            this.target = null;
        }
    }
}

/*
 * Binds four views from the MyDelegationActivity layout to the activity's fields, and later clears
 * them. bind hands everything to InnerUnbinder, whose constructor looks up each view by id in
 * source and assigns it. unbind later sets the same four fields and the stored target back to
 * null.
 */
package com.fenvatro.oneroad.mine.mydelegation;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class MyDelegationActivity$$ViewBinder<T extends com.fenvatro.oneroad.mine.mydelegation.MyDelegationActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.fenvatro.oneroad.mine.mydelegation.MyDelegationActivity> implements
            Unbinder {
        /**
         * Held until unbind runs; a null value afterwards marks the bindings as cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Every lookup is a required one, and the quoted field name identifies the field in
            // the error raised when the id is not found. mTop is bound as a plain View with no
            // type check.
            target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
            target.mFinishBt = finder.findRequiredViewAsType(source, R.id.finish_bt, "field 'mFinishBt'", ImageButton.class);
            target.mRvBookOrder = finder.findRequiredViewAsType(source, R.id.rv_book_order, "field 'mRvBookOrder'", RecyclerView.class);
            target.mTop = finder.findRequiredView(source, R.id.top, "field 'mTop'");
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind a second time throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTitleTv = null;
            target.mFinishBt = null;
            target.mRvBookOrder = null;
            target.mTop = null;
            this.target = null;
        }
    }
}

/*
 * Binds MyPostActivity's four view fields to views from the layout, and later clears them. bind
 * creates an InnerUnbinder, and its constructor looks up each view by id in source and assigns it
 * to the matching field on the target. unbind sets those fields to null and drops the target, so
 * calling unbind a second time throws.
 */
package com.fenvatro.oneroad.mine.mypost;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class MyPostActivity$$ViewBinder<T extends MyPostActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyPostActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, and the description string names the field in the error raised
      // when the view is missing or has another type.
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mFinishBt = finder.findRequiredViewAsType(source, R.id.finish_bt, "field 'mFinishBt'", ImageButton.class);
      target.mRvBookOrder = finder.findRequiredViewAsType(source, R.id.rv_book_order, "field 'mRvBookOrder'", RecyclerView.class);
      target.mTop = finder.findRequiredViewAsType(source, R.id.top, "field 'mTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleTv = null;
      target.mFinishBt = null;
      target.mRvBookOrder = null;
      target.mTop = null;

      this.target = null;
    }
  }
}

/*
 * Binds the six view fields of a GuideFragment to the views with matching ids under a given
 * source, and clears them again on unbind. The InnerUnbinder keeps the fragment so that unbind can
 * reach its fields.
 */
package com.fenvatro.oneroad.guide;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GuideFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup passes its field name, so a missing or mistyped view can be reported by field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mImage = finder.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
      target.mTvLeft1 = finder.findRequiredViewAsType(source, R.id.tv_left1, "field 'mTvLeft1'", TextView.class);
      target.mTvLeft2 = finder.findRequiredViewAsType(source, R.id.tv_left2, "field 'mTvLeft2'", TextView.class);
      target.mLlLeft = finder.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
      target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
      target.mTvEnter = finder.findRequiredViewAsType(source, R.id.tv_enter, "field 'mTvEnter'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, since the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the fragment's references to these views.
      target.mImage = null;
      target.mTvLeft1 = null;
      target.mTvLeft2 = null;
      target.mLlLeft = null;
      target.mTvRight = null;
      target.mTvEnter = null;

      this.target = null;
    }
  }
}

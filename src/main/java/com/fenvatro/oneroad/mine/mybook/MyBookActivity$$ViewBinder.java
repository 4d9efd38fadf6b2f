/*
 * Looks up the four views that MyBookActivity marks with @BindView and stores them in its fields,
 * then clears them again on unbind. bind creates an InnerUnbinder, and its constructor does every
 * lookup through the Finder against the given source. unbind nulls the same four fields and drops
 * its own target.
 */
package com.fenvatro.oneroad.mine.mybook;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class MyBookActivity$$ViewBinder<T extends com.fenvatro.oneroad.mine.mybook.MyBookActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fenvatro.oneroad.mine.mybook.MyBookActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mFinishBt = finder.findRequiredViewAsType(source, R.id.finish_bt, "field 'mFinishBt'", ImageButton.class);
      target.mRvBookOrder = finder.findRequiredViewAsType(source, R.id.rv_book_order, "field 'mRvBookOrder'", RecyclerView.class);
      // mTop is fetched as a plain View, with no type check, to match its View field type.
      target.mTop = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleTv = null;
      target.mFinishBt = null;
      target.mRvBookOrder = null;
      target.mTop = null;

      this.target = null;
    }
  }
}

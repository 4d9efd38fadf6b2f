/*
 * Binds the eight view fields of a HomeFragment to views found by id under a source, and clears
 * them on unbind. Binding happens in the InnerUnbinder constructor, which keeps the fragment for
 * the later unbind. The field name passed with each lookup identifies the field in any failure.
 */
package com.fenvatro.oneroad.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.fenvatro.oneroad.R;
import com.jude.rollviewpager.RollPagerView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    protected T target;

    /**
     * search_et is looked up as a TextView, which matches the field's declared type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressBar.class);
      target.mRvHomeContent = finder.findRequiredViewAsType(source, R.id.rv_home_content, "field 'mRvHomeContent'", RecyclerView.class);
      target.mHeader = finder.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RecyclerViewHeader.class);
      target.mViewPage = finder.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPage'", RollPagerView.class);
      target.mCityNameTv = finder.findRequiredViewAsType(source, R.id.city_name_tv, "field 'mCityNameTv'", TextView.class);
      target.mSearchEt = finder.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", TextView.class);
      target.mContentView = finder.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", SwipeRefreshLayout.class);
      target.mLlSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this the fragment no longer references any of its bound views.
      target.mLoadingView = null;
      target.mRvHomeContent = null;
      target.mHeader = null;
      target.mViewPage = null;
      target.mCityNameTv = null;
      target.mSearchEt = null;
      target.mContentView = null;
      target.mLlSearch = null;

      this.target = null;
    }
  }
}

/*
 * Connects the four view fields of a SearchHouseActivity to views looked up by resource id in a
 * given source, and later clears them. bind passes the work to an InnerUnbinder, whose constructor
 * finds each required view, casts it to the field's type and assigns it. The returned object keeps
 * the target so that unbind can null those same fields; unbind may run only once.
 */
package com.fenvatro.oneroad.finding.searchhouse;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class SearchHouseActivity$$ViewBinder <T extends SearchHouseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SearchHouseActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mSearchHouseEd = finder.findRequiredViewAsType(source,
            R.id.search_house_ed, "field 'mSearchHouseEd'", EditText.class);
            target.mSearchHouseCancel = finder.findRequiredViewAsType(source,
            R.id.search_house_cancel, "field 'mSearchHouseCancel'", TextView.class);
            target.mHistoryView = finder.findRequiredViewAsType(source,
            R.id.historyView, "field 'mHistoryView'", LinearLayout.class);
            target.mRvSearchHistory = finder.findRequiredViewAsType(source,
            R.id.rv_search_history, "field 'mRvSearchHistory'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call fails loudly instead of
            // doing nothing.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.mSearchHouseEd = null;
            target.mSearchHouseCancel = null;
            target.mHistoryView = null;
            target.mRvSearchHistory = null;
            // Dropping the reference is what marks the bindings as cleared for the check above.
            this.target = null;
        }
    }
}

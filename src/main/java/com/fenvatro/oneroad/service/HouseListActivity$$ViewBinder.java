/*
 * Connects a HouseListActivity to its layout: bind builds an InnerUnbinder whose constructor looks
 * up four required views through the Finder and stores them in the activity's fields. It also
 * attaches a text watcher to the search field and a click listener to the save view. The unbinder
 * keeps the exact view and listener objects it attached so that unbind can detach them and clear
 * the activity's fields, and unbind may run only once.
 */
package com.fenvatro.oneroad.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class HouseListActivity$$ViewBinder<T extends com.fenvatro.oneroad.service.HouseListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fenvatro.oneroad.service.HouseListActivity> implements Unbinder {
    protected T target;

    private View searchHouseEdView;

    /**
     * Held so that unbind removes this same instance, since removeTextChangedListener needs the
     * object that was added.
     */
    private TextWatcher searchHouseEdTextWatcher;

    private View tvSaveView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mLLContainer = finder.findRequiredViewAsType(source, R.id.house_list_content, "field 'mLLContainer'", LinearLayout.class);
      // The quoted description is what the Finder reports if the view is absent, and it names both
      // the field and the method tied to that view.
      view = finder.findRequiredView(source, R.id.search_house_ed, "field 'editText' and method 'onTextChange'");
      target.editText = (EditText) finder.castView(view, R.id.search_house_ed, "field 'editText'");
      searchHouseEdView = view;
      searchHouseEdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Only the after-change callback forwards, so onTextChange sees the full edited text once
        // per edit.
        @Override
        public void afterTextChanged(Editable editable) {
          target.onTextChange(editable);
        }
      };
      ((TextView) view).addTextChangedListener(searchHouseEdTextWatcher);
      target.mFinishBt = finder.findRequiredViewAsType(source, R.id.finish_bt, "field 'mFinishBt'", ImageButton.class);
      view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onSave'");
      target.mTvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'mTvSave'");
      tvSaveView = view;
      // The debouncing listener ignores further taps until the current one has been handled, so
      // onSave, which finishes the activity, does not run several times from one burst of taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSave();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled last, so a second call fails here instead of touching the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLLContainer = null;
      target.editText = null;
      target.mFinishBt = null;
      target.mTvSave = null;

      ((TextView) searchHouseEdView).removeTextChangedListener(searchHouseEdTextWatcher);
      searchHouseEdTextWatcher = null;
      searchHouseEdView = null;
      tvSaveView.setOnClickListener(null);
      tvSaveView = null;

      this.target = null;
    }
  }
}

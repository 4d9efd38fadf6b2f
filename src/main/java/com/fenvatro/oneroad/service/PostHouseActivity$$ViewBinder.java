/*
 * Looks up the views of PostHouseActivity's layout by id, stores them in the activity's fields and
 * attaches click listeners that forward to the activity's handlers. The InnerUnbinder constructor
 * does all of this work, one view at a time. It also keeps its own references to every clickable
 * view, so unbind() can detach those listeners later. unbind() nulls the activity fields and the
 * held views, and it may run only once per binding.
 */
package com.fenvatro.oneroad.service;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class PostHouseActivity$$ViewBinder<T extends PostHouseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned object is the only handle for undoing this binding, so the caller must keep it
    // until teardown.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between binding and unbind(); after unbind() the
   * target is null and every held view reference is cleared.
   */
  protected static class InnerUnbinder<T extends PostHouseActivity> implements Unbinder {
    protected T target;

    /**
     * These View fields exist only so unbind() can remove listeners; postView is needed because
     * the request_house_tv button has no field on the activity.
     */
    private View houseTypeView;

    private View houseAreaView;

    private View houseNameView;

    private View houseUnitView;

    private View codeView;

    private View postView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from the layout, and the description string
      // names the field and method for that failure message.
      view = finder.findRequiredView(source, R.id.house_type_tv, "field 'houseTypeTv' and method 'onClick'");
      target.houseTypeTv = finder.castView(view, R.id.house_type_tv, "field 'houseTypeTv'");
      houseTypeView = view;
      // A debouncing listener drops a repeat click that arrives before the previous one has been
      // handled, which prevents double launches; house_type_tv, house_area_tv and house_name_tv
      // all share onClick, which then switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.house_area_tv, "field 'houseAreaTv' and method 'onClick'");
      target.houseAreaTv = finder.castView(view, R.id.house_area_tv, "field 'houseAreaTv'");
      houseAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.house_name_tv, "field 'houseNameTv' and method 'onClick'");
      target.houseNameTv = finder.castView(view, R.id.house_name_tv, "field 'houseNameTv'");
      houseNameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The rent-unit view goes to onClickPopup instead of onClick, so it opens the unit popup
      // rather than another screen.
      view = finder.findRequiredView(source, R.id.house_rent_unit_tv, "field 'houseUnitTv' and method 'onClickPopup'");
      target.houseUnitTv = finder.castView(view, R.id.house_rent_unit_tv, "field 'houseUnitTv'");
      houseUnitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPopup(p0);
        }
      });
      // These EditTexts get no listener, so they are only looked up with their type checked, and
      // no View reference is kept for unbind().
      target.housePieceEt = finder.findRequiredViewAsType(source, R.id.house_piece_et, "field 'housePieceEt'", EditText.class);
      target.houseRentEt = finder.findRequiredViewAsType(source, R.id.house_rent_et, "field 'houseRentEt'", EditText.class);
      target.userNameEt = finder.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
      target.userPhoneEt = finder.findRequiredViewAsType(source, R.id.user_phone_et, "field 'userPhoneEt'", EditText.class);
      target.inputCodeEt = finder.findRequiredViewAsType(source, R.id.input_code_et, "field 'inputCodeEt'", EditText.class);
      view = finder.findRequiredView(source, R.id.send_code_tv, "field 'codeTv' and method 'onClickCode'");
      target.codeTv = finder.castView(view, R.id.send_code_tv, "field 'codeTv'");
      codeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCode(p0);
        }
      });
      // The submit button is looked up only to attach the onClickPost listener; no activity field
      // receives it.
      view = finder.findRequiredView(source, R.id.request_house_tv, "method 'onClickPost'");
      postView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPost(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A second call finds target already null and throws, so each binding must be unbound
      // exactly once.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target.houseTypeTv = null;
      this.target.houseAreaTv = null;
      this.target.houseNameTv = null;
      this.target.houseUnitTv = null;
      this.target.housePieceEt = null;
      this.target.houseRentEt = null;
      this.target.userNameEt = null;
      this.target.userPhoneEt = null;
      this.target.inputCodeEt = null;
      this.target.codeTv = null;

      // Removing each listener breaks the link from the view back to the target, which the
      // anonymous listeners capture.
      houseTypeView.setOnClickListener(null);
      houseTypeView = null;
      houseAreaView.setOnClickListener(null);
      houseAreaView = null;
      houseNameView.setOnClickListener(null);
      houseNameView = null;
      houseUnitView.setOnClickListener(null);
      houseUnitView = null;
      codeView.setOnClickListener(null);
      codeView = null;
      postView.setOnClickListener(null);
      postView = null;

      // target is cleared last, because the steps above still dereference it.
      this.target = null;
    }
  }
}

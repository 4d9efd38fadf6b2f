/*
 * Binds the request-house screen's views into RequestHouseActivity's fields and attaches click
 * listeners that forward to its handler methods, then undoes all of it on unbind. bind only
 * creates an InnerUnbinder, whose constructor does every lookup, cast and listener attachment
 * against source, and the same object is handed back as the Unbinder. unbind clears the activity's
 * eleven view fields, detaches the six listeners and drops its own references. It can run once; a
 * second call throws because target is already null.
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

public class RequestHouseActivity$$ViewBinder<T extends RequestHouseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup happens inside the constructor, so bind fails at once with the finder's
    // exception if any required id is absent from source.
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RequestHouseActivity> implements Unbinder {
    /**
     * Kept so unbind can null the activity's fields; it is set to null as unbind's last step,
     * which is what the already-cleared guard checks.
     */
    protected T target;

    /**
     * These six fields hold each view that got a click listener, including request_house_tv, which
     * has no activity field, so that unbind can detach every listener.
     */
    private View view2131558629;

    private View view2131558630;

    private View view2131558631;

    private View view2131558634;

    private View view2131558535;

    private View view2131558539;

    /**
     * Each clickable view is found once and the same instance is cast into the activity field,
     * remembered here and given its listener, so all three refer to one view.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.house_type_tv, "field 'houseTypeTv' and method 'onClick'");
      target.houseTypeTv = finder.castView(view, R.id.house_type_tv, "field 'houseTypeTv'");
      view2131558629 = view;
      // DebouncingOnClickListener drops rapid repeated clicks before calling doClick, which
      // forwards to the activity's handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.house_area_tv, "field 'houseAreaTv' and method 'onClick'");
      target.houseAreaTv = finder.castView(view, R.id.house_area_tv, "field 'houseAreaTv'");
      view2131558630 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.house_name_tv, "field 'houseNameTv' and method 'onClick'");
      target.houseNameTv = finder.castView(view, R.id.house_name_tv, "field 'houseNameTv'");
      view2131558631 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Unlike the three views above, the rent-unit view forwards to onClickPopup instead of
      // onClick.
      view = finder.findRequiredView(source, R.id.house_rent_unit_tv, "field 'houseUnitTv' and method 'onClickPopup'");
      target.houseUnitTv = finder.castView(view, R.id.house_rent_unit_tv, "field 'houseUnitTv'");
      view2131558634 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPopup(p0);
        }
      });
      // These six EditTexts get no listener, so they are found and cast in one call and need no
      // saved view field for unbind.
      target.housePieceEt = finder.findRequiredViewAsType(source, R.id.house_piece_et, "field 'housePieceEt'", EditText.class);
      target.houseRentEt = finder.findRequiredViewAsType(source, R.id.house_rent_et, "field 'houseRentEt'", EditText.class);
      target.houseRequestContentTv = finder.findRequiredViewAsType(source, R.id.house_request_content_tv, "field 'houseRequestContentTv'", EditText.class);
      target.userNameEt = finder.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
      target.userPhoneEt = finder.findRequiredViewAsType(source, R.id.user_phone_et, "field 'userPhoneEt'", EditText.class);
      target.inputCodeEt = finder.findRequiredViewAsType(source, R.id.input_code_et, "field 'inputCodeEt'", EditText.class);
      view = finder.findRequiredView(source, R.id.send_code_tv, "field 'codeTv' and method 'onClickCode'");
      target.codeTv = finder.castView(view, R.id.send_code_tv, "field 'codeTv'");
      view2131558535 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCode(p0);
        }
      });
      // request_house_tv is looked up only to attach the submit listener; the activity holds no
      // field for it.
      view = finder.findRequiredView(source, R.id.request_house_tv, "method 'onClickPost'");
      view2131558539 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPost(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a double unbind, because target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.houseTypeTv = null;
      target.houseAreaTv = null;
      target.houseNameTv = null;
      target.houseUnitTv = null;
      target.housePieceEt = null;
      target.houseRentEt = null;
      target.houseRequestContentTv = null;
      target.userNameEt = null;
      target.userPhoneEt = null;
      target.inputCodeEt = null;
      target.codeTv = null;

      // Removing the listeners stops the views from keeping the activity reachable through the
      // anonymous listener objects.
      view2131558629.setOnClickListener(null);
      view2131558629 = null;
      view2131558630.setOnClickListener(null);
      view2131558630 = null;
      view2131558631.setOnClickListener(null);
      view2131558631 = null;
      view2131558634.setOnClickListener(null);
      view2131558634 = null;
      view2131558535.setOnClickListener(null);
      view2131558535 = null;
      view2131558539.setOnClickListener(null);
      view2131558539 = null;

      this.target = null;
    }
  }
}

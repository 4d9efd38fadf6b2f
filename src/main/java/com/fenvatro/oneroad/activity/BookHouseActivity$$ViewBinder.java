/*
 * Connects a BookHouseActivity instance to the views of its layout. bind returns an InnerUnbinder
 * whose constructor looks up each required view by id through the Finder and stores it in the
 * matching activity field. It also routes taps on the booking-time text and the send-code text to
 * the activity's onClickTime and onClickCode handlers. unbind undoes all of this, so each bind
 * pairs with exactly one unbind.
 */
package com.fenvatro.oneroad.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class BookHouseActivity$$ViewBinder<T extends com.fenvatro.oneroad.activity.BookHouseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views so unbind can detach their listeners later; a
   * non-null target is what marks the bindings as still active.
   */
  protected static class InnerUnbinder<T extends com.fenvatro.oneroad.activity.BookHouseActivity> implements Unbinder {
    protected T target;

    private View view2131558537;

    private View view2131558535;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mMissContent = finder.findRequiredViewAsType(source, R.id.miss_content, "field 'mMissContent'", LinearLayout.class);
      view2131558537 = finder.findRequiredView(source, R.id.tv_post_time, "field 'bookTimeTv' and method 'onClickTime'");
      target.bookTimeTv = finder.castView(view2131558537, R.id.tv_post_time, "field 'bookTimeTv'");
      ((View) view2131558537).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTime(p0);
        }
      });
      target.userNameEt = finder.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
      target.userPhoneEt = finder.findRequiredViewAsType(source, R.id.user_phone_et, "field 'userPhoneEt'", EditText.class);
      target.inputCodeEt = finder.findRequiredViewAsType(source, R.id.input_code_et, "field 'inputCodeEt'", EditText.class);
      target.bookMsgEt = finder.findRequiredViewAsType(source, R.id.book_msg_et, "field 'bookMsgEt'", EditText.class);
      view2131558535 = finder.findRequiredView(source, R.id.send_code_tv, "field 'codeTv' and method 'onClickCode'");
      target.codeTv = finder.castView(view2131558535, R.id.send_code_tv, "field 'codeTv'");
      ((View) view2131558535).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCode(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already cleared and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMissContent = null;
      target.bookTimeTv = null;
      target.userNameEt = null;
      target.userPhoneEt = null;
      target.inputCodeEt = null;
      target.bookMsgEt = null;
      target.codeTv = null;

      ((View) view2131558537).setOnClickListener(null);
      view2131558537 = null;
      ((View) view2131558535).setOnClickListener(null);
      view2131558535 = null;

      this.target = null;
    }
  }
}

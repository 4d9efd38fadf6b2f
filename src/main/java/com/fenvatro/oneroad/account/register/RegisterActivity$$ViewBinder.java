/*
 * Binds RegisterActivity's fields to views in its layout and sends clicks on four views to the
 * activity's onClick, and undoes both on unbind. bind only creates an InnerUnbinder, whose
 * constructor does every lookup and keeps the four clickable views so their listeners can be
 * removed later. unbind nulls the target's fields, detaches the listeners and drops the target, so
 * a second call throws.
 */
package com.fenvatro.oneroad.account.register;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class RegisterActivity$$ViewBinder<T extends com.fenvatro.oneroad.account.register.RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The caller keeps this unbinder and calls unbind on it to release the bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fenvatro.oneroad.account.register.RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * These are kept only so unbind can detach listeners; back and login have no field on the
     * target, so these are their sole references here.
     */
    private View confirmView;
    private View securityCodeView;
    private View backView;
    private View loginView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each view that needs a click listener, whether or not it also fills a field.
      View view;
      target.mRootView = finder.findRequiredViewAsType(source, R.id.ll_register_rootview, "field 'mRootView'", LinearLayout.class);
      target.mRegister1 = finder.findRequiredViewAsType(source, R.id.ll_register_register1, "field 'mRegister1'", LinearLayout.class);
      target.mRegister2 = finder.findRequiredViewAsType(source, R.id.ll_register_register2, "field 'mRegister2'", LinearLayout.class);
      // findRequiredView fails if the id is absent from source, and the description string names
      // what needed the view in that error.
      view = finder.findRequiredView(source, R.id.tv_register_register, "field 'mConfirm' and method 'onClick'");
      // The cast is done separately from the lookup so the same untyped view can also take the
      // listener below.
      target.mConfirm = (TextView) finder.castView(view, R.id.tv_register_register, "field 'mConfirm'");
      confirmView = view;
      // All four listeners call the single onClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mAccount = finder.findRequiredViewAsType(source, R.id.et_register_account, "field 'mAccount'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_register_getsecuritycode, "field 'mSecurityCode' and method 'onClick'");
      target.mSecurityCode = (TextView) finder.castView(view, R.id.tv_register_getsecuritycode, "field 'mSecurityCode'");
      securityCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mEtCode = finder.findRequiredViewAsType(source, R.id.et_register_securitycode, "field 'mEtCode'", EditText.class);
      target.mPsw = finder.findRequiredViewAsType(source, R.id.et_register_psw, "field 'mPsw'", EditText.class);
      target.mPswAgain = finder.findRequiredViewAsType(source, R.id.et_register_pswagain, "field 'mPswAgain'", EditText.class);
      target.mName = finder.findRequiredViewAsType(source, R.id.et_register_name, "field 'mName'", EditText.class);
      // Only a click handler is bound here; the activity has no field for this view.
      view = finder.findRequiredView(source, R.id.iv_register_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_register_login, "method 'onClick'");
      loginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of this method, so a repeated unbind stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRootView = null;
      target.mRegister1 = null;
      target.mRegister2 = null;
      target.mConfirm = null;
      target.mAccount = null;
      target.mSecurityCode = null;
      target.mEtCode = null;
      target.mPsw = null;
      target.mPswAgain = null;
      target.mName = null;

      // Removing the listeners drops the anonymous classes, which hold the final target and would
      // otherwise keep the activity reachable from its views.
      confirmView.setOnClickListener(null);
      confirmView = null;
      securityCodeView.setOnClickListener(null);
      securityCodeView = null;
      backView.setOnClickListener(null);
      backView = null;
      loginView.setOnClickListener(null);
      loginView = null;

      this.target = null;
    }
  }
}

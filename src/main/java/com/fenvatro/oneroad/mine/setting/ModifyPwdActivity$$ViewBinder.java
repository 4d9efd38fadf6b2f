/*
 * Butter Knife binding for ModifyPwdActivity. bind creates an InnerUnbinder whose constructor
 * looks up four views by id in source and assigns them to the activity's package-private fields.
 * It fails if any view is missing or of the wrong type, and unbind nulls the fields again.
 */
package com.fenvatro.oneroad.mine.setting;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class ModifyPwdActivity$$ViewBinder<T extends com.fenvatro.oneroad.mine.setting.ModifyPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fenvatro.oneroad.mine.setting.ModifyPwdActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is used in the error raised when the view cannot be found.
      target.mUserOldPwdEt = finder.findRequiredViewAsType(source, R.id.user_old_pwd_et, "field 'mUserOldPwdEt'", EditText.class);
      target.mUserNewPwdEt = finder.findRequiredViewAsType(source, R.id.user_new_pwd_et, "field 'mUserNewPwdEt'", EditText.class);
      target.mUserInputVerifyPwdEt = finder.findRequiredViewAsType(source, R.id.user_input_verify_pwd_et, "field 'mUserInputVerifyPwdEt'", EditText.class);
      target.mTvModifyPwd = finder.findRequiredViewAsType(source, R.id.tv_modify_pwd, "field 'mTvModifyPwd'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the end of the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mUserOldPwdEt = null;
      target.mUserNewPwdEt = null;
      target.mUserInputVerifyPwdEt = null;
      target.mTvModifyPwd = null;

      this.target = null;
    }
  }
}

/*
 * Lets the user change their password. The submit button is enabled only while all three fields
 * hold acceptable input. On click the screen checks that the new and confirmation passwords match,
 * hashes the old and new ones with EncryptUtils.makeMD5, and sends them with the user's phone
 * number to userService.changeUserPwd. Success toasts the server message and closes the screen,
 * and failure toasts the exception message.
 */
package com.fenvatro.oneroad.mine.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.MySubscriber;
import com.fenvatro.oneroad.util.EncryptUtils;
import com.fenvatro.oneroad.util.ToastUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;

/**
 * 密码修改界面
 */

public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.user_old_pwd_et)
    EditText mUserOldPwdEt;
    @BindView(R.id.user_new_pwd_et)
    EditText mUserNewPwdEt;
    @BindView(R.id.user_input_verify_pwd_et)
    EditText mUserInputVerifyPwdEt;
    @BindView(R.id.tv_modify_pwd)
    TextView mTvModifyPwd;

    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_modify_pwd);

        // Requires a logged-in user; the phone number is captured once here and reused for every
        // submit.
        mPhone = UserManager.getInstance().userBean.phone;
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        //验证密码输入框
        Observable<CharSequence> oldPwdChangeObservable = RxTextView.textChanges(mUserOldPwdEt).skip(1);
        // skip(1) drops the current text that textChanges emits on subscribe. combineLatest
        // therefore emits nothing until each of the three fields has been edited at least once,
        // and until then the button keeps whatever enabled state the layout gives it.
        Observable<CharSequence> newPwdChangeObservable = RxTextView.textChanges(mUserNewPwdEt).skip(1);
        Observable<CharSequence> verifyPwdChangeObservable = RxTextView.textChanges(mUserInputVerifyPwdEt).skip(1);

        Observable.combineLatest(oldPwdChangeObservable, newPwdChangeObservable, verifyPwdChangeObservable
                , (passWord1, passWord2, passWord3) -> {
                    // The old password only has to be non-empty, while the new and confirmation
                    // passwords need at least 8 characters, counted before trimming. Old "a", new
                    // "abcdefgh" and confirm "abcdefg" gives false because confirm has only 7.
                    boolean pwd1 = !TextUtils.isEmpty(passWord1);
                    boolean pwd2 = !TextUtils.isEmpty(passWord2) && passWord2.length() >= 8;
                    boolean pwd3 = !TextUtils.isEmpty(passWord3) && passWord3.length() >= 8;

                    return (pwd1 && pwd2 && pwd3) ? true : false;
                }).subscribe(enablePosted -> {
            mTvModifyPwd.setEnabled(enablePosted);
        });

        mTvModifyPwd.setOnClickListener(v -> {
            String oldPwd = mUserOldPwdEt.getText().toString().trim();
            String newPwd = mUserNewPwdEt.getText().toString().trim();
            String verifyPwd = mUserInputVerifyPwdEt.getText().toString().trim();

            // The match is checked on trimmed text only at click time, so the button can be
            // enabled while the two values differ; a mismatch shows a toast and sends nothing.
            if (!verifyPwd.equals(newPwd)) {
                ToastUtils.show("两次输入的密码不一致，请重输");
                return;
            }
            // Hashing comes after the match check, so the comparison uses the typed text while the
            // server receives only hashed values.
            oldPwd = EncryptUtils.makeMD5(oldPwd);
            newPwd = EncryptUtils.makeMD5(newPwd);

            // bindUntilEvent(DESTROY) ends the request subscription when the activity is
            // destroyed, so neither callback runs on a destroyed screen.
            HttpMethods.getInstance().userService.changeUserPwd(mPhone, oldPwd, newPwd)
                    .compose(SchedulersCompat.applyIoAndMapSchedulers(CommonResult.class))
                    .compose(this.<CommonResult>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new MySubscriber<CommonResult>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtils.show(e.getMessage());
                        }

                        @Override
                        public void onNext(CommonResult result) {
                            ToastUtils.show(result.successMessage);
                            // The screen closes only on success; on error the user stays on it and
                            // can retry.
                            finish();
                        }
                    });
        });

    }
}

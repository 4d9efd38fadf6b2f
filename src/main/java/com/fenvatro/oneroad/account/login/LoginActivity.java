/*
 * Login screen that collects the phone number and password and hands them, trimmed, to
 * LoginPresenter. It closes when the presenter reports success, and also on resume whenever a user
 * is already logged in. The presenter is attached and started in onCreate and stopped and detached
 * in onDestroy, so it talks to this view only between those two points.
 */
package com.fenvatro.oneroad.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.account.register.RegisterActivity;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.util.ToastUtils;

/**
 * 登录页面；注册成功后用户已登录，回到这里时直接关闭
 */
public class LoginActivity extends BaseActivity implements LoginContact.View {

    private final LoginPresenter mPresenter = new LoginPresenter();
    private EditText mPhoneEt;
    private EditText mPasswordEt;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_login);
        mPhoneEt = (EditText) findViewById(R.id.et_login_phone);
        mPasswordEt = (EditText) findViewById(R.id.et_login_password);
        mPresenter.attachView(this);
        mPresenter.onStart();
        findViewById(R.id.finish_bt).setOnClickListener(v -> finish());
        findViewById(R.id.tv_login_register).setOnClickListener(v -> toRegisterActivity());
        findViewById(R.id.tv_login_submit).setOnClickListener(v ->
                mPresenter.login(mPhoneEt.getText().toString().trim(), mPasswordEt.getText().toString().trim()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when RegisterActivity returns, so a user logged in by registration
        // skips straight past this screen.
        if (UserManager.getInstance().hasLogin()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before detaching, the reverse of the attach-then-start order in onCreate.
        mPresenter.onStop();
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void toRegisterActivity() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    public void loginSuccess() {
        finish();
    }

    @Override
    public void showErrorToast(String error) {
        ToastUtils.show(error);
    }
}

/*
 * Runs a two-step phone registration: step one asks the server to send a code to the phone and
 * then verifies phone and code, and step two collects password and name and submits them. A single
 * confirm button serves both steps, with isPage2 choosing which check runs, and mPhoneNumber
 * carries the number from step one into the register request. After a code is sent, a 60-second
 * countdown keeps the code button disabled. A successful registration stores the first returned
 * user in UserManager, logs an analytics event and closes the screen.
 */
package com.fenvatro.oneroad.account.register;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.bean.UserBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.http.service.UserService;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;
import com.fenvatro.oneroad.util.DpUtils;
import com.fenvatro.oneroad.util.EncryptUtils;
import com.fenvatro.oneroad.util.ToastUtils;
import com.fenvatro.oneroad.util.ValidationUtils;
import com.trello.rxlifecycle.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

  @BindView(R.id.ll_register_rootview) LinearLayout mRootView;
  @BindView(R.id.ll_register_register1) LinearLayout mRegister1;
  @BindView(R.id.ll_register_register2) LinearLayout mRegister2;

  @BindView(R.id.tv_register_register) TextView mConfirm;

  @BindView(R.id.et_register_account) EditText mAccount;
  @BindView(R.id.tv_register_getsecuritycode) TextView mSecurityCode;
  @BindView(R.id.et_register_securitycode) EditText mEtCode;

  @BindView(R.id.et_register_psw) EditText mPsw;
  @BindView(R.id.et_register_pswagain) EditText mPswAgain;
  @BindView(R.id.et_register_name) EditText mName;
  /**
   * Set by both getSecurityCode and checkToPage2; register sends whichever value was read last.
   */
  private String mPhoneNumber;
  private String mCode;

  private int codeStatus = 0;
  /**
   * Becomes true only when the server accepts the code and is never reset, so the screen stays on
   * step two after that.
   */
  private boolean isPage2 = false;

  private UserService mUserService;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindView(R.layout.activity_register);
    mUserService = HttpMethods.getInstance().userService;
    setPage1();
    // On KitKat and later the status bar is made translucent, so the root is padded by its height
    // to keep content below it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mRootView.setPadding(0, DpUtils.getStatusBarHeight(getResources()), 0, 0);
      setTranslucentStatus();
    }
  }

  private void setPage1() {
    mConfirm.setText("下一步");
    mRegister1.setVisibility(View.VISIBLE);
    mRegister2.setVisibility(View.GONE);
  }

  private void setPage2() {
    mConfirm.setText("提交");
    mRegister1.setVisibility(View.GONE);
    mRegister2.setVisibility(View.VISIBLE);
  }

  @OnClick({
      R.id.iv_register_back, R.id.tv_register_register, R.id.tv_register_login,
      R.id.tv_register_getsecuritycode
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_register_back:
        finish();
        break;
      case R.id.tv_register_getsecuritycode:
        getSecurityCode();
        break;
      case R.id.tv_register_register:
        // The confirm button's action depends on the step: verify the code on step one, register
        // on step two.
        if (isPage2) {
          checkRegister();
        } else {
          checkToPage2();
        }
        break;
      case R.id.tv_register_login:
        finish();
        break;
      default:
    }
  }

  private void checkToPage2() {
    mPhoneNumber = mAccount.getText().toString().trim();
    mCode = mEtCode.getText().toString().trim();
    // Only the code field is validated locally; the phone number is sent to the server as read.
    if (ValidationUtils.securityCodeCheck(mEtCode, mCode)) {
      codeVerification(mPhoneNumber, mCode);
    }
  }

  /**
   * 注册前信息提交
   */
  private void checkRegister() {
    //手机号和验证码已提交
    String psw     = mPsw.getText().toString().trim();
    String pswagain= mPswAgain.getText().toString().trim();
    String name    = mName.getText().toString().trim();

    // The && chain stops at the first failing check, so each later check and its message runs only
    // if the earlier ones passed.
    if (ValidationUtils.checkPassword(psw) && ValidationUtils.NameCheck(this, name) && ValidationUtils.checkVerifyPassword(mPswAgain, psw, pswagain)) {
      // Hashed with MD5 before sending, as login does, so the server sees the same form of the
      // password from both paths.
      psw = EncryptUtils.makeMD5(psw);
      Map<String, Object> params = new HashMap<>();
      params.put("phone", mPhoneNumber);
      params.put("password", psw);
      params.put("realName", name);
      params.put("deviceType", "ANDROID");
      register(params);
    }
  }

  /**
   * 获取验证码条件判断
   */
  public void getSecurityCode() {
    mPhoneNumber = mAccount.getText().toString().trim();
    if (ValidationUtils.checkPhoneNumber(mPhoneNumber)) {
      getCode(mPhoneNumber);
    }
  }

  /**
   * 验证码重新发送倒计时
   */
  public void showCodeWait() {
    final long period = 60;

    // interval emits 0 at once and then once per second; bindUntilEvent ends it if the activity is
    // destroyed first, so no view is touched afterwards.
    Observable.interval(0, 1, TimeUnit.SECONDS)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber<Long>() {
      @Override
      public void onStart() {
        super.onStart();
        // The button is disabled before the first tick, so it cannot request another code during
        // the countdown.
        mSecurityCode.setEnabled(false);
      }

      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(Long aLong) {
        // Ticks 0 through 59 show 60 down to 1; at tick 60, about 60 seconds in, the label is
        // restored, the button re-enabled and the stream stopped.
        if ((period - aLong) == 0) {
          mSecurityCode.setText("获取验证码");
          mSecurityCode.setEnabled(true);
          unsubscribe();
        } else {
          mSecurityCode.setText("重新发送" + (period - aLong));
        }
      }
    });
  }

  public void getCode(String phone) {
    // map sits after observeOn, so HttpResultFunc unwraps the response on the main thread.
    mUserService.getCode(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new HttpMethods.HttpResultFunc<CommonResult>(CommonResult.class)).subscribe(new ProgressSubscriber<CommonResult>() {
      @Override protected void onDelayNext(CommonResult stringHttpResult) {
        ToastUtils.show(stringHttpResult.successMessage);
        // The countdown starts only after the server confirms the code request.
        showCodeWait();
      }
    });
  }

  private void codeVerification(String phone, String code) {
    // A plain Subscriber is used here, so errors are only toasted and no progress is shown.
    mUserService.codeSubmitVerification(phone, code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpMethods.HttpResultFunc<CommonResult>(CommonResult.class)).subscribe(new Subscriber<CommonResult>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        ToastUtils.showError(e);
      }

      @Override public void onNext(CommonResult stringHttpResult) {
        // The page switches first and the flag follows; both happen only on a successful
        // verification.
        setPage2();
        isPage2 = true;
      }
    });
  }

  /**
   * 注册操作
   *
   * @param map 注册数据map
   */
  private void register(Map map) {
    // HttpResultFunc is built without a class argument here because the result is a list of
    // UserBean.
    mUserService.register(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new HttpMethods.HttpResultFunc<List<UserBean>>())
                .subscribe(new ProgressSubscriber<List<UserBean>>() {

      @Override protected void onDelayNext(List<UserBean> data) {
        // A null or empty list leaves UserManager unchanged, yet the event is still logged and the
        // screen still closes.
        if(data!=null && data.size()>0){
          UserManager.getInstance().updateUserBean(data.get(0));
        }
        MobclickAgent.onEvent(RegisterActivity.this, "android_xdaoz_user_zgzc-user");
        finish();
      }
    });
  }
}

/*
 * Logs a user in by sending the name and an MD5 hash of the password to the user service. The
 * response is unwrapped into a UserBean on IO schedulers and, on success, stored through
 * UserManager before the view is told. onStart must run before login, because it fetches the
 * service that login uses.
 */
package com.fenvatro.oneroad.account.login;

import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.entity.bean.UserBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.http.service.UserService;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;
import com.fenvatro.oneroad.util.EncryptUtils;

/**
 * 登录页面presenter
 */

public class LoginPresenter extends LoginContact.Presenter<LoginContact.View> {

  private static final String TAG = "LoginPresenter";

  private UserService mUserService;

  @Override public void onStop() {
  }

  @Override public void onStart() {
    mUserService = HttpMethods.getInstance().userService;
  }

  @Override public void login(String userName, String psw) {
    String enPsw = EncryptUtils.makeMD5(psw);
    mUserService.login(userName, enPsw) //
        .map(new HttpMethods.HttpResultFunc<UserBean>(UserBean.class)) //
        .compose(SchedulersCompat.<UserBean>applyIoSchedulers()) //
        .subscribe(new ProgressSubscriber<UserBean>() {
          @Override public void onDelayNext(UserBean s) {
            // Storing first means the user is saved and broadcast before the view reacts to the
            // login.
            UserManager.getInstance().updateUserBean(s);
            mView.loginSuccess();
          }
        });
  }

}

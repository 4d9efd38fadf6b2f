package com.fenvatro.oneroad.account.login;

import com.fenvatro.oneroad.base.BasePresenter;
import com.fenvatro.oneroad.base.BaseView;

/**
 * 登录相关contact
 */

public interface LoginContact {

  interface View extends BaseView {
    /**
     * 跳转至注册界面
     */
    void toRegisterActivity();

    /**
     * 登录成功
     */
    void loginSuccess();

    /**
     * 登录失败
     * @param error 错误信息
     */
    void showErrorToast(String error);
  }

  /**
   * V is not passed on: the superclass is always bound to LoginContact.View.
   */
  abstract class Presenter<V extends BaseView> extends BasePresenter<View> {

    /**
     * 用户登录方法
     * @param userName 用户名
     * @param psw 密码
     */
    public abstract void login(String userName, String psw);
  }
}

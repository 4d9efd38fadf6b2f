/*
 * Keeps the one in-memory user record and mirrors it to preferences under the USER_INFO key. One
 * of the init methods must run before getInstance, which otherwise throws; once an instance
 * exists, both init methods do nothing. A user counts as logged in when the bean's id is
 * non-empty. updateUserBean persists the bean and posts it on the bus, and logout routes an empty
 * bean through it and then clears all cookies.
 */
package com.fenvatro.oneroad.account;

import android.text.TextUtils;

import com.fenvatro.oneroad.entity.bean.UserBean;
import com.fenvatro.oneroad.http.okhttp.OkHttpManager;
import com.fenvatro.oneroad.otto.BusManager;
import com.fenvatro.oneroad.util.PreUtils;

/**
 * 用户信息管理
 */

public class UserManager {

  private static UserManager instance;

  public UserBean userBean;

  private static final String USER_INFO = "userInfo";

  private UserManager(UserBean bean) {
    userBean = bean;
  }

  private UserManager() {
  }

  public static UserManager getInstance() {
    if (instance == null) {
      throw new IllegalStateException("please invoke init method first");
    }
    return instance;
  }
  public static void init(UserBean userBean) {
    if (instance == null) {
      instance = new UserManager(userBean);
      PreUtils.putObject(USER_INFO, userBean);
    }
  }
  /**
   * 读取本地保存的用户信息进行初始化，没有则使用空用户信息
   */
  public static void init() {
    if (instance == null) {
      UserBean bean = PreUtils.getObject(USER_INFO, UserBean.class);
      // A stored bean without an id is handled like a missing one and replaced by a fresh
      // UserBean.
      if (bean == null || TextUtils.isEmpty(bean.id)) {
        instance = new UserManager(new UserBean());
      }else{
        instance = new UserManager(bean);
      }
    }
  }

  /**
   * 用户是否已经登录
   * @return true 已登录， false 未登录
   */
  public boolean hasLogin() {
    return !TextUtils.isEmpty(userBean.id);
  }

  /**
   * 更新用户信息
   * @param bean 用户信息
   */
  public void updateUserBean(UserBean bean) {
    this.userBean = bean;
    PreUtils.putObject(USER_INFO, bean);
    BusManager.getInstance().post(bean);
  }

  /**
   * 退出登录
   */
  public void logout() {
    updateUserBean(new UserBean());
    OkHttpManager.removeAllCookie();
  }
}

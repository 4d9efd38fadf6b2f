/*
 * The "mine" tab shows the logged-in user's name and phone, or a login prompt, and shows the rows
 * that open the user's screens only while someone is logged in. The view is drawn once from the
 * current UserBean and then registered on the bus. Any UserBean posted while the view exists
 * redraws it through showUser, until onDestroyView unregisters it. The service phone row becomes
 * tappable only when ConfigManager returns a non-empty phone number.
 */
package com.fenvatro.oneroad.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.account.login.LoginActivity;
import com.fenvatro.oneroad.base.BaseFragment;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.UserBean;
import com.fenvatro.oneroad.mine.evaluate.EvaluateActivity;
import com.fenvatro.oneroad.mine.mybook.MyBookActivity;
import com.fenvatro.oneroad.mine.mycollect.MyCollectActivity;
import com.fenvatro.oneroad.mine.mydelegation.MyDelegationActivity;
import com.fenvatro.oneroad.mine.mypost.MyPostActivity;
import com.fenvatro.oneroad.mine.setting.ModifyPwdActivity;
import com.fenvatro.oneroad.otto.BusManager;
import com.squareup.otto.Subscribe;

/**
 * “我的”页面：用户信息或登录入口，以及登录后可用的功能
 */
public class MineFragment extends BaseFragment {

    private TextView mUserTv;
    private View mLoginRows;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        mUserTv = (TextView) view.findViewById(R.id.tv_mine_user);
        mLoginRows = view.findViewById(R.id.ll_mine_login_rows);
        // Tapping the user line opens login only when nobody is logged in; while logged in, the
        // tap does nothing.
        mUserTv.setOnClickListener(v -> {
            if (!UserManager.getInstance().hasLogin()) {
                LoginActivity.start(getActivity());
            }
        });
        open(view, R.id.tv_mine_book, MyBookActivity.class);
        open(view, R.id.tv_mine_delegation, MyDelegationActivity.class);
        open(view, R.id.tv_mine_post, MyPostActivity.class);
        open(view, R.id.tv_mine_collect, MyCollectActivity.class);
        open(view, R.id.tv_mine_evaluate, EvaluateActivity.class);
        open(view, R.id.tv_mine_modify_pwd, ModifyPwdActivity.class);
        // Logout is left to UserManager; this fragment changes its own display only through
        // showUser.
        view.findViewById(R.id.tv_mine_logout).setOnClickListener(v -> UserManager.getInstance().logout());
        String phone = ConfigManager.getInstance().getPhone();
        TextView phoneTv = (TextView) view.findViewById(R.id.tv_mine_phone);
        if (!TextUtils.isEmpty(phone)) {
            // The number is appended after the text the layout already holds, separated by two
            // spaces.
            phoneTv.append("  " + phone);
            // ACTION_DIAL fills the dialer with the number without placing the call.
            phoneTv.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))));
        }
        // The current user is drawn before registering, so the view is correct even before any
        // event arrives.
        showUser(UserManager.getInstance().userBean);
        BusManager.getInstance().register(this);
        return view;
    }

    /**
     * Wires one row to start the given activity, with no extras.
     */
    private void open(View view, int rowId, Class<?> screen) {
        view.findViewById(rowId).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)));
    }

    @Override
    public void onDestroyView() {
        BusManager.getInstance().unRegister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void showUser(UserBean user) {
        // A null or empty id counts as logged out; user itself must not be null, since its id is
        // read directly.
        boolean login = !TextUtils.isEmpty(user.id);
        // Logged in, the line reads the real name, a line break, then the phone.
        mUserTv.setText(login ? user.realName + "\n" + user.phone : "登录/注册");
        mLoginRows.setVisibility(login ? View.VISIBLE : View.GONE);
    }
}

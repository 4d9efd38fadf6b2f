/*
 * Collects a house-finding request: picker screens are launched from three views, and their
 * results come back as event-bus messages that fill in the text and the chosen area and type
 * beans. A rent-unit list loaded at startup feeds a popup and the rent fields of the request. For
 * users who are not logged in, the form also has name, phone and SMS code fields, and the code
 * button starts a 60-second resend countdown. onClickPost checks the form, builds a parameter map
 * and submits it. If the response carries a user, that user is stored and logged in quietly, and
 * then the screen closes. Logged-in users have those fields removed in onCreate, and their cached
 * name and phone are sent instead.
 */
package com.fenvatro.oneroad.service;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.bean.RentUnitBean;
import com.fenvatro.oneroad.entity.bean.UserBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.otto.BusManager;
import com.fenvatro.oneroad.otto.OttoBean;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.MySubscriber;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;
import com.fenvatro.oneroad.util.CheckUtils;
import com.fenvatro.oneroad.util.DpUtils;
import com.fenvatro.oneroad.util.ToastUtils;
import com.fenvatro.oneroad.util.ValidationUtils;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 委托找房Activity
 */
public class PostHouseActivity extends BaseActivity {
    public static String TAG = PostHouseActivity.class.getSimpleName();
    @BindView(R.id.house_type_tv)
    TextView houseTypeTv;
    @BindView(R.id.house_area_tv)
    TextView houseAreaTv;
    @BindView(R.id.house_name_tv)
    TextView houseNameTv;
    @BindView(R.id.house_rent_unit_tv)
    TextView houseUnitTv;
    @BindView(R.id.house_piece_et)
    EditText housePieceEt;
    @BindView(R.id.house_rent_et)
    EditText houseRentEt;
    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.user_phone_et)
    EditText userPhoneEt;
    @BindView(R.id.input_code_et)
    EditText inputCodeEt;
    @BindView(R.id.send_code_tv)
    TextView codeTv;
    private int codeStatus = 0;
    /**
     * These picker positions come from bus events and are passed as extras the next time each
     * picker is launched.
     */
    private int mLeftPos;
    private int mHouseTypePos;
    /**
     * mAreaBean is set only by the area bus event and is read when posting; mHouseTypeBean is
     * optional in the request.
     */
    private OttoBean.AreaBean mAreaBean;
    private OttoBean.HouseType mHouseTypeBean;

    //登陆之后的信息保存
    private String mPhoneNumber;
    private String mUserName;

    /**
     * The popup is created lazily and set to null after a unit is picked, so the next tap builds a
     * new window around fresh rows.
     */
    private PopupWindow popupWindow;
    /**
     * mRentUnitData stays null until getRentUnit receives a non-empty list. mRentUnitPos indexes
     * into it and defaults to 0, which matches the first unit that getRentUnit writes into
     * houseUnitTv.
     */
    private List<RentUnitBean.DataBean.ResultBean> mRentUnitData;
    private int mRentUnitPos;

    @OnClick(R.id.house_rent_unit_tv)
    public void onClickPopup(final View v) {
        // 在这里将房源单位填充进去
        if (mRentUnitData != null) {
            // The rows are rebuilt on every tap, one TextView per unit, each 130dp by 39dp inside
            // a 130dp-wide column.
            LinearLayout llContainer = new LinearLayout(this);
            llContainer.setOrientation(LinearLayout.VERTICAL);
            llContainer.setLayoutParams(new ViewGroup.LayoutParams(DpUtils.viewDp2Px(130), ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置background
            llContainer.setBackgroundResource(R.drawable.ic_unit_bg);
            for (int i = 0; i < mRentUnitData.size(); i++) {
                TextView tv = new TextView(this);
                tv.setText(mRentUnitData.get(i).unitName);
                tv.setLayoutParams(new ViewGroup.LayoutParams(DpUtils.viewDp2Px(130), DpUtils.viewDp2Px(39)));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#ff6B6B6B"));
                // Rows alternate in colour: index 0 is grey, 1 is white, 2 is grey, and so on.
                if (i % 2 == 0) {
                    tv.setBackgroundColor(Color.parseColor("#ffF3F3F3"));
                } else {
                    tv.setBackgroundColor(Color.WHITE);
                }
                // A row is drawn in the theme colour when the trigger view's current text contains
                // its unit name, which marks the current selection.
                if (!TextUtils.isEmpty(((TextView) v).getText()) && ((TextView) v).getText().toString().contains(mRentUnitData.get(i).unitName)) {
                    tv.setTextColor(getResources().getColor(R.color.theme_blue));
                }
                // The tag carries the row index, so the click handler can store it in mRentUnitPos
                // without searching the list.
                tv.setTag(i);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        houseUnitTv.setText(((TextView) v).getText());
                        mRentUnitPos = (int) v.getTag();
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                });
                llContainer.addView(tv);
            }
            if (popupWindow == null) {
                popupWindow = new PopupWindow(llContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // Making the window touchable outside and giving it a background drawable lets a
                // tap outside the popup dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            popupWindow.showAsDropDown(v);
        }
    }

    @OnClick(R.id.send_code_tv)
    public void onClickCode(View v){
        // A request is made only when ValidationUtils accepts the trimmed number; otherwise the
        // button does nothing here.
        String phoneNumber = userPhoneEt.getText().toString().trim();
        //验证手机号码
        if (ValidationUtils.checkPhoneNumber(phoneNumber)) {
            getAuthCode(phoneNumber);
        }
    }

    @OnClick({R.id.house_type_tv, R.id.house_area_tv, R.id.house_name_tv})
    public void onClick(View v) {
        Intent intent;
        // Each case only launches a screen; the result comes back through onReceiveRequestHouse on
        // the bus, not through an activity result.
        switch (v.getId()) {
            case R.id.house_type_tv:
                intent = new Intent(this, HouseTypeSelectActivity.class);
                intent.putExtra("HOUSE_TYPE_POS", mHouseTypePos);
                startActivity(intent);
                break;
            case R.id.house_area_tv:
                intent = new Intent(this, AreaSelectActivity.class);
                intent.putExtra("AREA_POS", mLeftPos);
                startActivity(intent);
                break;
            case R.id.house_name_tv:
                intent = new Intent(this, HouseListActivity.class);
                // The extra tells HouseListActivity which flow launched it.
                intent.putExtra(HouseListActivity.FROM_TYPE, HouseListActivity.POST_HOUSE);
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.request_house_tv)
    public void onClickPost(View v) {

        // Any exception thrown by these checks ends the method before anything is sent.
        try {
            CheckUtils.checkIsMatchMessage(houseAreaTv.getText().toString().trim(), "区域：", "请选择楼盘区域");
            CheckUtils.checkIsMatchMessage(houseNameTv.getText().toString().trim(), "请输入楼盘名称", "请输入楼盘名称");
            //判断用户是否登陆
            if (CheckUtils.isNotNull(userNameEt, userPhoneEt, inputCodeEt)){
                // The user-field checks run only when all three EditTexts exist, that is, when
                // onCreate did not null them for a logged-in user.
                CheckUtils.checkIsMatchMessage(userNameEt.getText().toString().trim(), "", "请输入姓名");
                CheckUtils.checkIsMatchMessage(userPhoneEt.getText().toString().trim(), "", "请输入手机号");
                CheckUtils.checkIsMatchMessage(inputCodeEt.getText().toString().trim(), "", "请输入验证码");
            }
        } catch (Exception e) {
            return;
        }

        // The map becomes the request parameters; the optional keys (rent, size, house type) are
        // added only when they have a value.
        Map<String, String> map = new HashMap<>();

        // mRentUnitData is still null if the unit request failed or is still pending; a rent then
        // has no unit to go with it, so nothing is sent.
        if (!TextUtils.isEmpty(houseRentEt.getText().toString())) {
            if (mRentUnitData == null) {
                ToastUtils.show("请选择租金单位");
                return;
            }
            // If the user never opened the popup, mRentUnitPos is still 0, so the first unit, the
            // one shown by default, is sent with the rent.
            RentUnitBean.DataBean.ResultBean resultBean =
                    mRentUnitData.get(mRentUnitPos);
            map.put("rentUnitName", resultBean.unitName);
            map.put("rentUnitId", resultBean.id + "");
            map.put("rental", houseRentEt.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(housePieceEt.getText().toString())) {
            map.put("size", housePieceEt.getText().toString().trim());
        }
        map.put("l4AreaName", mAreaBean.l4AreaName);
        map.put("l4AreaCode", mAreaBean.l4AreaCode);
        map.put("houseName", houseNameTv.getText().toString().trim());
        if (mHouseTypeBean != null) {
            map.put("htypeName", mHouseTypeBean.htypeName);
            map.put("htypeCode", mHouseTypeBean.htypeCode);
        }
        // A guest sends the typed name and phone plus the SMS code; a logged-in user sends the
        // name and phone cached in onCreate, with no code.
        if (!UserManager.getInstance().hasLogin()) {
            map.put("customerName", userNameEt.getText().toString().trim());
            map.put("phoneNumber", userPhoneEt.getText().toString().trim());
            map.put("verificationCode", inputCodeEt.getText().toString().trim());
        } else {
            //如果已经登陆
            map.put("customerName", mUserName);
            map.put("phoneNumber", mPhoneNumber);
        }
        // The request runs on the IO scheduler and its result is mapped to UserBean; binding it
        // until DESTROY drops the callback if the activity is destroyed first.
        HttpMethods.getInstance().postHouseService.postAppsEntrusFind(map)
                .compose(SchedulersCompat.<UserBean>applyIoAndMapSchedulers(UserBean.class))
                .compose(this.<UserBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<UserBean>() {
                    @Override
                    protected void onDelayNext(UserBean userBean) {
                        //当用户没有登陆时，自动为用户先登录
                        if (userBean != null && !TextUtils.isEmpty(userBean.id)) {
                            // The returned user is saved first, and then a login with its phone
                            // and password runs in the background; that login's result is ignored
                            // and does not delay closing.
                            UserManager.getInstance().updateUserBean(userBean);
                            HttpMethods.getInstance().userService.login(
                                    userBean.phone,
                                    userBean.password)
                                    .map(new HttpMethods.HttpResultFunc<>(UserBean.class))
                                    .compose(SchedulersCompat.applyIoSchedulers())
                                    .subscribe(new MySubscriber<UserBean>() {
                                        @Override
                                        public void onNext(UserBean userBean) {
                                        }
                                    });
                        }
                        // The toast, the analytics event tagged with the house name, and finish()
                        // run for every successful response, whether or not a user came back.
                        ToastUtils.show(userBean.successMessage);
                        MobclickAgent.onEvent(PostHouseActivity.this, "android_xdaoz_user_cgtffy", houseNameTv.getText().toString().trim());
                        finish();
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_post_house and binds the annotated fields, which must happen before
        // any of the findViewById calls below.
        bindView(R.layout.activity_post_house);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the status bar becomes translucent, so the top bar is padded by
            // the status bar's height to stay below it.
            findViewById(R.id.top).setPadding(0, DpUtils.getStatusBarHeight(getResources()), 0, 0);
            setTranslucentStatus();
        }
        //判断用户是否登陆
        if (UserManager.getInstance().hasLogin()) {
            //如果用户已经登陆，那么就应该把下半部分的内容删除掉
            LinearLayout llContainer = (LinearLayout) findViewById(R.id.house_ll_container);
            // Removing miss_content hides the guest fields, and the submit button gets a 35dp top
            // margin to close the gap.
            llContainer.removeView(findViewById(R.id.miss_content));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.request_house_tv).getLayoutParams();
            params.topMargin = DpUtils.viewDp2Px(35);
            findViewById(R.id.request_house_tv).setLayoutParams(params);
            //将部分字段置为空
            userNameEt = null;
            // Nulling these fields makes onClickPost skip the guest checks; the views themselves
            // have already been removed from the layout.
            userPhoneEt = null;
            inputCodeEt = null;
            // The name and phone are read once here and then sent with every post from this
            // screen.
            mUserName = UserManager.getInstance().userBean.realName;
            mPhoneNumber = UserManager.getInstance().userBean.phone;
        }
        // Registered here and unregistered in onDestroy, so bus callbacks stop with this instance.
        BusManager.getInstance().register(this);
        //获取房源投放单位
        getRentUnit();
    }

    /**
     * 验证码重新发送倒计时
     */
    public void showCodeWait() {
        // Counts the resend delay in seconds; the button is locked for that many ticks after each
        // ticks.
        final long period = 60;
        // interval emits 0 at once and then 1, 2, and so on each second; the work is switched to
        // the main thread because it writes to the button, and it stops on DESTROY.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onStart() {
                        // Disabling the button before the first tick blocks a second code request
                        // while the countdown runs.
                        codeTv.setEnabled(false);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The first tick shows "重新发送60" and tick 59 shows "重新发送1". Tick 60 arrives
                        // 60 seconds after the start, restores the label, enables the button and
                        // ends the subscription.
                        if ((period - aLong) == 0) {
                            codeTv.setText("获取验证码");
                            codeTv.setEnabled(true);
                            unsubscribe();
                        } else {
                            codeTv.setText("重新发送" + (period - aLong));
                        }
                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    private void getAuthCode(String phoneNumber) {
        // The same IO, mapping and DESTROY binding as the post request; the countdown starts only
        // after the server replies with success.
        HttpMethods.getInstance().postHouseService.getCodeSendSms(phoneNumber)
                .compose(SchedulersCompat.<CommonResult>applyIoAndMapSchedulers(CommonResult.class))
                .compose(this.<CommonResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<CommonResult>() {
                    @Override
                    protected void onDelayNext(CommonResult commonResult) {
                        ToastUtils.show(commonResult.successMessage);
                        //开始验证码倒计时
                        showCodeWait();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so no bus event reaches a
        // destroyed activity.
        BusManager.getInstance().unRegister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Dismissing the popup when the screen closes keeps its window from outliving the
        // activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 接收选择回调
     */
    @Subscribe
    public void onReceiveRequestHouse(OttoBean bean) {
        // Bus events whose viewId matches none of the three picker views are ignored.
        switch (bean.viewId) {
            case R.id.house_type_tv:
                //类型选择回调
                houseTypeTv.setText("类型：" + bean.message);
                // The stored position is sent back to HouseTypeSelectActivity on its next launch.
                mHouseTypeBean = bean.houseType;
                mHouseTypePos = bean.mHouseTypePos;
                break;
            case R.id.house_area_tv:
                //区域选择回调
                houseAreaTv.setText("区域：" + bean.message);
                // mAreaBean supplies l4AreaName and l4AreaCode to the post; mLeftPos is returned
                // to AreaSelectActivity as AREA_POS.
                mLeftPos = bean.mAreaPos;
                mAreaBean = bean.areaBean;
                break;
            case R.id.house_name_tv:
                // The house name is stored without a prefix, so onClickPost checks it directly
                // against the "请输入楼盘名称" placeholder text.
                houseNameTv.setText(bean.message);
                break;
        }
    }

    /**
     * 获取租房单位
     */
    private void getRentUnit() {
        Call<RentUnitBean> rentUnitCall = HttpMethods.getInstance().postHouseService.getRentUnit();
        // Retrofit's enqueue runs the call off the main thread, and its callbacks are delivered on
        // Android's main thread, so the view can be updated here.
        rentUnitCall.enqueue(new Callback<RentUnitBean>() {
            @Override
            public void onResponse(Call<RentUnitBean> call, Response<RentUnitBean> response) {
                // The arguments are evaluated before isNull is called, so a null body throws at
                // the access to .data; the catch turns that into a silent return.
                try {
                    if (CheckUtils.isNull(response.body(), response.body().data, response.body().data.result)) {
                        return;
                    }
                    // An empty list is not stored, so mRentUnitData stays null and the unit popup
                    // will not open.
                    if (response.body().data.result.size() == 0) return;
                } catch (Exception e) {
                    return;
                }
                mRentUnitData = response.body().data.result;
                // houseUnitTv is null once the bindings are cleared; a late response then only
                // stores the list, and the first unit, the one matching mRentUnitPos 0, is shown
                // otherwise.
                if (houseUnitTv != null) {
                    houseUnitTv.setText(mRentUnitData.get(0).unitName);
                }
            }

            @Override
            public void onFailure(Call<RentUnitBean> call, Throwable t) {

            }
        });
    }
}

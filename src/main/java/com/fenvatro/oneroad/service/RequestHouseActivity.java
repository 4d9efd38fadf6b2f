/*
 * Lets a user file a request to find a house and submits it to the server. Type, area and building
 * name are picked in separate screens whose choices return as OttoBean events on the bus, and the
 * rent unit comes from a popup filled by a network call made in onCreate. Logged-in users have the
 * contact and verification section removed and their name and phone taken from UserManager; others
 * request an SMS code, which starts a 60-second countdown on the send button. onClickPost
 * validates the form through checkIsNullMessage, posts a map of fields, and on success stores the
 * returned user, logs in in the background, records an analytics event and finishes.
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
import android.widget.RelativeLayout;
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

public class RequestHouseActivity extends BaseActivity {
    public static String TAG = RequestHouseActivity.class.getSimpleName();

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
    @BindView(R.id.house_request_content_tv)
    EditText houseRequestContentTv;
    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.user_phone_et)
    EditText userPhoneEt;
    @BindView(R.id.input_code_et)
    EditText inputCodeEt;
    @BindView(R.id.send_code_tv)
    TextView codeTv;

    /**
     * Stays null until getRentUnit receives a non-empty list; while null, onClickPopup does
     * nothing and onClickPost refuses a rent value.
     */
    private List<RentUnitBean.DataBean.ResultBean> mRentUnitData;

    /**
     * Created on the first popup and set to null once an item is picked; while it is non-null,
     * onClickPopup shows the existing window again.
     */
    private PopupWindow popupWindow;
    private int mRightPos;
    /**
     * Both positions come from the last bus event and are passed back to the selection screens as
     * HOUSE_TYPE_POS and AREA_POS.
     */
    private int mHouseTypePos;
    /**
     * Filled only by onReceiveRequestHouse; onClickPost reads its names and codes into the
     * request.
     */
    private OttoBean.HouseType mHouseTypeBean;
    private OttoBean.AreaBean mAreaBean;
    private int mAreaPos;


    /**
     * The SMS request goes out only when ValidationUtils.checkPhoneNumber accepts the trimmed
     * number.
     */
    @OnClick(R.id.send_code_tv) public void onClickCode(View v){
        String mPhoneNumber = userPhoneEt.getText().toString().trim();
        if (ValidationUtils.checkPhoneNumber(mPhoneNumber)){
            getAuthCode(mPhoneNumber);
        }
    }

    private void getAuthCode(String phoneNumber) {
        // The request is bound to DESTROY so its result is dropped once the activity is gone; the
        // countdown starts only in onDelayNext, that is, after a result arrives.
        HttpMethods.getInstance().requestHouseService.getCodeSendSms(phoneNumber)
                .compose(SchedulersCompat.<CommonResult>applyIoAndMapSchedulers(CommonResult.class))
                .compose(this.<CommonResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<CommonResult>() {
                    @Override
                    protected void onDelayNext(CommonResult result) {
                        ToastUtils.show(result.successMessage);
                        showCodeWait();
                    }
                });

    }

    @OnClick({R.id.house_type_tv, R.id.house_area_tv,R.id.house_name_tv})
    public void onClick(View v){
        // Choices do not come back as activity results: the opened screens report through the bus
        // into onReceiveRequestHouse.
        switch (v.getId()){
            case R.id.house_type_tv:
                Intent intent = new Intent(this,HouseTypeSelectActivity.class);
                intent.putExtra("HOUSE_TYPE_POS",mHouseTypePos);
                startActivity(intent);
                break;
            case R.id.house_area_tv:
                intent = new Intent(this,AreaSelectActivity.class);
                intent.putExtra("AREA_POS",mAreaPos);
                startActivity(intent);
                break;
            case R.id.house_name_tv:
                intent = new Intent(this,HouseListActivity.class);
                intent.putExtra(HouseListActivity.FROM_TYPE, HouseListActivity.FIND_HOUSE);
                startActivity(intent);
                break;
        }

    }

    @OnClick(R.id.house_rent_unit_tv)
    public void onClickPopup(View v){


        // Without loaded units there is no popup at all, so a tap before getRentUnit answers is
        // ignored.
        if (mRentUnitData != null){
            LinearLayout llContainer = new LinearLayout(this);
            llContainer.setOrientation(LinearLayout.VERTICAL);
            llContainer.setLayoutParams(new ViewGroup.LayoutParams(DpUtils.viewDp2Px(130), ViewGroup.LayoutParams.WRAP_CONTENT));
            llContainer.setBackgroundResource(R.drawable.ic_unit_bg);
            for (int i = 0; i < mRentUnitData.size(); i++) {
                TextView tv = new TextView(this);
                tv.setText(mRentUnitData.get(i).unitName);
                tv.setLayoutParams(new ViewGroup.LayoutParams(DpUtils.viewDp2Px(130), DpUtils.viewDp2Px(39)));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#ff6B6B6B"));
                // Rows alternate backgrounds by index: 0, 2 and 4 are light gray, and 1, 3 and 5
                // are white.
                if (i % 2 == 0) {
                    tv.setBackgroundColor(Color.parseColor("#ffF3F3F3"));
                } else {
                    tv.setBackgroundColor(Color.WHITE);
                }
                // The current unit is highlighted by substring match on the button text, so a unit
                // name contained in the shown text is also highlighted.
                if (!TextUtils.isEmpty(((TextView) v).getText()) && ((TextView) v).getText().toString().contains(mRentUnitData.get(i).unitName)) {
                    tv.setTextColor(getResources().getColor(R.color.theme_blue));
                }

                // The row index travels in the tag and becomes mRentUnitPos, which onClickPost
                // uses to pick the unit's name and id.
                tv.setTag(i);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        houseUnitTv.setText(((TextView)v).getText());
                        mRentUnitPos = (int) v.getTag();

                        if (popupWindow != null && popupWindow.isShowing()){
                            popupWindow.dismiss();
                            // Nulling the field makes the next onClickPopup build a new window
                            // around a freshly built list.
                            popupWindow = null;

                        }
                    }
                });
                llContainer.addView(tv);
            }

            if(popupWindow == null){
                popupWindow = new PopupWindow(llContainer,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(v);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }


    }

    /**
     * Defaults to 0, which matches the first unit that getRentUnit writes into houseUnitTv, so a
     * rent can be sent without ever opening the popup.
     */
    private int mRentUnitPos;

    @OnClick(R.id.request_house_tv) public void onClickPost(View v) {

        // Each check throws on failure and the catch returns, so only the first failing field
        // shows its toast and nothing is posted.
        try {
            // The type and area labels hold just the prefix that onReceiveRequestHouse puts before
            // the choice; text equal to the bare prefix means nothing was chosen yet.
            checkIsNullMessage(houseTypeTv.getText().toString().trim(),"类型：", "请选择楼盘类型");

            checkIsNullMessage(houseAreaTv.getText().toString().trim(), "区域：","请选择楼盘区域");

            checkIsNullMessage(houseRequestContentTv.getText().toString().trim(),"", "请输入楼盘需求");

            // onCreate nulls these three fields for logged-in users, so the contact checks sit
            // behind CheckUtils.isNotNull.
            if (CheckUtils.isNotNull(userNameEt,userPhoneEt,inputCodeEt)){
                checkIsNullMessage(userNameEt.getText().toString().trim(),"", "请输入姓名");
                checkIsNullMessage(userPhoneEt.getText().toString().trim(), "","请输入手机号");
                checkIsNullMessage(inputCodeEt.getText().toString().trim(), "","请输入验证码");
            }
        } catch (Exception e) {

            return;
        }

        Map<String ,String> map = new HashMap<>();
        // The unit is sent only with a rent value, and it is looked up by index. That index needs
        // mRentUnitData to be loaded, so without it nothing is sent.
        if (!TextUtils.isEmpty(houseRentEt.getText().toString())){
            if (mRentUnitData == null) {
                ToastUtils.show("请选择租金单位");
                return;
            }
            // mRentUnitPos is either 0 or a tag set from a row of this same list.
            RentUnitBean.DataBean.ResultBean bean = mRentUnitData.get(mRentUnitPos);
            map.put("rentUnitName",bean.unitName);
            map.put("rentUnitId",bean.id+"");
            map.put("rental",houseRentEt.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(housePieceEt.getText().toString())){
            map.put("size",housePieceEt.getText().toString().trim());
        }

        // The building name is sent only when the label no longer shows its placeholder text.
        if (!"请输入楼盘名称".equals(houseNameTv.getText().toString())){
            map.put("houseName",houseNameTv.getText().toString().trim());
        }

        // The area and type beans are read directly, so this relies on the bus events having set
        // them.
        map.put("l4AreaName",mAreaBean.l4AreaName);
        map.put("l4AreaCode",mAreaBean.l4AreaCode);
        map.put("htypeName",mHouseTypeBean.htypeName);
        map.put("htypeCode",mHouseTypeBean.htypeCode);

        map.put("leasingDemand",houseRequestContentTv.getText().toString().trim());

        // Logged-in users send the name and phone cached in onCreate; others send the form values
        // plus the SMS verification code.
        if (UserManager.getInstance().hasLogin()){
            map.put("customerName",mUserName);
            map.put("phoneNumber",mPhoneNumber);
        }else{
            map.put("customerName",userNameEt.getText().toString().trim());
            map.put("phoneNumber",userPhoneEt.getText().toString().trim());
            map.put("verificationCode",inputCodeEt.getText().toString().trim());
        }

        HttpMethods.getInstance().requestHouseService.postAppsEntrusFind(map)
                .compose(SchedulersCompat.<UserBean>applyIoAndMapSchedulers(UserBean.class))
                                .compose(this.<UserBean>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new ProgressSubscriber<UserBean>() {

                            @Override
                            protected void onDelayNext(UserBean result) {

                                // A returned user with a non-empty id is stored and then logged in
                                // quietly with its phone and password; that login's result is
                                // ignored.
                                if (result != null && !TextUtils.isEmpty(result.id)){
                                    UserManager.getInstance().updateUserBean(result);

                                    HttpMethods.getInstance().userService.login(result.phone, result.password)
                                            .map(new HttpMethods.HttpResultFunc<>(UserBean.class))
                                            .compose(SchedulersCompat.applyIoSchedulers())
                                            .subscribe(new MySubscriber<UserBean>() {
                                                @Override
                                                public void onNext(UserBean result) {

                                                }
                                            });
                                }
                                // The success toast and the steps after it run whether or not a
                                // user id came back.
                                ToastUtils.show(result.successMessage);

                                // The analytics map always carries the district, and size and rent
                                // only when entered, using the untrimmed text.
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("district", mAreaBean.l4AreaName);

                                String size = housePieceEt.getText().toString();
                                if(!TextUtils.isEmpty(size)){
                                    map.put("size", size);
                                }
                                String rent = houseRentEt.getText().toString();
                                if(!TextUtils.isEmpty(rent)){
                                    map.put("rent", rent);
                                }
                                MobclickAgent.onEvent(RequestHouseActivity.this,"android_xdaoz_user_cgwtzf",map);

                                RequestHouseActivity.this.finish();

                            }
                        });
    }

    // Shows the message and aborts the caller by throwing when the content equals checkStr
    private boolean checkIsNullMessage(String s, String checkStr,String message) {
        // The match is exact on already trimmed input, so with an empty checkStr a field holding
        // only spaces also fails.
        if (s.equals(checkStr)){
            ToastUtils.show(message);
            throw  new IllegalStateException("IsNullMessage");
        }
        return false;
    }

    /**
     * Set only in onCreate for logged-in users; onClickPost reads them in place of the removed
     * contact fields.
     */
    private String mUserName;
    private String mPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_request_house);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // From KITKAT on, the status bar is made translucent, so the top view is padded by the
            // status bar height to keep its content below it.
            findViewById(R.id.top).setPadding(0,DpUtils.getStatusBarHeight(getResources()),0,0);
            setTranslucentStatus();
        }

        // Registered here and unregistered in onDestroy, so selection events reach
        // onReceiveRequestHouse only while the activity exists.
        BusManager.getInstance().register(this);
        // For logged-in users, the contact section is removed and its three field references are
        // nulled, so later code must null-check them.
        if (UserManager.getInstance().hasLogin()){
            ((LinearLayout)findViewById(R.id.request_ll_container)).removeView(findViewById(R.id.miss_content));
            userNameEt = null;
            userPhoneEt = null;
            inputCodeEt = null;

            mUserName = UserManager.getInstance().userBean.realName;
            mPhoneNumber = UserManager.getInstance().userBean.phone;


            // The submit button moves from its RelativeLayout into the main LinearLayout, 44dp
            // high with 15dp side margins, 26dp above and 25dp below.
            View requestTv = findViewById(R.id.request_house_tv);
            ((RelativeLayout)findViewById(R.id.request_house_content)).removeView(requestTv);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DpUtils.viewDp2Px(44));
            params.leftMargin = DpUtils.viewDp2Px(15);
            params.rightMargin = DpUtils.viewDp2Px(15);
            params.bottomMargin = DpUtils.viewDp2Px(25);
            params.topMargin = DpUtils.viewDp2Px(26);

            ((LinearLayout)findViewById(R.id.request_ll_container)).addView(requestTv, params);
            // A zero-height view with weight 1 fills the space left below the moved button with
            // the gray_f3 background.
            View view = new View(this);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
            view.setBackgroundResource(R.color.gray_f3);
            ((LinearLayout)findViewById(R.id.request_ll_container)).addView(view,params);

        }

        // Units are fetched once per creation; until the answer arrives, the rent-unit popup stays
        // inert.
        getRentUnit();

    }

    /**
     * Uses an enqueued Retrofit call, so onResponse runs on the main thread and can touch
     * houseUnitTv directly.
     */
    private void getRentUnit() {

        Call<RentUnitBean> call = HttpMethods.getInstance().requestHouseService.getRentUnit();

        call.enqueue(new Callback<RentUnitBean>() {
            @Override
            public void onResponse(Call<RentUnitBean> call, Response<RentUnitBean> response) {
                try {
                    // The arguments are evaluated before isNull runs, so a null body or data
                    // throws here; the catch turns that into a plain return.
                    if (CheckUtils.isNull(response.body(),response.body().data,response.body().data.result)){
                        return;
                    }
                    // An empty list also leaves mRentUnitData null, which keeps the popup inert.
                    if (response.body().data.result.size() == 0){
                        return;
                    }
                } catch (Exception e) {

                    return;
                }


                mRentUnitData = response.body().data.result;
                // Showing unit 0 matches the default mRentUnitPos of 0.
                if (houseUnitTv != null){
                    houseUnitTv.setText(mRentUnitData.get(0).unitName);
                }
            }

            @Override
            public void onFailure(Call<RentUnitBean> call, Throwable t) {

            }
        });
    }


    /**
     * viewId says which field the event answers; type and area get their label prefix, which the
     * validation in onClickPost compares against, while the name is shown as sent.
     */
    @Subscribe public void onReceiveRequestHouse(OttoBean bean){
        switch (bean.viewId){
            case R.id.house_type_tv:
                houseTypeTv.setText("类型："+bean.message);
                mHouseTypeBean = bean.houseType;
                mHouseTypePos = bean.mHouseTypePos;
                break;
            case R.id.house_area_tv:
                houseAreaTv.setText("区域："+bean.message);
                mAreaPos = bean.mAreaPos;
                mAreaBean = bean.areaBean;
                break;
            case R.id.house_name_tv:
                houseNameTv.setText(bean.message);
                break;
        }
    }


    public void startActivity(Class activityClazz) {
        Intent intent = new Intent(this,activityClazz);
        startActivity(intent);
    }

    /**
     * The interval starts at 0, so the button shows 60, 59 and so on down to 1, one step per
     * second, and is enabled again at tick 60.
     */
    public void showCodeWait(){
        final int period = 60;
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Disabling in onStart happens before the first tick, so the code cannot
                        // be requested twice while the countdown runs.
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
                        // Example: at aLong 60, period minus aLong is 0, so the label is restored;
                        // at aLong 5 it shows 55.
                        if((period - aLong) == 0){
                            codeTv.setText("获取验证码");
                            codeTv.setEnabled(true);
                            // Unsubscribing stops the interval; otherwise it would run until
                            // DESTROY and count into negative numbers.
                            unsubscribe();
                        }else{
                            codeTv.setText("重新发送" + (period - aLong));
                        }


                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusManager.getInstance().unRegister(this);
    }

    /**
     * The popup is dismissed here to avoid a leaked window.
     */
    @Override
    public void finish() {
        super.finish();

        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }
}

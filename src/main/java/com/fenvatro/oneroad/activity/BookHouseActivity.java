/*
 * Lets a user book a viewing of a house by collecting a name, phone number, SMS code, message and
 * a viewing time picked from a dialog, then posting them to the booking service. onCreate builds
 * the picker dialog and reads the house and house-type ids from the launching Intent. For a
 * logged-in user it also hides the input block and shows the stored name and phone instead. The
 * picker's wheel listeners fill mDateStr, mHourStr and mMinuteStr, its confirm button writes the
 * chosen time into bookTimeTv, and onClickPost later parses that text back into the request. On
 * success the activity returns RESULT_OK with both ids to the caller that used start.
 */
package com.fenvatro.oneroad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.MySubscriber;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;
import com.fenvatro.oneroad.util.CheckUtils;
import com.fenvatro.oneroad.util.DpUtils;
import com.fenvatro.oneroad.util.ToastUtils;
import com.fenvatro.oneroad.util.ValidationUtils;
import com.fenvatro.oneroad.view.MyDialog;
import com.fenvatro.oneroad.view.MyWheelView;
import com.trello.rxlifecycle.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @describe:预定
 */
public class BookHouseActivity extends BaseActivity {

    /**
     * Intent keys for the house and house-type ids; although the names say INT, both are written
     * and read as long extras.
     */
    public static final String KEY_INT_HOUSE_ID = "KEY_INT_HOUSE_ID";
    public static final String KEY_INT_HOUSE_TYPE_ID = "KEY_INT_HOUSE_TYPE_ID";

    /**
     * Request code that start passes to startActivityForResult, so the caller can match the
     * RESULT_OK reply sent after a successful booking.
     */
    public static final int BOOK_HOUSE = 1;

    private MyDialog mDialog;

    private View mDialogView;

    /**
     * Hour wheel choices run from 08 to 20 (13 entries), and minute choices go in five-minute
     * steps (12 entries); these strings are parsed with Integer.valueOf when a time is confirmed.
     */
    private String[] mHourData = {"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
    private String[] mMinuteData = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    /**
     * Last values picked on the date, hour and minute wheels; only the wheel listeners in
     * createDialogView set them, and only the confirm button reads them.
     */
    private String mDateStr;
    private String mHourStr;
    private String mMinuteStr;

    @BindView(R.id.miss_content)
    LinearLayout mMissContent;

    @BindView(R.id.tv_post_time)
    TextView bookTimeTv;
    private String mPhoneNumber;
    private String mUserName;

    /**
     * Opens the time picker only if it is not already showing; the dialog itself is built once in
     * onCreate.
     */
    @OnClick(R.id.tv_post_time)
    public void onClickTime(View view) {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.user_phone_et)
    EditText userPhoneEt;
    @BindView(R.id.input_code_et)
    EditText inputCodeEt;
    @BindView(R.id.book_msg_et)
    EditText bookMsgEt;
    @BindView(R.id.send_code_tv)
    TextView codeTv;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0. Each label is
     * exactly three characters including its leading space, which the date listener relies on when
     * trimming.
     */
    String[] weekDaysName = {" 周日", " 周一", " 周二", " 周三", " 周四", " 周五", " 周六"};

    private long mHouseId;
    private long mHouseTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_book_house);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.top).setPadding(0, DpUtils.getStatusBarHeight(getResources()), 0, 0);
            //透明状态栏
            setTranslucentStatus();
        }
        if (mDialog == null) {
            mDialog = new MyDialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialogView = createDialogView();
            mDialog.setContentView(mDialogView);
        }
        // A missing extra reads as 0, which is also the house type that start(Activity, int)
        // sends.
        mHouseId = getIntent().getLongExtra(KEY_INT_HOUSE_ID, 0);
        mHouseTypeId = getIntent().getLongExtra(KEY_INT_HOUSE_TYPE_ID, 0);

        // For a logged-in user the name, phone and code inputs are hidden and their fields set to
        // null. onClickPost relies on that null state to skip the input checks, and takes name and
        // phone from mUserName and mPhoneNumber instead.
        if (UserManager.getInstance().hasLogin()) {
            mMissContent.setVisibility(View.GONE);
            userNameEt = null;
            userPhoneEt = null;
            inputCodeEt = null;
            TextView userTv = new TextView(this);
            userTv.setTextSize(14);
            userTv.setTextColor(getResources().getColor(R.color.gray_70));
            userTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            userTv.setPadding(DpUtils.viewDp2Px(15), 0, 0, 0);
            mUserName = UserManager.getInstance().userBean.realName;
            mPhoneNumber = UserManager.getInstance().userBean.phone;
            userTv.setText(mUserName + "   " + mPhoneNumber);

            LinearLayout container = (LinearLayout) findViewById(R.id.book_house_ll_container);
            LinearLayout.LayoutParams userParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DpUtils.viewDp2Px(54));

            // Index 1 places the 54dp name-and-phone row right after the container's first child,
            // and index 2 puts the 0.5dp divider, inset 15dp on both sides, directly below it.
            container.addView(userTv, 1, userParams);

            View grayView = new View(this);
            grayView.setBackgroundColor(getResources().getColor(R.color.line_divider));
            LinearLayout.LayoutParams grayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DpUtils.viewDp2Px(0.5f)));
            grayParams.leftMargin = grayParams.rightMargin = DpUtils.viewDp2Px(15);

            container.addView(grayView, 2, grayParams);
        }
        findViewById(R.id.request_house_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPost(view);
            }
        });
    }

    @OnClick(R.id.send_code_tv)
    public void onClickCode(View view) {
        // Trims the typed number and stops without any request if it fails validation; otherwise
        // it asks for the SMS code, and a successful send starts the resend countdown.
        String phoneNumber = userPhoneEt.getText().toString().trim();
        if (!ValidationUtils.checkPhoneNumber(phoneNumber)) return;
        getAuthCode(phoneNumber);
    }


    private void onClickPost(View view) {

        String phoneNumber;
        String userName;
        // Name and phone come from the stored user when logged in and from the inputs otherwise;
        // both are trimmed below before the phone is validated.
        if (UserManager.getInstance().hasLogin()) {
            phoneNumber = mPhoneNumber;
            userName = mUserName;
        } else {
            phoneNumber = userPhoneEt.getText().toString();
            userName = userNameEt.getText().toString();
        }
        // Any exception from these checks ends the submission without a request. The three input
        // checks are guarded by the EditText fields, which onCreate nulls for logged-in users. The
        // time check is passed the prompt text as the value to match, in the same way the field
        // checks are passed an empty string.
        try {
            if (CheckUtils.isNotNull(userNameEt, userPhoneEt, inputCodeEt)) {
                CheckUtils.checkIsMatchMessage(userNameEt.getText().toString().trim(), "", "请输入姓名");
                CheckUtils.checkIsMatchMessage(phoneNumber.trim(), "", "请输入手机号");
                CheckUtils.checkIsMatchMessage(inputCodeEt.getText().toString().trim(), "", "请输入验证码");
            }
            CheckUtils.checkIsMatchMessage(bookTimeTv.getText().toString().trim(), "请选择预约时间", "请选择预约时间");
        } catch (Exception e1) {
            return;
        }
        phoneNumber = phoneNumber.trim();
        userName = userName.trim();
        boolean bPhoneNumber = ValidationUtils.checkPhoneNumber(phoneNumber);

        if (bPhoneNumber) {
            Map<String, String> map = new HashMap<>();
            // Rebuilds a server timestamp from the label. Given "yyyy年MM月dd日上午 09:30", 年 and 月
            // become dashes. The regex then takes the two characters before 午 and the one after it
            // ("日上午 ") and turns them into a single space, giving "yyyy-MM-dd 09:30". Finally
            // ":00" appends the seconds. The label format written by the confirm button must stay
            // compatible with this.
            String subscribeTime = bookTimeTv.getText().toString().trim().replace("预约看房时间：", "").replace("年", "-").replace("月", "-").replaceAll("(..午.)", " ") + ":00";
            map.put("subscribeTime", subscribeTime);
            map.put("words", bookMsgEt.getText().toString().trim());
            map.put("houseId", mHouseId + "");
            map.put("houseTypeId", mHouseTypeId + "");
            map.put("customerName", userName);
            map.put("phoneNumber", phoneNumber);
            // Only guests send the SMS code; a logged-in user is identified by the stored name and
            // phone.
            if (!UserManager.getInstance().hasLogin()) {
                map.put("verificationCode", inputCodeEt.getText().toString().trim());
            }

            HttpMethods.getInstance().bookHouseService.bookHouse(map)
                    .compose(SchedulersCompat.applyIoAndMapSchedulers(UserBean.class))
                    .compose(this.<UserBean>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<UserBean>() {
                        @Override
                        public void onDelayNext(UserBean userBean) {
                            // A result with a non-empty id replaces the stored user and starts a
                            // background login with its phone and password whose result is
                            // ignored. The toast, result Intent and finish that follow run whether
                            // or not this id check passed.
                            if (userBean != null && !TextUtils.isEmpty(userBean.id)) {
                                UserManager.getInstance().updateUserBean(userBean);
                                HttpMethods.getInstance().userService.login(userBean.phone, userBean.password)
                                        .map(new HttpMethods.HttpResultFunc<UserBean>(UserBean.class))
                                        .compose(SchedulersCompat.applyIoSchedulers())
                                        .subscribe(new MySubscriber<UserBean>() {
                                            @Override
                                            public void onNext(UserBean userBean) {
                                            }
                                        });
                            }
                            ToastUtils.show(userBean.successMessage);
                            Intent data = new Intent();
                            data.putExtra(KEY_INT_HOUSE_ID, mHouseId);
                            data.putExtra(KEY_INT_HOUSE_TYPE_ID, mHouseTypeId);
                            // Hands both ids back to the caller, which launched this screen with
                            // the BOOK_HOUSE request code.
                            setResult(RESULT_OK, data);
                            BookHouseActivity.this.finish();
                        }
                    });
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    private int codeStatus = 0;


    @NonNull
    private View createDialogView() {
        View view = View.inflate(this, R.layout.widget_time_picker, null);
        final ImageView grayIv = (ImageView) view.findViewById(R.id.gray_iv);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.time_ll_container);
        MyWheelView dateView = (MyWheelView) view.findViewById(R.id.dialog_date);
        List<String> list = new ArrayList<>();
        // Builds seven date labels starting today. The first pass uses the current day, and each
        // later pass adds one day. Each label is the formatted date followed by a weekday name, so
        // a Monday gives "yyyy年MM月dd日 周一".
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(true);
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        int day_Of_Week;
        for (int i = 0; i < 7; i++) {
            if (i > 0) {
                calendar.add(Calendar.DATE, 1);
            }
            Date dat = new Date(calendar.getTimeInMillis());
            day_Of_Week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            String dayOfWeek = weekDaysName[day_Of_Week];
            list.add(df.format(dat) + dayOfWeek);
        }
        List<String> dateViewData = new ArrayList<>();
        dateViewData.addAll(list);
        dateView.getRecycledViewPool();
        dateView.setData(dateViewData, list.size());
        // Runs after the first layout, when the image height is known. Padding of 40% at top and
        // bottom leaves the middle 20% of the height for the green shape. The listener then
        // removes itself so later layouts do not apply the padding again.
        grayIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = grayIv.getHeight();
                grayIv.setImageResource(R.drawable.shape_green_theme);
                grayIv.setPadding(0, (int) (height * 0.4f), 0, (int) (height * 0.4f));
                grayIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        MyWheelView hourView = (MyWheelView) view.findViewById(R.id.dialog_hour);
        List<String> hourViewData = new ArrayList<>();
        hourViewData.addAll(Arrays.asList(mHourData));
        hourView.setData(hourViewData, mHourData.length);

        MyWheelView minuteView = (MyWheelView) view.findViewById(R.id.dialog_minute);
        List<String> minuteViewData = new ArrayList<>();
        minuteViewData.addAll(Arrays.asList(mMinuteData));

        minuteView.setData(minuteViewData, mMinuteData.length);

        // Each wheel listener uses the supplied content when it is non-empty and otherwise falls
        // back to the text of the selected view.
        dateView.setItemSelectListener(new MyWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelect(View view, int position, String content) {
                String item = ((TextView) view).getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    item = content;
                }
                // Drops the three-character weekday suffix, turning "yyyy年MM月dd日 周一" into
                // "yyyy年MM月dd日", the form the confirm button and onClickPost expect.
                mDateStr = item.substring(0, item.length() - 3);
            }
        });
        hourView.setItemSelectListener(new MyWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelect(View view, int position, String content) {
                String item = ((TextView) view).getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    item = content;
                }
                mHourStr = item;
            }
        });
        minuteView.setItemSelectListener(new MyWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelect(View view, int position, String content) {
                String item = ((TextView) view).getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    item = content;
                }
                mMinuteStr = item;
            }
        });
        view.findViewById(R.id.datw_dialog_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    // Rejects past times on today's date. Today's day of month is formatted as two
                    // digits plus 日 and searched for in the chosen date. On a match, the chosen
                    // hour is compared with the current hour, and for the same hour the chosen
                    // minute with the current minute. At 14:20 today, hour 13 is refused by the
                    // hour check and 14:15 by the minute check.
                    Calendar calendar = Calendar.getInstance();
                    int day = calendar.get(Calendar.DATE);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    String dayChange;
                    if (day < 10) {
                        dayChange = "0" + day + "日";
                    } else {
                        dayChange = day + "日";
                    }

                    if (mDateStr.contains(dayChange) && hour > Integer.valueOf(mHourStr)) {
                        ToastUtils.show("请选择正确的小时");
                        return;
                    }
                    if (mDateStr.contains(dayChange) && hour == Integer.valueOf(mHourStr) && minute > Integer.valueOf(mMinuteStr)) {
                        ToastUtils.show("请选择正确的分钟");
                        return;
                    }
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    String amOrPm = "";

                    // Hours before 12 get 上午, exactly 12:00 also gets 上午, and 12:05 or any later
                    // hour gets 下午; onClickPost strips this marker again with its regex.
                    if (Integer.valueOf(mHourStr) < 12) {
                        amOrPm = "上午 ";
                    } else if (Integer.valueOf(mHourStr) == 12) {
                        if (Integer.valueOf(mMinuteStr) == 0) {
                            amOrPm = "上午 ";
                        } else {
                            amOrPm = "下午 ";
                        }
                    } else {
                        amOrPm = "下午 ";
                    }

                    String time = amOrPm
                            + mHourStr + ":"
                            + mMinuteStr;
                    bookTimeTv.setText(mDateStr + time);
                    bookTimeTv.setTextColor(getResources().getColor(R.color.gray_6b));
                }
            }
        });
        return view;
    }

    /**
     * Counts the resend label down once per second, with tick 0 showing 60 and tick 59 showing 1.
     * At tick 60 the label is reset, the button re-enabled and the subscription ended. The button
     * stays disabled from onStart until then, and the timer also stops when the activity is
     * destroyed.
     */
    public void showCodeWait() {
        final long period = 60;
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onStart() {
                super.onStart();
                codeTv.setEnabled(false);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long time) {
                if (period - time == 0) {
                    codeTv.setText("获取验证码");
                    codeTv.setEnabled(true);
                    unsubscribe();
                } else {
                    codeTv.setText("重新发送" + (period - time));
                }

            }
        });
    }

    private void getAuthCode(String phoneNumber) {
        // On a successful send the server message is shown and the 60-second countdown starts;
        // binding to DESTROY drops the result if the activity goes away first.
        HttpMethods.getInstance().bookHouseService.getCodeSendSms(phoneNumber)
                .compose(SchedulersCompat.<CommonResult>applyIoAndMapSchedulers(CommonResult.class))
                .compose(this.<CommonResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<CommonResult>() {
                    @Override
                    protected void onDelayNext(CommonResult commonResult) {
                        ToastUtils.show(commonResult.successMessage);
                        showCodeWait();
                    }
                });
    }

    /**
     * The int id widens to long, so it lands in the same long extra that onCreate reads; the house
     * type is sent as 0.
     */
    public static void start(Activity activity, int houseId) {
        start(activity, houseId, 0);
    }

    public static void start(Activity activity, long houseId, long houseTypeId) {
        Intent intent = new Intent(activity, BookHouseActivity.class);
        intent.putExtra(KEY_INT_HOUSE_ID, houseId);
        intent.putExtra(KEY_INT_HOUSE_TYPE_ID, houseTypeId);
        activity.startActivityForResult(intent, BOOK_HOUSE);
    }
}

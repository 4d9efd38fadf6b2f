/*
 * Shows one house type of a house: background photo, price, attributes, booking state and a
 * favourite toggle, with pull-to-refresh. start puts the house id and house type id into the
 * Intent, and onCreate reads them before anything else so createPresenter can hand them to
 * HouseholdPresenter. loadData asks the presenter for a HouseDetailBean; the presenter answers
 * through setData, which keeps the bean, picks its first house type and then fills the views and
 * sets click handlers. Favourite clicks are undone on the spot and only applied when the presenter
 * calls setCollected. A successful booking comes back through onActivityResult.
 */
package com.fenvatro.oneroad.housedetail.household;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.activity.BookHouseActivity;
import com.fenvatro.oneroad.activity.PhotoActivity;
import com.fenvatro.oneroad.base.mvp.MyMvpLceActivity;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.HouseDetailBean;
import com.fenvatro.oneroad.housedetail.HouseDetailView;
import com.fenvatro.oneroad.util.DateUtils;
import com.fenvatro.oneroad.util.DpUtils;
import com.fenvatro.oneroad.util.ToastUtils;
import com.fenvatro.oneroad.view.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 户型详情
 */

public class HouseholdActivity extends MyMvpLceActivity<SwipeRefreshLayout, HouseDetailBean, HouseDetailView, HouseholdPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, HouseDetailView {

    /**
     * Filled by the generated view binder during ButterKnife.bind and nulled again on unbind.
     */
    @BindView(R.id.collect_cb)
    CheckBox mCollectCb;

    @BindView(R.id.house_bg_iv)
    ImageView mHouseBgIv;

    @BindView(R.id.rl_househead_top)
    RelativeLayout mTop;

    @BindView(R.id.finish_bt)
    ImageButton mFinishBt;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.photo_count_tv)
    TextView mPhotoCountTv;
    @BindView(R.id.house_price_tv)
    TextView mHousePriceTv;
    @BindView(R.id.house_price_unit_tv)
    TextView mHousePriceUnitTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;

    @BindView(R.id.tv_hhd_houseid)
    TextView mTvHhdHouseid;
    @BindView(R.id.tv_hhd_rentstatus)
    TextView mTvHhdRentstatus;
    @BindView(R.id.tv_hhd_housetype)
    TextView mTvHhdHousetype;
    @BindView(R.id.tv_hhd_floortype)
    TextView mTvHhdFloortype;
    @BindView(R.id.tv_hhd_decorate)
    TextView mTvHhdDecorate;
    @BindView(R.id.tv_hhd_size)
    TextView mTvHhdSize;
    @BindView(R.id.tv_hhd_price)
    TextView mTvHhdPrice;
    @BindView(R.id.tv_hhd_direction)
    TextView mTvHhdDirection;
    @BindView(R.id.tv_hhd_renttime)
    TextView mTvHhdRenttime;
    @BindView(R.id.tv_hhd_workstation)
    TextView mTvHhdWorkstation;
    @BindView(R.id.tv_hhd_entertime)
    TextView mTvHhdEntertime;
    @BindView(R.id.tv_hhd_updatetime)
    TextView mTvHhdUpdatetime;
    @BindView(R.id.book_house_tv)
    TextView mBookHouseTv;
    /**
     * Both ids come from the launching Intent and stay 0 when the extra or the Intent is absent.
     */
    private long mHouseId;
    private long mHousetypeId;

    /**
     * Keys shared by start and initArguments; both sides must use the same constants or the ids
     * read back as 0.
     */
    private static final String HOUSE_ID = "hosueId";
    private static final String HOUSETYPE_ID = "housetypeId";


    public static final String HOUSE_TYPES = "houseTypes";
    /**
     * Null until the first setData; mHouseType is always the first entry of its houseTypes list.
     */
    private HouseDetailBean mHouseDetail;
    private HouseDetailBean.HouseTypesBean mHouseType;


    /**
     * Only a booking result with RESULT_OK changes anything: the button gets the same disabled
     * in-progress state initView shows for an already ordered house.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BookHouseActivity.BOOK_HOUSE) {
            if (resultCode == RESULT_OK) {
                mBookHouseTv.setText("预约受理中");
                mBookHouseTv.setEnabled(false);
                MobclickAgent.onEvent(this,"android_xdaoz_user_yyfycg", mHouseDetail.houseName);
            }
        }
    }
                /**
                 * Arguments are read before super.onCreate so the ids are in place before the
                 * presenter is created.
                 */
                @Override
    protected void onCreate(Bundle savedInstanceState) {
        initArguments();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household);
        ButterKnife.bind(this);
        // A swipe calls onRefresh, which reloads with pullToRefresh set to true.
        contentView.setOnRefreshListener(this);
        loadData(false);
        // 适配沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the header is pushed down by the status bar height so its
            // content is not drawn beneath the translucent status bar.
            mTop.setPadding(0, DpUtils.getStatusBarHeight(getResources()), 0, 0);
            setTranslucentStatus();
        }

    }

    private void initArguments() {
        Intent intent = getIntent();
        // Without an Intent both ids keep their default of 0.
        if (intent != null) {
            mHouseId = intent.getLongExtra(HOUSE_ID, 0);
            mHousetypeId = intent.getLongExtra(HOUSETYPE_ID, 0);
        }
    }

    /**
     * Does nothing until setData has supplied a house type. The description joins labelled fields
     * with four spaces, skipping empty text fields while always adding size and rent; e.g. type
     * "A", no decoration, size 50, rental 3000 and unit "/月" give "    类型：A    面积：50
     * 租金：3000/月".
     */
    @OnClick(R.id.share_iv)
    public void share(View view) {
        if (mHouseType != null) {
            StringBuilder description = new StringBuilder();
            if (!TextUtils.isEmpty(mHouseType.houseTtypeName)) {
                description.append("    " + "类型：" + mHouseType.houseTtypeName);
            }
            if (!TextUtils.isEmpty(mHouseType.decorationName)) {
                description.append("    " + "装修：" + mHouseType.decorationName);

            }
            description.append("    " + "面积：" + mHouseType.size);
            description.append("    " + "租金：" + mHouseType.rental + mHouseType.rentUnit);
            if (!TextUtils.isEmpty(mHouseType.directionString)) {
                description.append("    " + "朝向：" + mHouseType.directionString);
            }
            if (!TextUtils.isEmpty(mHouseType.rentStatusString)) {
                description.append("    " + "状态：" + mHouseType.rentStatusString);
            }
            // The shared page address is built from the house id and the house type id.
            String url = "http://share.example/house/spaced-detail-" + mHouseDetail.houseId + "-" + mHouseType.houseTypeId + ".html?action=no_auth";
            // The text is run through Html.fromHtml and back to a plain string before going to the
            // dialog.
            ShareDialog shareDialog = ShareDialog.newInstance(mHouseType.houseName, Html.fromHtml(description.toString()).toString(), url);
            shareDialog.show(getSupportFragmentManager(), "share");
        }

    }

    @NonNull
    @Override
    public HouseholdPresenter createPresenter() {
        // Relies on initArguments having run first; otherwise both ids would be 0.
        return new HouseholdPresenter(mHouseId, mHousetypeId);
    }

    /**
     * Must only run after setData, because it reads both mHouseDetail and mHouseType without null
     * checks on them.
     */
    private void initView() {
        // 设置房源背景图
        if (mHouseType.imgs != null && mHouseType.imgs.size() > 0 && !TextUtils.isEmpty(mHouseType.imgs.get(0))) {
            // Only the first image is shown, with the configured image domain prefixed to its
            // path; a null or empty list or an empty first path falls back to the local
            // placeholder.
            Glide.with(this)
                    .load(ConfigManager.getInstance().getDomainImages() + mHouseType.imgs.get(0))//加载服务器的图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.house_placeholder)
                    .into(mHouseBgIv);
        } else {
            Glide.with(this)
                    .load(R.drawable.house_placeholder)//load本地图片
                    .into(mHouseBgIv);
        }

        // The counter always starts at 1; a null image list shows "1/0".
        mPhotoCountTv.setText("1" + "/" + (mHouseType.imgs != null ? mHouseType.imgs.size() : 0));
        // The house name, not a price, goes into the price text view, drawn in white.
        mHousePriceTv.setText(mHouseDetail.houseName);
        mHousePriceTv.setTextColor(getResources().getColor(R.color.white));
        mCollectCb.setChecked(mHouseType.collectedType);
        mTvHhdHouseid.setText(mHouseType.houseTypeCode);
        mTvHhdRentstatus.setText(mHouseType.rentStatusString);
        mTvHhdHousetype.setText(mHouseType.houseTtypeName);
        // With no attributes the floor, lease and station views keep whatever text they already
        // had.
        if (mHouseType.attributes != null) {
            mTvHhdFloortype.setText(mHouseType.attributes.floorName);
            mTvHhdRenttime.setText(mHouseType.attributes.lease);
            mTvHhdWorkstation.setText(mHouseType.attributes.station);
        }

        mTvHhdDecorate.setText(mHouseType.decorationName);
        mTvHhdSize.setText(mHouseType.size + "m²");
        mTvHhdPrice.setText(mHouseType.rental + mHouseType.rentUnit);
        mTvHhdDirection.setText(mHouseType.directionString);
        mTvHhdUpdatetime.setText(DateUtils.formatDate(mHouseType.timeUpdate, "yyyy-MM-dd HH:mm"));
        // Example: 0 months shows the immediate move-in text; 3 shows "可 3 个月后入驻".
        if (mHouseType.enterInMonth == 0) {
            mTvHhdEntertime.setText("可立即入驻");
        } else {
            mTvHhdEntertime.setText("可 " + mHouseType.enterInMonth + " 个月后入驻");
        }

        // Precedence: an existing order wins, then ownership, then the RENT_READY status; in any
        // other case the button is left as it is.
        if (mHouseDetail.ordered) {
            mBookHouseTv.setText("预约受理中");
            mBookHouseTv.setEnabled(false);
        } else {
            if (mHouseType.isOwner) {
                mBookHouseTv.setText("投放者无法预约");
                mBookHouseTv.setEnabled(false);
            } else if ("RENT_READY".equals(mHouseType.rentStatus)) {
                mBookHouseTv.setText("无法预约");
                mBookHouseTv.setEnabled(false);
            }
        }

    }

    /**
     * Runs on every setData; each setOnClickListener replaces the previous handler, so handlers
     * always act on the latest house type.
     */
    private void initEvent() {
        mFinishBt.setOnClickListener(v -> {
            finish();
        });

        mHouseBgIv.setOnClickListener(v -> {
            // Copies the list so the image domain prefix is added without changing
            // mHouseType.imgs; a null list gives an empty one.
            ArrayList<String> imgs = mHouseType.imgs == null ? new ArrayList<>() : new ArrayList<>(mHouseType.imgs);
            for (int i = 0; i < imgs.size(); i++) {
                imgs.set(i, ConfigManager.getInstance().getDomainImages() + imgs.get(i));
            }
            PhotoActivity.start(HouseholdActivity.this, imgs);
            // Analytics event for opening the gallery, tagged with the house name.
            MobclickAgent.onEvent(HouseholdActivity.this,"android_xdaoz_user_ckfyxc", mHouseDetail.houseName);
        });

        mBookHouseTv.setOnClickListener(v -> {
            // Opens the booking screen for this house and house type.
            BookHouseActivity.start(HouseholdActivity.this, mHouseDetail.houseId, mHouseType.houseTypeId);
        });

        // 收藏事件
        mCollectCb.setOnClickListener((view) -> {
            // Logged-out users get a prompt and the box is forced back to unchecked, so no request
            // is sent.
            if (!UserManager.getInstance().hasLogin()) {
                ToastUtils.show("请先登录");
                mCollectCb.setChecked(false);
                return;
            }
            // The checkbox has already toggled itself, so this is the state the user asked for.
            boolean isChecked = ((CheckBox) view).isChecked();
            // 先还原勾选状态，由收藏结果回调 setCollected 更新
            mCollectCb.setChecked(!isChecked);
            // Checked means add a favourite; unchecked cancels it with the HOUSE_TYPE kind, both
            // keyed by the user's phone and the two ids.
            String phone = UserManager.getInstance().userBean.phone;
            if (isChecked) {
                presenter.collect(phone, mHouseId, mHousetypeId);
                MobclickAgent.onEvent(HouseholdActivity.this,"android_xdaoz_user_scfy", mHouseDetail.houseName);
            } else {
                // 取消收藏
                presenter.cancelCollect(HouseholdPresenter.HOUSE_TYPE, phone, mHouseId, mHousetypeId);
            }
        });
    }

    /**
     * Both ids travel as long extras under the keys initArguments reads.
     */
    public static void start(Context context, long houseId, long houseTypeId) {
        Intent starter = new Intent(context, HouseholdActivity.class);
        starter.putExtra(HOUSE_ID, houseId);
        starter.putExtra(HOUSETYPE_ID, houseTypeId);
        context.startActivity(starter);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The same retry message is returned for every error and refresh mode.
        return "网络错误，请点击重试";
    }

    @Override
    public void setData(HouseDetailBean data) {
        // Expects houseTypes to hold at least one entry, since only the first is used.
        mHouseDetail = data;
        // Stops the refresh spinner whether the load came from a swipe or the first load.
        contentView.setRefreshing(false);
        mHouseType = data.houseTypes.get(0);
        initView();
        initEvent();
        // Sends one analytics event per data load carrying the house name and the house type size
        // as strings.
        Map<String, String> eventValue=new HashMap<String, String>();
        eventValue.put("houseName", data.houseName);
        eventValue.put("hosueTypeSize", String.valueOf(mHouseType.size));
        MobclickAgent.onEvent(HouseholdActivity.this,"android_xdaoz_user_ckfy",eventValue);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The presenter decides how to fetch; false is used for the first load and true for
        // swipes.
        presenter.loadData(pullToRefresh);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Also stops the spinner so a failed pull-to-refresh does not keep spinning.
        contentView.setRefreshing(false);
    }

    @Override
    public void setCollected(boolean isChecked) {
        // Presenter callback after a favourite request; this is the only place a logged-in click's
        // new state reaches the checkbox.
        mCollectCb.setChecked(isChecked);
    }
}

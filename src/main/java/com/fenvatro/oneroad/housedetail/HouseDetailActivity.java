/*
 * Shows one house's details. The id arrives as an Intent extra, a presenter built from it loads a
 * HouseDetailBean, and setData fills the header, info labels, household list, introductions,
 * description and video tabs. A loading dialog shown in onCreate is dismissed half a second after
 * either content or an error is shown, and cancelling it closes the screen. Click and scroll
 * handlers are attached only in setData, after mResult is set. A booking result comes back through
 * onActivityResult, and the collect state through setCollected.
 */
package com.fenvatro.oneroad.housedetail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.activity.BookHouseActivity;
import com.fenvatro.oneroad.activity.PhotoActivity;
import com.fenvatro.oneroad.base.mvp.MyMvpLceActivity;
import com.fenvatro.oneroad.entity.bean.HouseDetailBean;
import com.fenvatro.oneroad.housedetail.household.HouseholdActivity;
import com.fenvatro.oneroad.housedetail.houselocation.HouseLocationActivity;
import com.fenvatro.oneroad.util.DpUtils;
import com.fenvatro.oneroad.util.HtmlUtils;
import com.fenvatro.oneroad.util.ToastUtils;
import com.fenvatro.oneroad.view.LoadingDialog;
import com.fenvatro.oneroad.view.PagerSlidingTabStrip;
import com.fenvatro.oneroad.view.ShareDialog;
import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.labelview.LabelView;

/**
 * The generic arguments give the base LCE screen its content view type, data type, view interface
 * and presenter; swipe refresh reloads with pullToRefresh true.
 */
public class HouseDetailActivity extends MyMvpLceActivity<RelativeLayout, HouseDetailBean, HouseDetailView,
        HouseDetailPresenter> implements HouseDetailView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Extra key used by start; it matches the key the extra injector reads.
     */
    public static final String HOUSE_ID = "houseId";
    /**
     * Set by Dart.inject in onCreate from the launch extra; a missing extra makes injection throw.
     */
    @InjectExtra(HOUSE_ID)
    long houseId;

    // 背景图+标题
    @BindView(R.id.rl_househead_top)
    RelativeLayout mTop;
    @BindView(R.id.finish_bt)
    ImageButton mFinishBt;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.photo_count_tv)
    TextView mPhotoCountTv;
    @BindView(R.id.loadingView)
    ProgressBar mLoadingView;
    @BindView(R.id.house_bg_iv)
    ImageView mHouseBgIv;
    @BindView(R.id.house_price_tv)
    TextView mHousePriceTv;
    @BindView(R.id.house_price_unit_tv)
    TextView mHousePriceUnitTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;

    // 房源信息
    @BindView(R.id.tv_housedetail_houseid)
    LabelView mTvHousedetailHouseid;
    @BindView(R.id.tv_housedetail_houseaddress)
    LabelView mTvHousedetailHouseaddress;
    @BindView(R.id.tv_housedetail_rentcount)
    LabelView mTvHousedetailRentcount;
    @BindView(R.id.tv_housedetail_housesize)
    LabelView mTvHousedetailHousesize;

    // 房型
    @BindView(R.id.rv_housedetail_household)
    RecyclerView mRvHousedetailHousehold;

    //房源描述
    @BindView(R.id.tv_housedetail_desc)
    TextView mTvHousedetailDesc;

    @BindView(R.id.book_house_tv)
    TextView mBookHouseTv;

    @BindView(R.id.contentView)
    RelativeLayout mContentView;

    @BindView(R.id.tv_hd_morehouse)
    TextView mTvHdMorehouse;

    @BindView(R.id.ll_introduce)
    LinearLayout mLlIntroduce;

    @BindView(R.id.iv_housedetail_location)
    ImageView mIvHousedetailLocation;

    @BindView(R.id.collect_cb)
    CheckBox mCollectCb;

    @BindView(R.id.tv_price)
    TextView mTvPrice;

    @BindView(R.id.tv_price_unit)
    TextView mTvPriceUnit;

    @BindView(R.id.tv_house_type)
    LabelView mTvHousetype;

    @BindView(R.id.tv_zone)
    LabelView mTvZone;

    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.rl_housesdetail_housevideo)
    RelativeLayout mHouseVideo;
    @BindView(R.id.view_housesdetail_videoline)
    View mVideoLine;
    @BindView(R.id.vp_housesdetail_allvideo)
    ViewPager mVideoPager;
    @BindView(R.id.psts_housesdetail_video)
    PagerSlidingTabStrip mPageTab;
    @BindView(R.id.nsc_housedetail_sv)
    NestedScrollView mNestedScrollView;
    /**
     * Pager adapter for the video tabs, created only when the house has at least one video.
     */
    private MyVideoPager mVideoAdapter;
    /**
     * Starts empty and is replaced by the loaded house's video list in initView; the pager
     * adapter's count and titles read it.
     */
    private List<HouseDetailBean.HouseVideoListBean> mVideoList = new ArrayList<>();

    /**
     * List adapter over the house types; initEvent attaches the item click listener to it, so
     * initView must build it first.
     */
    private HouseDetailAdapter mHouseDetailAdapter;
    private LoadingDialog mDialog;
    /**
     * Height of the household list at its first layout, before it is capped to three rows; the
     * more button restores this height.
     */
    private int mMeasuredHeight;
    /**
     * Static, so every instance of this screen shares it; initTabs writes one video fragment per
     * position and the pager reads them back by position.
     */
    private static SparseArrayCompat<VideoFragment> cacheFragments = new SparseArrayCompat<>();

    /**
     * The loaded house, null until setData; initEvent's handlers and onActivityResult read it.
     */
    private HouseDetailBean mResult;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code BOOK_HOUSE and RESULT_OK mark a finished booking; the analytics event needs
        // the loaded house, which a recreated screen may not have yet.
        if (requestCode == BookHouseActivity.BOOK_HOUSE && resultCode == Activity.RESULT_OK) {
            // Same disabled state that initEvent sets for a house already marked ordered.
            mBookHouseTv.setText("预约受理中");
            mBookHouseTv.setEnabled(false);
            if (mResult != null) {
                MobclickAgent.onEvent(this, "android_xdaoz_user_yylpcg", mResult.houseName);
            }
        }
    }

    /**
     * Lets the base class show the error, then dismisses the loading dialog 500 ms later through
     * the content view's message queue.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        this.mContentView.postDelayed(() -> mDialog.dismiss(), 500);
    }

    /**
     * Switches the three LCE views directly instead of calling the base class, then dismisses the
     * loading dialog 500 ms later.
     */
    @Override
    public void showContent() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        // Because the dismiss is posted, it runs on the main thread after onCreate has returned
        // and assigned mDialog, even though loading starts before the dialog is created.
        this.mContentView.postDelayed(() -> mDialog.dismiss(), 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // houseId is injected before super.onCreate, so createPresenter, which passes it on, sees
        // the launch value even if it is called during that call.
        Dart.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        // Binding comes after setContentView because it looks the views up in that layout.
        ButterKnife.bind(this);
        loadData(false);
        // From KitKat on, the status bar is made translucent and the header is padded by the bar's
        // height so its content sits below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mTop.setPadding(0, DpUtils.getStatusBarHeight(getResources()), 0, 0);
            setTranslucentStatus();
        }
        mDialog = LoadingDialog.createDialog(this, R.style.LoadingDialog_white);
        mDialog.show();
        // Cancelling the loading dialog, for example with Back, leaves the screen.
        mDialog.setOnCancelListener(dialog -> finish());
    }

    @NonNull
    @Override
    public HouseDetailPresenter createPresenter() {
        return new HouseDetailPresenter(houseId);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The exception's own message becomes the error text for the base LCE screen.
        return e.getMessage();
    }

    @Override
    public void setData(HouseDetailBean data) {
        // The result is stored first because initView and initEvent read mResult; initView must
        // also run before initEvent, which needs the adapter it creates.
        this.mResult = data;
        initView();
        initEvent();
        // Scrolls back to the top 10 ms later, after the views added above have had a chance to
        // lay out.
        mNestedScrollView.postDelayed(() -> {
            mNestedScrollView.scrollTo(0, 0);
        }, 10);
        // Records a view event with the analytics agent, using the house name as its value.
        MobclickAgent.onEvent(this, "android_xdaoz_user_cklpxq", data.houseName);
    }

    /**
     * Fills every section from mResult. It also rewrites mResult.houseImgs (null becomes empty)
     * and mResult.description (tags removed), and later handlers read both.
     */
    private void initView() {
        // The header shows the first image, fetched from domainImages plus the path (for example
        // "img/" and "a.jpg" give "img/a.jpg"), cropped to fill and cached on disk. A missing or
        // empty first path falls back to the placeholder drawable.
        if (mResult.houseImgs != null && mResult.houseImgs.size() > 0 && !TextUtils.isEmpty(mResult.houseImgs.get
                (0))) {
            Glide.with(this).load(mResult.domainImages + mResult.houseImgs.get(0)).diskCacheStrategy(DiskCacheStrategy
                    .ALL).centerCrop()
                    .placeholder(R.drawable.house_placeholder)
                    .into(mHouseBgIv);
        } else {
            Glide.with(this).load(R.drawable.house_placeholder).into(mHouseBgIv);
        }
        mTitleTv.setText(mResult.houseName);
        // A null image list counts as an empty one, as the header above treats it.
        if (mResult.houseImgs == null) {
            mResult.houseImgs = new ArrayList<>();
        }
        // The counter is set to the first image, so 5 images show "1/5".
        mPhotoCountTv.setText("1/" + mResult.houseImgs.size());
        mCollectCb.setChecked(mResult.collected);
        mTvPrice.setText(String.valueOf(mResult.price));
        mTvHousetype.setText(mResult.houseType);
        mTvHousedetailHouseid.setText(String.valueOf(mResult.houseCode));
        mTvZone.setText(mResult.l4AreaName);
        mTvHousedetailHouseaddress.setText(mResult.houseAddress);
        mTvHousedetailRentcount.setText(mResult.houseTypeCount + " 套");
        // The size range reads min~max, for example 45~90m².
        mTvHousedetailHousesize.setText(mResult.minSize + "~" + mResult.maxSize + "m²");
        mHouseDetailAdapter = new HouseDetailAdapter(mResult.houseTypes);
        // With nested scrolling off and an auto-measuring layout manager, the list does not scroll
        // on its own inside the scroll view and takes its height from its rows.
        mRvHousedetailHousehold.setNestedScrollingEnabled(false);
        mRvHousedetailHousehold.setHasFixedSize(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        mRvHousedetailHousehold.setLayoutManager(layoutManager);
        mRvHousedetailHousehold.setAdapter(mHouseDetailAdapter);
        // Read outside the listener, so the one-time layout callback compares this fixed count
        // with three.
        final int size = mResult.houseTypes.size();
        final int MAX_HOUSEHOLD = 3;
        // Runs on the first global layout only. It records the height, then either caps the list
        // to three rows or hides the more button when there are three types or fewer.
        mRvHousedetailHousehold.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Measured before the cap is applied, so it holds the height that the more button
                // puts back.
                mMeasuredHeight = mRvHousedetailHousehold.getMeasuredHeight();
                if (size > MAX_HOUSEHOLD) {
                    ViewGroup.LayoutParams layoutParams = mRvHousedetailHousehold.getLayoutParams();
                    // With 5 types, the height becomes 3 × 90 dp in pixels, which shows the first
                    // three rows.
                    layoutParams.height = MAX_HOUSEHOLD * DpUtils.viewDp2Px(90);
                } else {
                    mTvHdMorehouse.setVisibility(View.GONE);
                }
                // Removing the listener stops later layouts from writing the capped height into
                // mMeasuredHeight.
                mRvHousedetailHousehold.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The number in the label is the count of rows beyond three, for example 2 for 5 types.
        if (mResult.houseTypes != null && mResult.houseTypes.size() > MAX_HOUSEHOLD) {
            mTvHdMorehouse.setText("更多房源（" + (size - MAX_HOUSEHOLD) + "套）");
        }
        // Adds one inflated row per introduces entry, with the key as the title and the value as
        // the text, in the map's iteration order.
        for (String strType : mResult.introduces.keySet()) {
            View inflate = View.inflate(this, R.layout.include_house_introduce, null);
            TextView type = (TextView) inflate.findViewById(R.id.tv_introduce_type);
            TextView desc = (TextView) inflate.findViewById(R.id.tv_introduce_desc);
            type.setText(strType);
            desc.setText(mResult.introduces.get(strType));
            mLlIntroduce.addView(inflate);
        }
        // The stripped text is stored back, so the share dialog reuses it; Html.fromHtml then
        // renders whatever markup is left.
        mResult.description = HtmlUtils.htmlRemoveTag(mResult.description);
        mTvHousedetailDesc.setText(Html.fromHtml(mResult.description));
        // Replaces the empty starting list; initTabs and the pager adapter then read this list.
        mVideoList = mResult.houseVideoList;
        initTabs();
    }

    /**
     * Wires the handlers against the loaded mResult and sets the booking button's state; only
     * setData calls it.
     */
    private void initEvent() {
        mFinishBt.setOnClickListener(view -> finish());
        // The image list is copied before domainImages is prefixed to each path, so
        // mResult.houseImgs keeps bare paths and a second tap does not prefix twice. For example,
        // ["a.jpg"] becomes [domainImages + "a.jpg"].
        mHouseBgIv.setOnClickListener(view -> {
            ArrayList<String> urls = new ArrayList<>(mResult.houseImgs);
            for (int i = 0; i < urls.size(); i++) {
                urls.set(i, mResult.domainImages + urls.get(i));
            }
            PhotoActivity.start(HouseDetailActivity.this, urls);
            MobclickAgent.onEvent(this, "android_xdaoz_user_cklpxc", mResult.houseName);
        });

        mLlAddress.setOnClickListener(view -> {
            HouseLocationActivity.start(HouseDetailActivity.this, mResult);
        });

        // Restores the height measured at first layout, so every house type shows, and then hides
        // the button.
        mTvHdMorehouse.setOnClickListener(view -> {
            ViewGroup.LayoutParams layoutParams = mRvHousedetailHousehold.getLayoutParams();
            layoutParams.height = mMeasuredHeight;
            mRvHousedetailHousehold.setLayoutParams(layoutParams);
            view.setVisibility(View.GONE);
        });

        mBookHouseTv.setOnClickListener(view -> {
            BookHouseActivity.start(HouseDetailActivity.this, (int) houseId);
        });

        // Copies the house name onto the tapped type, then opens its household screen with the
        // house id and type id.
        mHouseDetailAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            HouseDetailBean.HouseTypesBean houseTypesBean = mResult.houseTypes.get(position);
            houseTypesBean.houseName = mResult.houseName;
            HouseholdActivity.start(HouseDetailActivity.this, mResult.houseId, houseTypesBean.houseTypeId);
        });

        // The share text is the tag-stripped description from initView, turned into plain text by
        // Html.fromHtml; the link embeds the house id.
        mShareIv.setOnClickListener(view -> {
            String url = "http://share.house.example/house/detail-" + mResult.houseId + ".html?action=no_auth";
            ShareDialog.newInstance(mResult.houseName, Html.fromHtml(mResult.description).toString(), url).show
                    (getSupportFragmentManager(), "share");
        });

        // By click time the box has already toggled. Without a login it is forced back to
        // unchecked. Otherwise the new state picks collect or cancel, and the box is put back to
        // its earlier state, so the change shows only once setCollected sets it.
        mCollectCb.setOnClickListener(view -> {
            if (!UserManager.getInstance().hasLogin()) {
                ToastUtils.show("请先登录");
                ((CheckBox) view).setChecked(false);
            } else {
                // checked is the state the user asked for: true means collect and false means
                // cancel.
                boolean checked = ((CheckBox) view).isChecked();
                mCollectCb.setChecked(!checked);
                final String phone = UserManager.getInstance().userBean.phone;
                if (checked) {
                    presenter.collect(phone, houseId, 0);
                    MobclickAgent.onEvent(this, "android_xdaoz_user_sclp", mResult.houseName);
                } else {
                    presenter.cancelCollect(HouseDetailPresenter.HOUSE, phone, houseId, 0);
                }
            }
        });
        // Makes the header a solid theme colour once the scroll passes the image height less the
        // toolbar and status bar. For example, a 600 px image, 48 dp as 144 px and a 72 px status
        // bar give 384, so at scrollY 385 the header turns solid and the counter is blanked.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int measuredHeight = mHouseBgIv.getMeasuredHeight(); //图片高度
            int dp48 = DpUtils.viewDp2Px(48); //toolbar高度
            int statusBarHeight = DpUtils.getStatusBarHeight(getResources()); //statusbar高度
            int bgHeight = measuredHeight - dp48 - statusBarHeight;
            if (scrollY > bgHeight) { //scrollY代表y轴的滚动值
                mTop.setBackgroundResource(R.color.theme_blue);
                mPhotoCountTv.setText("");
            } else {
                mTop.setBackgroundResource(R.drawable.shape_shadow_up);
                mPhotoCountTv.setText("1/" + mResult.houseImgs.size());
            }
        });
        // An ordered house takes precedence over ownership; either case disables booking with its
        // own label, and otherwise the button is left as it is.
        if (mResult.ordered) {
            mBookHouseTv.setText("预约受理中");
            mBookHouseTv.setEnabled(false);
        } else if (mResult.isOwner) {
            mBookHouseTv.setText("投放者无法预约");
            mBookHouseTv.setEnabled(false);
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is false on the first load from onCreate and true from onRefresh.
        presenter.loadData(pullToRefresh);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Launches this screen with the id stored under HOUSE_ID as a long, which the extra injector
     * casts back to Long.
     */
    public static void start(Context context, long houseId) {
        Intent starter = new Intent(context, HouseDetailActivity.class);
        starter.putExtra(HOUSE_ID, houseId);
        context.startActivity(starter);
    }

    /**
     * Hides all four video views when there are no videos. Otherwise it fills the shared fragment
     * cache, styles the tab strip, sets a new adapter and then links the strip to the pager.
     */
    private void initTabs() {
        if (mVideoList.size() == 0) {
            mVideoLine.setVisibility(View.GONE);
            mVideoPager.setVisibility(View.GONE);
            mPageTab.setVisibility(View.GONE);
            mHouseVideo.setVisibility(View.GONE);
        } else {
            mVideoLine.setVisibility(View.VISIBLE);
            mVideoPager.setVisibility(View.VISIBLE);
            mPageTab.setVisibility(View.VISIBLE);
            mHouseVideo.setVisibility(View.VISIBLE);
            for (int i = 0; i < mVideoList.size(); i++) {
                HouseDetailBean.HouseVideoListBean data = mVideoList.get(i);
                // Overwrites positions 0 to n−1 only; entries left from an earlier, longer list
                // stay in the cache but lie beyond getCount.
                cacheFragments.put(i, VideoFragment.newInstance(data.videoUrl, data.copyImgUrl, mResult.houseName));
            }
            mPageTab.setAverageTabAuto(true);
            mPageTab.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
            mPageTab.setIndicatorColor(getResources().getColor(R.color.white));
            mPageTab.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.dp_60));
            mPageTab.setUnderlineColor(getResources().getColor(R.color.pager_sliding_divider_color));
            mPageTab.setDividerColor(getResources().getColor(R.color.pager_sliding_divider_color));
            mPageTab.setUnderlineHeight(getResources().getDimensionPixelSize(R.dimen.margin_0_5));
            mPageTab.setDividerWidth(getResources().getDimensionPixelSize(R.dimen.margin_0_5));
            mPageTab.setTabPaddingTop(getResources().getDimensionPixelSize(R.dimen.sp_12));
            mPageTab.setTabPaddingBottom(getResources().getDimensionPixelSize(R.dimen.sp_12));
            mPageTab.setTabPaddingLeftRight(getResources().getDimensionPixelSize(R.dimen.dp_10));
            mPageTab.setTextColor(getResources().getColor(R.color.pager_sliding_tab_text));
            mPageTab.setHighLightTextColor(getResources().getColor(R.color.theme_blue));
            mVideoAdapter = new MyVideoPager(getSupportFragmentManager());
            mVideoPager.setAdapter(mVideoAdapter);
            // The limit equals the video count, so every video page stays created while the pager
            // is shown.
            mVideoPager.setOffscreenPageLimit(mVideoList.size());

            mPageTab.setViewPager(mVideoPager);
        }
    }

    @Override
    public void setCollected(boolean isChecked) {
        mCollectCb.setChecked(isChecked);
    }

    /**
     * Serves the cached video fragments by position, and takes the count and tab titles from
     * mVideoList.
     */
    private class MyVideoPager extends FragmentPagerAdapter {

        public MyVideoPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment that initTabs cached for this position instead of creating one.
            return cacheFragments.get(position);
        }

        @Override
        public int getCount() {
            return mVideoList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the video's place field.
            return mVideoList.get(position).place;
        }
    }
}

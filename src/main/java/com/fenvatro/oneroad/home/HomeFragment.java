/*
 * Home screen: a swipe-to-refresh list whose header holds an advert banner, the chosen city and a
 * search entry. Loads go through HomePresenter, and setData stores the image domain, fills the
 * list adapter and creates or refreshes the banner adapter. The fragment is on the Otto bus while
 * its view exists, and any HttpMethods event posted there starts a new load. Tapping the city
 * opens city selection with the current city, and tapping search opens house search.
 */
package com.fenvatro.oneroad.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.bumptech.glide.Glide;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.activity.CitySelectActivity;
import com.fenvatro.oneroad.base.mvp.MyMvpLceFragment;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.HomeBean;
import com.fenvatro.oneroad.finding.searchhouse.SearchHouseActivity;
import com.fenvatro.oneroad.home.webview.WebActivity;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.otto.BusManager;
import com.fenvatro.oneroad.util.PreUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeFragment extends MyMvpLceFragment<SwipeRefreshLayout, HomeBean, HomeView, HomePresenter>
        implements HomeView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.loadingView)
    ProgressBar mLoadingView;
    @BindView(R.id.rv_home_content)
    RecyclerView mRvHomeContent;
    @BindView(R.id.header)
    RecyclerViewHeader mHeader;
    @BindView(R.id.view_page)
    RollPagerView mViewPage;
    @BindView(R.id.city_name_tv)
    TextView mCityNameTv;
    @BindView(R.id.search_et)
    TextView mSearchEt;
    @BindView(R.id.contentView)
    SwipeRefreshLayout mContentView;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    /**
     * Created anew in each onViewCreated, so it belongs to the current view.
     */
    private HomeAdapter mHomeAdapter;
    private HomeLoopAdapter mHomeLoopAdapter;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view pairs with registering in onCreateView, so a view recreated
        // without a new fragment registers only once.
        BusManager.getInstance().unRegister(this);
        // The banner adapter belongs to this view's pager; a new view gets a new one.
        mHomeLoopAdapter = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Registering here lets onReplaceHost receive HttpMethods events from the bus.
        BusManager.getInstance().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so a value stored while the fragment was away shows on return.
        mCityNameTv.setText(PreUtils.getString("cityChoose"));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContentView.setOnRefreshListener(this);
        mHomeAdapter = new HomeAdapter(getActivity());
        mRvHomeContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvHomeContent.setAdapter(mHomeAdapter);
        mHeader.attachTo(mRvHomeContent);

        // The city shown is whatever "cityChoose" holds; onResume shows a newly chosen one.
        mCityNameTv.setText(PreUtils.getString("cityChoose"));
        mCityNameTv.setOnClickListener(v -> CitySelectActivity.start(getActivity(), PreUtils.getString("cityChoose")));

        mLlSearch.setOnClickListener(v -> SearchHouseActivity.start(getContext()));

        // The first load passes pullToRefresh as false; a swipe passes true through onRefresh.
        loadData(false);
    }

    @NonNull
    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Every error gets the same message, whatever the exception or load mode.
        return "网络错误，请点击重试";
    }

    @Override
    public void setData(HomeBean data) {
        // Image URLs combine this domain with relative paths, so banner images depend on it; it is
        // stored before the banner adapter gets its data.
        ConfigManager.getInstance().setDomainImages(data.getDomainImages());
        mHomeAdapter.setData(data);
        mHomeAdapter.notifyDataSetChanged();

        // The first data after a new view creates the banner adapter; later loads hand it the new
        // list.
        if (mHomeLoopAdapter == null) {
            mHomeLoopAdapter = new HomeLoopAdapter(mViewPage, data.getAdvertiseModels());
            mViewPage.setAdapter(mHomeLoopAdapter);
        } else {
            mHomeLoopAdapter.setNewData(data.getAdvertiseModels());
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // All loads go through here, whether they come from the first load, a swipe or a bus
        // event.
        presenter.loadHomeBeans(pullToRefresh);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the swipe spinner once content shows; otherwise it would keep spinning after a
        // pull-to-refresh.
        mContentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Does the same on errors, so a failed refresh does not leave the spinner running.
        mContentView.setRefreshing(false);
    }

    @Subscribe
    public void onReplaceHost(HttpMethods instance) {
        loadData(false);
    }

    /**
     * Banner pages, one ImageView per advert; getRealCount gives the number of adverts in the
     * loop.
     */
    static class HomeLoopAdapter extends LoopPagerAdapter {

        private List<HomeBean.AdvertiseModelsBean> data;

        public HomeLoopAdapter(RollPagerView viewPager, List<HomeBean.AdvertiseModelsBean> data) {
            super(viewPager);
            this.data = data;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // position must be below getRealCount; the item is captured for the click handler.
            final HomeBean.AdvertiseModelsBean item = data.get(position);
            ImageView view = new ImageView(container.getContext());
            Glide.with(container.getContext())
                    .load(ConfigManager.getInstance().getDomainImages() + item.getImgUrl())
                    .centerCrop()
                    .error(R.drawable.house_placeholder)
                    .placeholder(R.drawable.house_placeholder)
                    .into(view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(v -> {
                String linkUrl = item.getLinkUrl();
                // Adverts with no link do nothing on tap and log no event.
                if (!TextUtils.isEmpty(linkUrl)) {
                    WebActivity.start(container.getContext(), item.getTitle(), linkUrl);

                    // The tap is counted as a Umeng analytics event with the advert's title.
                    MobclickAgent.onEvent(container.getContext(), "android_xdaoz_user_ggl", item.getTitle());
                }
            });
            return view;
        }

        @Override
        public int getRealCount() {
            return data.size();
        }

        public void setNewData(List<HomeBean.AdvertiseModelsBean> data) {
            // Swaps the list reference and redraws; the old list is not changed.
            this.data = data;
            notifyDataSetChanged();
        }
    }
}

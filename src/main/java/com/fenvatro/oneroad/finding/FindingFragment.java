/*
 * House search list with a drop-down filter menu, pull-to-refresh and paging. A second menu and a
 * lazily built map view take the list menu's place when the user switches to map mode. A filter
 * change from the list menu replaces mParams, and every request copies mParams and adds a pageNo.
 * Page 1 is loaded on first show, on refresh and on a filter change, while load-more asks for the
 * page after the last one received. setData replaces the rows and addData appends them, and both
 * record the pageNo and totalPage that decide whether more pages remain.
 */
package com.fenvatro.oneroad.finding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.mvp.MyMvpLceFragment;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.HouseSearchResultBean;
import com.fenvatro.oneroad.finding.mapfind.MapLayout;
import com.fenvatro.oneroad.finding.searchhouse.SearchHouseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * “找房”页面：按区域、面积、单价等筛选的房源列表，可切换到地图找房
 */
public class FindingFragment extends MyMvpLceFragment<SwipeRefreshLayout, HouseSearchResultBean, FindingView, FindingPresenter>
        implements FindingView {

    /**
     * Titles of the four drop-down columns, in display order.
     */
    private static final String[] TITLES = {"区域", "面积", "单价", "更多"};

    private FindingAdapter mAdapter;
    private DropDownMenu mListMenu;
    private DropDownMenu mMapMenu;
    private MapLayout mMapLayout;
    /**
     * Current filter without pageNo. It is replaced as a whole on each filter change, and params
     * only reads it.
     */
    private Map<String, String> mParams = new HashMap<>();
    /**
     * Page number and page count from the latest response. Both start at 0, so a load-more before
     * any response finds no next page.
     */
    private int mPageNo;
    private int mTotalPage;

    public static FindingFragment newInstance() {
        return new FindingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finding, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        mMapMenu = (DropDownMenu) view.findViewById(R.id.mapDropDownMenu);
        mListMenu.setMenuAdapter(new DropMenuAdapter(getContext(), TITLES,
                ConfigManager.getInstance().getRepackedSearchParamInfo(),
                (position, positionTitle, params, isParamsChanged, latitude, longitude) -> {
                    mListMenu.setPositionIndicatorText(position, positionTitle);
                    mListMenu.close();
                    if (isParamsChanged) {
                        // Stores a copy, so the stored filter stays separate from the map the menu
                        // passed in.
                        mParams = new HashMap<>(params);
                        // Reloads from page 1 only when the filter really changed; picking the
                        // same option just closes the menu.
                        loadData(false);
                    }
                }));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_finding);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; the first response fills it through setData.
        mAdapter = new FindingAdapter(R.layout.item_find_rv, null);
        // the loading row shows while another page follows
        mAdapter.openLoadMore(1, true);
        mAdapter.setOnLoadMoreListener(this::loadNextPage);
        recyclerView.setAdapter(mAdapter);
        // contentView is the SwipeRefreshLayout declared as the content view type, and a pull
        // reloads page 1.
        contentView.setOnRefreshListener(() -> loadData(true));

        view.findViewById(R.id.tv_finding_search).setOnClickListener(v -> SearchHouseActivity.start(getContext()));
        TextView switchTv = (TextView) view.findViewById(R.id.tv_finding_switch);
        switchTv.setOnClickListener(v -> {
            // The map menu's visibility serves as the mode flag: when it is not visible, the tap
            // switches to map mode.
            boolean toMap = mMapMenu.getVisibility() != View.VISIBLE;
            // MapLayout is created and added to the container only on the first switch to the map,
            // and reused after that.
            if (toMap && mMapLayout == null) {
                mMapLayout = new MapLayout(getContext());
                ((FrameLayout) view.findViewById(R.id.map_container)).addView(mMapLayout);
                mMapLayout.setDropdownMenu(mMapMenu);
            }
            mMapMenu.setVisibility(toMap ? View.VISIBLE : View.GONE);
            mListMenu.setVisibility(toMap ? View.GONE : View.VISIBLE);
            // The button names the mode the next tap switches to.
            switchTv.setText(toMap ? "列表" : "地图");
        });
        loadData(false);
    }

    private void loadNextPage() {
        // Example: after a response with pageNo 2 and totalPage 3 this requests page 3, while with
        // pageNo 3 it only turns the loading row off.
        if (mPageNo < mTotalPage) {
            presenter.loadData(false, true, params(mPageNo + 1));
        } else {
            mAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * Example: a pageNo of 2 is put as "2" into a fresh copy, so mParams itself never holds a page
     * number.
     */
    private Map<String, String> params(int pageNo) {
        Map<String, String> params = new HashMap<>(mParams);
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    @Override
    public FindingPresenter createPresenter() {
        return new FindingPresenter();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return e.getMessage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Always asks for page 1; loadNextPage passes true in the same argument position for later
        // pages.
        presenter.loadData(pullToRefresh, false, params(1));
    }

    @Override
    public void setData(HouseSearchResultBean data) {
        // Replaces all rows, as on a first load, refresh or filter change.
        mAdapter.setNewData(data.houseList);
        showPage(data);
    }

    @Override
    public void addData(HouseSearchResultBean result) {
        mAdapter.addData(result.houseList);
        showPage(result);
    }

    private void showPage(HouseSearchResultBean data) {
        mPageNo = data.pageNo;
        mTotalPage = data.totalPage;
        // Keeps the loading row only while pages remain; pageNo 3 of totalPage 3 turns it off.
        mAdapter.notifyDataChangedAfterLoadMore(mPageNo < mTotalPage);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the refresh spinner once content shows after a pull.
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Stops the spinner on failure as well, so a failed pull does not leave it turning.
        contentView.setRefreshing(false);
    }
}

/*
 * Paged list of the houses in one topic, titled with the topic name passed to start. Page 1 is
 * requested on create, and load-more asks for the page after the last one received. setData
 * replaces the rows for page 1 and appends them otherwise, and keeps the loading row while the
 * response's next flag is set. Tapping a row opens that house's detail.
 */
package com.fenvatro.oneroad.home.housetopic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.mvp.MyMvpLceActivity;
import com.fenvatro.oneroad.entity.bean.TopicHousesResponse;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;

/**
 * 专题房源列表，分页加载
 */
public class HouseTopicActivity extends MyMvpLceActivity<RecyclerView, TopicHousesResponse, HouseTopicView,
        HouseTopicPresenter> implements HouseTopicView {

    private static final String TOPIC_ID = "topicId";
    private static final String TOPIC_NAME = "topicName";

    private HouseTopicAdapter mAdapter;
    /**
     * Page number of the latest response, the base for the next load-more request.
     */
    private int mPageNo;

    public static void start(Context context, int topicId, String topicName) {
        Intent starter = new Intent(context, HouseTopicActivity.class);
        starter.putExtra(TOPIC_ID, topicId);
        starter.putExtra(TOPIC_NAME, topicName);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_topic);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra(TOPIC_NAME));
        findViewById(R.id.finish_bt).setOnClickListener(v -> finish());
        mAdapter = new HouseTopicAdapter(this, null);
        mAdapter.openLoadMore(1, true);
        // Example: once page 2 has arrived, this requests page 3.
        mAdapter.setOnLoadMoreListener(() -> presenter.loadTopicHouses(false, topicId(), mPageNo + 1));
        mAdapter.setOnRecyclerViewItemClickListener((view, position) ->
                HouseDetailActivity.start(this, mAdapter.getData().get(position).houseId));
        contentView.setLayoutManager(new LinearLayoutManager(this));
        contentView.setAdapter(mAdapter);
        loadData(false);
    }

    private int topicId() {
        // Gives 0 when the extra is missing.
        return getIntent().getIntExtra(TOPIC_ID, 0);
    }

    @NonNull
    @Override
    public HouseTopicPresenter createPresenter() {
        return new HouseTopicPresenter();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return e.getMessage();
    }

    @Override
    public void setData(TopicHousesResponse data) {
        mPageNo = data.pageNo;
        // A page-1 response, from the first load or a reload, replaces the earlier rows instead of
        // appending to them.
        if (data.pageNo == 1) {
            mAdapter.setNewData(data.results);
        } else {
            mAdapter.addData(data.results);
        }
        // The response's next flag decides whether the loading row stays.
        mAdapter.notifyDataChangedAfterLoadMore(data.next);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadTopicHouses(pullToRefresh, topicId(), 1);
    }
}

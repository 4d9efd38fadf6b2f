/*
 * Lets the user pick a building name from a list fetched from the server, filter that list by
 * typing, or type a name and confirm it. The request started in onCreate fills mHouseList, builds
 * the list view and adapter, and then clears the search field. Clearing the field runs
 * onTextChange, which fills the adapter with a filtered copy. Picking a row or pressing save posts
 * an OttoBean keyed by R.id.house_name_tv on the bus and closes the activity.
 */
package com.fenvatro.oneroad.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.entity.bean.HouseNameBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.otto.BusManager;
import com.fenvatro.oneroad.otto.OttoBean;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.MySubscriber;
import com.fenvatro.oneroad.util.UIUtils;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class HouseListActivity extends BaseActivity {
    public static final String FROM_TYPE = "fromType";
    public static final String FIND_HOUSE = "委托找房";
    public static final String POST_HOUSE = "房源投放";
    @BindView(R.id.house_list_content)
    LinearLayout mLLContainer;
    @BindView(R.id.search_house_ed)
    EditText editText;
    @BindView(R.id.finish_bt)
    ImageButton mFinishBt;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Filtered copy given to the adapter; mHouseList stays the unfiltered source, so each edit
     * filters from the full list.
     */
    private List<HouseNameBean> mCacheHouseList;
    private List<HouseNameBean> mHouseList;
    private List<HouseNameBean> mHouseShowList = new ArrayList<>();
    private HouseListAdapter adapter;

    @OnTextChanged(value = R.id.search_house_ed, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChange(Editable s) {
        // Spaces are removed everywhere, not only at the ends, so "a b" searches for "ab". An
        // empty query matches every name because contains("") is true.
        String houseName = s.toString().replaceAll(" ","");
        // Null until the request succeeds, and the adapter is also created only then, so edits
        // made before that are ignored.
        if (mHouseList != null) {
            mCacheHouseList = new ArrayList<>();
            int addIndex = 0;
            for (int i = 0; i < mHouseList.size(); i++) {
                if (mHouseList.get(i).houseName.contains(houseName)) {
                    // addIndex always equals the list size here, so each match is appended and the
                    // server order is kept.
                    mCacheHouseList.add(addIndex,mHouseList.get(i));
                    addIndex++;
                }
            }
            adapter.setNewData(mCacheHouseList);
        }
    }
    @OnClick(R.id.tv_save)
    public void onSave() {
        String searchHouse = editText.getText().toString().trim();
        // Blank input posts nothing but still closes the screen.
        if (!TextUtils.isEmpty(searchHouse)) {
            OttoBean ottoBean = new OttoBean(R.id.house_name_tv, searchHouse);
            BusManager.getInstance().post(ottoBean);
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindView must run before the following steps, since they use the bound view fields.
        bindView(R.layout.activity_house_list);
        mFinishBt.setOnClickListener(v -> finish());
        initArgument();
        getHouseList();
    }

    private void initArgument() {
        Intent intent = getIntent();
        if (intent != null) {
            String fromType = intent.getStringExtra(FROM_TYPE);
            // Both values leave the save view visible.
            if (fromType.equals(FIND_HOUSE)) {
                mTvSave.setVisibility(View.VISIBLE);
            } else { //房源投放
                mTvSave.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showRecycleView(List<HouseNameBean> houses) {
        // A new RecyclerView with a vertical layout and wrapped height is added to the container
        // on each call, and the adapter field is replaced.
        RecyclerView recyclerView = new RecyclerView(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = new HouseListActivity.HouseListAdapter(houses);
        recyclerView.setAdapter(adapter);
        mLLContainer.addView(recyclerView);
        adapter.notifyDataSetChanged();
    }

   /**
    * 获取楼盘名字
    */
   private void getHouseList() {
        HttpMethods.getInstance().requestHouseService.getHouseList()
                .compose(SchedulersCompat.applyIoAndMapSchedulers())
                .compose(this.<List<HouseNameBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new MySubscriber<List<HouseNameBean>>() {
                    @Override
                    public void onNext(List<HouseNameBean> serviceBeans) {
                        // mHouseList and the adapter are set before setText, because setText("")
                        // fires the text watcher and onTextChange needs both.
                        mHouseList = serviceBeans;
                        showRecycleView(serviceBeans);
                        editText.setText("");
                    }
                });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    class HouseListAdapter extends BaseQuickAdapter<HouseNameBean> {

        public HouseListAdapter(List<HouseNameBean> data) {
            super(R.layout.item_house_list, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final HouseNameBean houseNameBean) {
            // A null bean is shown as an empty name; the divider line is hidden only when the name
            // is empty.
            boolean isEmpty = UIUtils.bindTextWithGone(baseViewHolder.getView(R.id.house_name_tv), houseNameBean != null ? houseNameBean.houseName : "");
            baseViewHolder.getView(R.id.gray_line).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            baseViewHolder.itemView.setOnClickListener(view -> {
                // Posts the same event key as onSave, so a receiver handles a picked row and a
                // typed name alike; a null bean sends an empty name.
                OttoBean ottoBean = new OttoBean(R.id.house_name_tv, houseNameBean != null ? houseNameBean.houseName : "");
                BusManager.getInstance().post(ottoBean);
                finish();
            });
        }
    }
}

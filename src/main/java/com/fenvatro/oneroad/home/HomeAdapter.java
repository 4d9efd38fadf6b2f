/*
 * Flattens the home data into one row list in which a String is a section title and any other
 * object is a topic or house, so each row's class decides its view type and binding. setData
 * rebuilds the rows from the topic, excellent and recommended lists, and skips a section and its
 * title when that list is empty. Every non-title row uses one item layout filled by bind, and a
 * tap opens either the topic list or the house detail.
 */
package com.fenvatro.oneroad.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.GenreHouseBean.DataBean.ResultBean;
import com.fenvatro.oneroad.entity.bean.HomeBean;
import com.fenvatro.oneroad.home.housetopic.HouseTopicActivity;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表：专题、优选房源、推荐房源三个分区，每个分区前有标题
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TITLE = 0;
    private static final int ITEM = 1;

    private final Context mContext;
    /**
     * Titles mixed with items. Example: 2 topics, no excellent houses and 3 recommended give
     * "专题推荐", t1, t2, "为你推荐", r1, r2, r3, which is 7 rows.
     */
    private final List<Object> mRows = new ArrayList<>();

    public HomeAdapter(Context context) {
        mContext = context;
    }

    public void setData(HomeBean data) {
        mRows.clear();
        addSection("专题推荐", data.getTopicHouseMainModels());
        addSection("优选房源", data.getExcellentHouseModels());
        addSection("为你推荐", data.getRecommendHouseModels());
    }

    private void addSection(String title, List<?> items) {
        // An empty section adds nothing, not even its title.
        if (!items.isEmpty()) {
            mRows.add(title);
            mRows.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any String row is a title; all beans share the ITEM type and layout.
        return mRows.get(position) instanceof String ? TITLE : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TITLE) {
            TextView title = new TextView(mContext);
            // 12dp converted to pixels with the screen density: at density 2.0 this gives 24px,
            // and the bottom padding is half of that, 12px.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding / 2);
            title.setTextSize(16);
            title.setTextColor(mContext.getResources().getColor(R.color.gray_70));
            view = title;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_topichouses, parent, false);
        }
        // Anonymous subclass because RecyclerView.ViewHolder is abstract; bind looks its views up
        // by id on every call.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        View view = holder.itemView;
        if (row instanceof String) {
            ((TextView) view).setText((String) row);
        } else if (row instanceof ResultBean.TopicHouseMainModelsBean) {
            ResultBean.TopicHouseMainModelsBean topic = (ResultBean.TopicHouseMainModelsBean) row;
            bind(view, topic.imgUrl, topic.topicName, topic.description, topic.houseTypeCount + "", "套房源");
            // Passes the topic id and name so the list screen can load and title itself.
            view.setOnClickListener(v -> HouseTopicActivity.start(mContext, topic.id, topic.topicName));
        } else if (row instanceof ResultBean.ExcellentHouseModelsBean) {
            ResultBean.ExcellentHouseModelsBean house = (ResultBean.ExcellentHouseModelsBean) row;
            // The site reads as the two area names joined by " - ", the rent is cast to int, and
            // "起" is appended to the rent unit.
            bind(view, house.imgUrl, house.houseName, house.l4AreaName + " - " + house.l5AreaName,
                    (int) house.rental + "", house.rentUnit + "起");
            view.setOnClickListener(v -> HouseDetailActivity.start(mContext, house.houseId));
        } else {
            // Any row that is neither a title, a topic nor an excellent house is treated as a
            // recommended house.
            ResultBean.RecommendHouseModelsBean house = (ResultBean.RecommendHouseModelsBean) row;
            bind(view, house.imgUrl, house.houseName, house.l4AreaName + " - " + house.l5AreaName,
                    (int) house.rental + "", house.rentUnit + "起");
            view.setOnClickListener(v -> HouseDetailActivity.start(mContext, house.houseId));
        }
    }

    private void bind(View view, String imgUrl, String title, String site, String rent, String rentUnit) {
        // The image URL is the config's image domain followed by the row's imgUrl, and the
        // placeholder shows until the image loads.
        Glide.with(mContext)
                .load(ConfigManager.getInstance().getDomainImages() + imgUrl)
                .centerCrop()
                .placeholder(R.drawable.house_placeholder)
                .into((ImageView) view.findViewById(R.id.iv_topichouse_picture));
        ((TextView) view.findViewById(R.id.tv_topichouse_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_topichouse_site)).setText(site);
        ((TextView) view.findViewById(R.id.tv_topichouse_rent)).setText(rent);
        ((TextView) view.findViewById(R.id.tv_topichouse_rentUnit)).setText(rentUnit);
    }
}

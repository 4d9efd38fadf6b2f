/*
 * Builds the views used as map markers for regions and houses. The constructor inflates one region
 * view and one house view, and each getter rewrites their contents and returns that same instance.
 * A caller must therefore finish using a returned view before the next call of the same kind
 * overwrites it. House markers take one of four backgrounds: the default one, clicked with the
 * house name shown, visited, or a located house.
 */
package com.fenvatro.oneroad.finding.mapfind;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.entity.bean.MapHouseResultBean;
import com.fenvatro.oneroad.entity.bean.MapRegionResultBean;

public class OverlayViewFactory {
    /**
     * Marker states passed as the type argument of getHouseView. Any other value, such as the 0
     * used by the one-argument overload, selects the default marker.
     */
    public static final int CLICK   = 1;
    public static final int VISITED = 2;

    private final Context   mContext;
    private       View      mRegionView;
    private       TextView  mRegionTitleView;
    private       TextView  mRegionCountView;
    private final View      mHouseView;
    private final TextView  mHouseCountView;
    private final ImageView mHouseImageView;
    private final TextView  mHouseNameTv;

    public OverlayViewFactory(Context context) {
        mContext = context;

        mRegionView = View.inflate(mContext, R.layout.custome_map_region_mark, null);
        mRegionTitleView = (TextView) mRegionView.findViewById(R.id.tv_region_name);
        mRegionCountView = (TextView) mRegionView.findViewById(R.id.tv_count);


        mHouseView = View.inflate(mContext, R.layout.custome_map_house_mark, null);
        mHouseCountView = (TextView) mHouseView.findViewById(R.id.tv_count);
        mHouseImageView = (ImageView) mHouseView.findViewById(R.id.iv_house);
        mHouseNameTv = (TextView) mHouseView.findViewById(R.id.tv_house_name);
    }

    public View getRegionView(MapRegionResultBean.L4AreaMapResultBean data) {
        // A null area name is shown as empty text.
        mRegionTitleView.setText(data.areaName == null ? "" : data.areaName);
        mRegionCountView.setText(data.count);

        return mRegionView;
    }

    public View getHouseView(MapHouseResultBean.HouseMapResultBean data) {
        return getHouseView(data, 0);
    }

    public View getHouseView(MapHouseResultBean.HouseMapResultBean data, int type) {
        mHouseCountView.setText(data.noHouseType);

        switch (type) {
            case CLICK:
                mHouseImageView.setBackgroundResource(R.drawable.bg_map_house_click);
                mHouseNameTv.setText(data.houseName);
                mHouseNameTv.setVisibility(View.VISIBLE);
                break;
            case VISITED:
                mHouseImageView.setBackgroundResource(R.drawable.bg_map_house_visited);
                mHouseNameTv.setVisibility(View.GONE);
                break;
            default:
                mHouseImageView.setBackgroundResource(R.drawable.bg_map_house);
                mHouseNameTv.setVisibility(View.GONE);
                break;
        }

        return mHouseView;
    }

    /**
     * Marks a located house by name only. The count text is not written here, so it keeps whatever
     * the previous house-marker call set.
     */
    public View getHouseView(String houseName) {
        mHouseImageView.setBackgroundResource(R.drawable.bg_map_house_locate);
        mHouseNameTv.setText(houseName);
        mHouseNameTv.setVisibility(View.VISIBLE);

        return mHouseView;
    }
}

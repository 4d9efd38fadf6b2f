/*
 * Feeds a drop-down filter menu. It supplies the menu titles and, for each menu, builds either a
 * single-column or a two-column list from the matching entry of datas. Item clicks update the
 * shared params map, then onFilterDone passes the title, params, a changed flag and coordinates to
 * the listener and snapshots params into mLastParams. isParamsChanged compares against that
 * snapshot, so it is evaluated before onFilterDone in every click handler. getSearchParams hands
 * out copies of the current params.
 */
package com.fenvatro.oneroad.finding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.typeview.DoubleListView;
import com.baiiu.filter.typeview.SingleListView;
import com.baiiu.filter.util.CommonUtil;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.entity.DoubleDropDownSearchParamInfo;
import com.fenvatro.oneroad.entity.DropDownSearchParamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DropMenuAdapter implements MenuAdapter {

    /**
     * Choosing an item with this name resets its menu: its key is removed from params and the menu
     * title reverts.
     */
    private final static String DEFAULT_NAME = "不限";//列表的默认项
    /**
     * Current filter key-to-value pairs for all menus together, so each click reports the full
     * combined set.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Copy of params taken at the last onFilterDone; isParamsChanged compares against it.
     */
    private Map<String, String> mLastParams = new HashMap<>();//上次点击的parames
    /**
     * One option list per menu, indexed in step with titles.
     */
    private final List<List<DropDownSearchParamInfo>> datas;//数据源
    private final Context mContext;
   private String[] titles;//顶部菜单的标签
    private OnFilterDoneListener onFilterDoneListener;

    public DropMenuAdapter(Context context, String[] titles, List<List<DropDownSearchParamInfo>> repackedSearchParamInfo, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
        this.datas = repackedSearchParamInfo;
    }

    @Override
    public int getMenuCount() {
        // The menu count comes from titles, so datas needs at least this many entries or getView's
        // datas.get throws.
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // The menu at index 3 has no bottom margin; every other menu leaves 140dp below its list.
        if (position == 3) {
            return 0;
        }
        return UIUtil.dp(mContext, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {

        // If the menu's option list is empty, the existing child at this index is returned
        // unchanged.
        View view = parentContainer.getChildAt(position);
        List<DropDownSearchParamInfo> dropDownSearchParamInfos = datas.get(position);
        if (dropDownSearchParamInfos.size() > 0) {
            // The first item's type decides the layout for the whole menu; every item is then
            // cast, so a list mixing plain and double items would fail the cast.
            if (dropDownSearchParamInfos.get(0) instanceof DoubleDropDownSearchParamInfo) {//个性化选项
                List<DoubleDropDownSearchParamInfo> doubleInfos = new ArrayList();
                for (DropDownSearchParamInfo dropDownSearchParamInfo : dropDownSearchParamInfos) {
                    doubleInfos.add((DoubleDropDownSearchParamInfo) dropDownSearchParamInfo);
                }
                view = createDoubleListView(doubleInfos, position, titles[position]);
            } else {
                view = createSingleListView(dropDownSearchParamInfos, position, titles[position]);
            }
        }

        return view;
    }

    /**
     * 单列列表
     */
    private View createSingleListView(List<DropDownSearchParamInfo> singleInfos, int position, String title) {
        SingleListView<DropDownSearchParamInfo> singleListView = new SingleListView<>(mContext)
                .adapter(new SimpleTextAdapter<DropDownSearchParamInfo>(null, mContext) {
                    @Override
                    public String provideText(DropDownSearchParamInfo item) {
                        return item.name;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        int dp = UIUtil.dp(mContext, 15);
                        checkedTextView.setPadding(dp, dp, 0, dp);
                    }
                })
                .onItemClick(o -> {
                    DropDownSearchParamInfo item = (DropDownSearchParamInfo) o;
                    String newTitle;
                    if ( item.name.equals(DEFAULT_NAME)) {
                        newTitle = title;
                        params.remove(item.key);
                    } else {
                        newTitle = item.name;
                        params.put(item.key, item.value);
                    }
                    // The changed flag is computed before onFilterDone overwrites mLastParams. For
                    // example, choosing the same price twice in a row reports true and then false.
                    onFilterDone(position, newTitle, params, isParamsChanged(), 0, 0);
                });

        singleListView.setList(singleInfos, 0);
        return singleListView;

    }



    /**
     * 个性化选择使用双列列表
     */
    private View createDoubleListView(List<DoubleDropDownSearchParamInfo> doubleInfos, int position, String title) {

        DoubleListView<DoubleDropDownSearchParamInfo, DropDownSearchParamInfo> comTypeDoubleListView = new DoubleListView<>(mContext)
                .leftAdapter(new SimpleTextAdapter<DoubleDropDownSearchParamInfo>(null, mContext) {
                    @Override
                    public String provideText(DoubleDropDownSearchParamInfo doubleInfo) {
                        return doubleInfo.name;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(UIUtil.dp(mContext, 44), UIUtil.dp(mContext, 15), 0, UIUtil.dp(mContext, 15));
                    }
                })
                .rightAdapter(new SimpleTextAdapter<DropDownSearchParamInfo>(null, mContext) {
                    @Override
                    public String provideText(DropDownSearchParamInfo doubleInfo) {
                        return doubleInfo.name;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(UIUtil.dp(mContext, 30), UIUtil.dp(mContext, 15), 0, UIUtil.dp(mContext, 15));
                        checkedTextView.setBackgroundResource(android.R.color.white);
                    }


                })
                .onLeftItemClickListener(o -> {
                    DoubleDropDownSearchParamInfo leftItem = (DoubleDropDownSearchParamInfo) o;
                    List<DropDownSearchParamInfo> child = leftItem.childData;
                    if (CommonUtil.isEmpty(child)) {
                        params.remove(leftItem.key);
                        params.remove(leftItem.childKey);
                        onFilterDone(position, title, params, isParamsChanged(), leftItem.latitude, leftItem.longitude);
                    }

                    return child;
                })
                .onRightItemClickListener((o, o1) -> {
                    DoubleDropDownSearchParamInfo leftItem = (DoubleDropDownSearchParamInfo) o;
                    DropDownSearchParamInfo rightItem = (DropDownSearchParamInfo) o1;
                    // Both keys are stored first. A default right item then removes the right key
                    // again. For example, left area A with right item "不限" leaves only A's key,
                    // titles the menu with A's name and uses A's coordinates.
                    params.put(leftItem.key, leftItem.value);
                    params.put(rightItem.key, rightItem.value);
                    String newTitle;
                    double latitude;
                    double longitude ;
                    if (rightItem.name.equals(DEFAULT_NAME)) {
                        newTitle = leftItem.name;
                        params.remove(rightItem.key);
                        latitude = leftItem.latitude;
                        longitude = leftItem.longitude;

                    } else {
                        // A specific right item names the menu and supplies the coordinates
                        // instead of the left item.
                        newTitle = rightItem.name;
                        latitude = rightItem.latitude;
                        longitude = rightItem.longitude;
                    }


                    onFilterDone(position, newTitle, params, isParamsChanged(), latitude, longitude);
                });


        comTypeDoubleListView.setLeftList(doubleInfos, 0);
        // Sets a separate background color for the left column; right items get a white background
        // in initCheckedTextView.
        comTypeDoubleListView.getLeftListView().setBackgroundColor(mContext.getResources().getColor(R.color.b_c_fafafa));
        return comTypeDoubleListView;
    }

    private void onFilterDone(int postion, String title, Map<String, String> params, boolean isParamsChanged, double latitude, double longitude) {
        if (onFilterDoneListener != null) {
            onFilterDoneListener.onFilterDone(postion, title, params, isParamsChanged, latitude, longitude);
        }

        // A clone is stored so that later edits to params do not alter the snapshot. The cast
        // works because every caller passes the params field, which is created as a HashMap.
        mLastParams = (Map<String, String>) ((HashMap<String, String>) params).clone();
    }

    public Map<String, String> getSearchParams() {
        // Returns a copy, so callers can't change the adapter's filter state through it.
        return (Map<String, String>) ((HashMap<String, String>) params).clone();
    }

    /**
     * 判断两次点击参数是否有变化
     */
    private boolean isParamsChanged() {
        // A size difference means something changed. Otherwise each key is checked: a key that is
        // missing or empty in the last snapshot, or whose value differs, counts as changed. For
        // example, {price:1} against {price:2} gives true.
        boolean result = params.size() != mLastParams.size();

        if (!result) {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                String current = params.get(key);
                String last = mLastParams.get(key);
                if (TextUtils.isEmpty(last) || !current.equals(last)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }




}

/*
 * Binds a list of names to the rv_select RecyclerView of a picker activity, laid out as a vertical
 * list. The row at the given position is coloured theme blue and every other row gray. show wires
 * a row tap to hand the row's position to the caller's Choice and then finish the picker.
 */
package com.fenvatro.oneroad.service;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;

import java.util.List;

/**
 * 选择页面的列表，高亮上次选中的一项
 */
public class SelectAdapter extends BaseQuickAdapter<String> {

    /**
     * Lists the names in the picker's list; a tap hands its position to the choice and closes the
     * picker.
     */
    public static void show(Activity picker, List<String> names, int selectedPos, Choice choice) {
        SelectAdapter adapter = new SelectAdapter(names, selectedPos);
        adapter.setOnRecyclerViewItemClickListener((view, position) -> {
            // pick runs before finish, so the caller acts on the choice while the picker is still
            // open.
            choice.pick(position);
            picker.finish();
        });
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_select);
        list.setLayoutManager(new LinearLayoutManager(picker));
        list.setAdapter(adapter);
    }

    /** What a tap on the row at a position chooses. */
    public interface Choice {
        void pick(int position);
    }

    /**
     * Compared with each row's position in convert; a value that matches no row, such as -1,
     * leaves every row gray.
     */
    private final int mSelectedPos;

    SelectAdapter(List<String> names, int selectedPos) {
        super(R.layout.item_house_list, names);
        mSelectedPos = selectedPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, String name) {
        // With selectedPos 2, only the third bound row gets theme_blue.
        helper.setText(R.id.house_name_tv, name)
                .setTextColor(R.id.house_name_tv, mContext.getResources().getColor(
                        helper.getAdapterPosition() == mSelectedPos ? R.color.theme_blue : R.color.gray_6b));
    }
}

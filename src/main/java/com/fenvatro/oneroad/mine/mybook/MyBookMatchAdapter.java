/*
 * Lists the houses matched to one booking inside a MyBookAdapter row. Each entry shows its
 * position, house name and type, and its label and name open the house detail page. Entries with a
 * nonzero houseTypeId also show floor and size, and a tap on the row opens the household page.
 * Other entries hide those fields, and a tap on the row opens house detail.
 */
package com.fenvatro.oneroad.mine.mybook;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;
import com.fenvatro.oneroad.housedetail.household.HouseholdActivity;

import java.util.List;

public class MyBookMatchAdapter extends BaseQuickAdapter<MyDelegationBean.ResultsBean.HouseTypesBean> {
    public MyBookMatchAdapter(List<MyDelegationBean.ResultsBean.HouseTypesBean> houseTypes) {
        super(R.layout.item_delegation_match,houseTypes);
    }

    @Override
    protected void convert(BaseViewHolder helper,  MyDelegationBean.ResultsBean.HouseTypesBean item) {
        // Layout position is zero-based, so the first entry reads 匹配 1：.
        helper.setText(R.id.tv_delegation_match,"匹配 " + (helper.getLayoutPosition() + 1) + "：")
                .setText(R.id.tv_delegation_housename,item.houseName)
                .setText(R.id.tv_delegation_type,"类型：" + item.houseTypeName);
        helper.setOnClickListener(R.id.tv_delegation_match, view -> HouseDetailActivity.start(mContext,item.houseId));
        helper.setOnClickListener(R.id.tv_delegation_housename, view -> HouseDetailActivity.start(mContext,item.houseId));
        if (item.houseTypeId!=0){
            String space="";
            // Pads the floor text with four spaces for each character by which houseTypeName is
            // longer than floorLevel. For example, names of 5 and 2 characters give 3 repeats,
            // which is 12 spaces; a zero or negative difference adds none.
            int length = item.houseTypeName.length()-item.floorLevel.length();
            for (int i=0;i<length;i++){
                space+="    ";
            }
            helper.setVisible(R.id.tv_delegation_size,true)
                    .setVisible(R.id.tv_delegation_floor,true)
                    .setText(R.id.tv_delegation_floor,"楼层："+item.floorLevel + space)
                    .setText(R.id.tv_delegation_size,"面   积："+item.size+"m²");
            helper.itemView.setOnClickListener(v -> HouseholdActivity.start(mContext,item.houseId,item.houseTypeId));
        }else{
            helper.setVisible(R.id.tv_delegation_size,false)
                    .setVisible(R.id.tv_delegation_floor,false);
            // Both branches set the row listener, so a recycled row never keeps the household
            // target of an earlier entry.
            helper.itemView.setOnClickListener(v -> HouseDetailActivity.start(mContext,item.houseId));
        }
    }
}

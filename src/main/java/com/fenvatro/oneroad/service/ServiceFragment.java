/*
 * Inflates the service tab's layout and wires its two entries. tv_service_request opens
 * RequestHouseActivity and tv_service_post opens PostHouseActivity, each with an intent that
 * carries no extras. newInstance takes no arguments, so the fragment holds no state of its own.
 */
package com.fenvatro.oneroad.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseFragment;

/**
 * “服务”页面：委托找房与房源投放的入口
 */
public class ServiceFragment extends BaseFragment {

    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        view.findViewById(R.id.tv_service_request).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), RequestHouseActivity.class)));
        view.findViewById(R.id.tv_service_post).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), PostHouseActivity.class)));
        return view;
    }
}

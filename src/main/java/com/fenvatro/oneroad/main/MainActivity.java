/*
 * Main screen whose bottom radio buttons each select a tab. Checking one asks FragmentFactory for
 * that tab's fragment, and showTab hides every other fragment in the manager while it adds or
 * shows the chosen one. onDestroy calls FragmentFactory.destroy.
 */
package com.fenvatro.oneroad.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseActivity;

/**
 * 主页：底部四个标签切换首页、找房、服务、我的
 */
public class MainActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_main);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_main);
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        // The listener is already set, so this check goes through showTab and the home tab is
        // shown on first launch.
        tabs.check(R.id.rb_home);
    }

    /**
     * Tabs are added once and then shown or hidden, so their views and state are kept.
     */
    private void showTab(int checkedId) {
        Fragment tab = FragmentFactory.createFragment(checkedId);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (manager.getFragments() != null) {
            for (Fragment other : manager.getFragments()) {
                // The chosen fragment is skipped here, so it is never hidden and shown in the same
                // transaction.
                if (other != null && other != tab) {
                    transaction.hide(other);
                }
            }
        }
        if (tab.isAdded()) {
            transaction.show(tab);
        } else {
            transaction.add(R.id.fl_main_content, tab);
        }
        // commitNow applies the transaction at once, so isAdded is already true when the same tab
        // is checked again.
        transaction.commitNow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FragmentFactory.destroy();
    }
}

/*
 * Full-screen pager over the image URLs passed to start, with a "current/total" counter that is
 * refreshed on each page change. PhotoAdapter builds one ImageView per page on demand and loads
 * its URL through PhotoHolder with a placeholder. The adapter and the counter both read the same
 * mUrls list.
 */
package com.fenvatro.oneroad.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.view.holder.PhotoHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：可缩放的图片翻页浏览，显示当前页数
 */
public class PhotoActivity extends BaseActivity {

    /**
     * Intent extra key for the ArrayList of image URLs.
     */
    private static final String URLS = "urls";

    private List<String> mUrls;
    private TextView mCountTv;

    public static void start(Context context, ArrayList<String> urls) {
        Intent starter = new Intent(context, PhotoActivity.class);
        starter.putStringArrayListExtra(URLS, urls);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_photo);
        mUrls = getIntent().getStringArrayListExtra(URLS);
        mCountTv = (TextView) findViewById(R.id.tv_photo_count);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_photo);
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // Sets the counter for the first page shown when the activity opens.
        showCount(0);
    }

    private void showCount(int position) {
        // Positions are zero-based, so page 0 of 5 URLs reads "1/5". An empty list reads "0/0"
        // rather than "1/0".
        mCountTv.setText(mUrls.isEmpty() ? "0/0" : (position + 1) + "/" + mUrls.size());
    }

    /**
     * Adds a view to the pager container when a page is needed and removes it again when the pager
     * lets the page go.
     */
    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // matches a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            new PhotoHolder(imageView).bindImg(mUrls.get(position), R.drawable.house_placeholder);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }
}

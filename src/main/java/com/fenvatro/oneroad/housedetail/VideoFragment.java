/*
 * Shows one house video: a cover image with a play icon over a VideoView driven by a
 * MediaController. newInstance stores the path, image and house name in the arguments.
 * onCreateView binds the views, and onActivityCreated reads the arguments and sets up playback.
 * Play hides the cover and starts the video, while enlarge pauses it and opens VideoActivity at
 * the current position. Becoming invisible or pausing the fragment pauses the video and hides the
 * controller.
 */
package com.fenvatro.oneroad.housedetail;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.housedetail.houselocation.VideoActivity;
import com.fenvatro.oneroad.util.DpUtils;
import com.umeng.analytics.MobclickAgent;

public class VideoFragment extends Fragment {

    /**
     * Argument keys. HOUSE_NAME is public and the other two are private.
     */
    private static String PATH = "path";
    private static String IMAGE = "image";
    public static final String HOUSE_NAME = "houseName";

    @BindView(R.id.vv_housesdetail_video)
    VideoView mVideoView;
    @BindView(R.id.iv_video_playerror)
    ImageView mError;
    @BindView(R.id.iv_housesdetail_play)
    ImageView mPlay;
    @BindView(R.id.iv_video_player)
    ImageView mPlayer;

    private Uri uri;
    private MediaController mMediaController;
    private String mImage;
    private String mHouseName;

    /**
     * The values go into the arguments Bundle, so they outlive a recreated fragment. setUpData
     * reads them back.
     */
    public static VideoFragment newInstance(String url, String image, String houseName) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PATH, url);
        bundle.putString(IMAGE, image);
        bundle.putString(HOUSE_NAME, houseName);

        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance(true) keeps this instance when the host activity is recreated, so
        // fields survive while the views are rebuilt.
        setRetainInstance(true);
        if (mActivity == null) {
            mActivity = getActivity();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible again, the cover and play icon come back. The mPlay
        // check covers a hint that arrives before the views are bound.
        if (isVisibleToUser) {
            if (mPlay != null) {
                mPlay.setVisibility(View.VISIBLE);
                mPlayer.setVisibility(View.VISIBLE);
            }
        } else {
            // When hidden, playback pauses and the controller hides. The null check covers a hint
            // that arrives before onCreateView.
            if (mVideoView != null) {
                mVideoView.pause();
                mMediaController.hide();
            }
        }
    }

    protected int getContentViewLayoutId() {
        return R.layout.item_house_video;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDestroy = false;
        View rootView = inflater.inflate(getContentViewLayoutId(), container, false);
        // The retained fragment's views are rebuilt in each new activity, so it is taken anew.
        mActivity = getActivity();
        ButterKnife.bind(this, rootView);
        // The play icon's word shows and hides with the icon.
        View playWord = rootView.findViewById(R.id.tv_video_player);
        // The listener copies mPlayer's visibility to the word on every layout pass, so code that
        // only toggles mPlayer also updates the word.
        mPlayer.getViewTreeObserver().addOnGlobalLayoutListener(() -> playWord.setVisibility(mPlayer.getVisibility()));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUpData needs the views bound in onCreateView and the activity, so it runs here, after
        // both.
        setUpData();
    }

    protected boolean isDestroy = false;

    private Activity mActivity;

    public void setUpData() {
        Bundle bundle = this.getArguments();
        String url = bundle.getString(PATH);
        mImage = bundle.getString(IMAGE);
        mHouseName = bundle.getString(HOUSE_NAME);
        //视频路径
        uri = Uri.parse(ConfigManager.getInstance().getDomainVideos() + url);

        // The cover comes from the image domain plus mImage. The placeholder shows before it loads
        // and if it fails.
        Glide.with(mActivity)
                .load(ConfigManager.getInstance().getDomainImages() + mImage)
                .centerCrop()
                .error(R.drawable.house_placeholder)
                .placeholder(R.drawable.house_placeholder)
                .into(mPlay);
        mPlay.setVisibility(View.VISIBLE);
        mPlayer.setVisibility(View.VISIBLE);
        //创建MediaController对象
        mMediaController = new MediaController(mActivity);
        //VideoView与MediaController建立关联
        mVideoView.setMediaController(mMediaController);
        ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
        // The height is 200 converted through DpUtils.fontDp2Px, and the width fills the parent.
        params.height = DpUtils.fontDp2Px(200);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(params);

        mVideoView.setVideoURI(uri);
        mVideoView.setSaveEnabled(true);
        mVideoView.requestFocus();
        //VideoView播放完成的监听
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of playback the cover and play icon show again, so the video can be
                // started once more.
                mPlayer.setVisibility(View.VISIBLE);
                mPlay.setVisibility(View.VISIBLE);
            }
        });
        //VideoView发生错误的监听
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mError.setVisibility(View.VISIBLE);
                // Returning true tells VideoView the error is handled. The completion listener is
                // then not called, and only mError appears.
                return true;
            }
        });
    }


    @OnClick(R.id.iv_housesdetail_play)
    public void playVideo(View view) {
        // The cover and play icon are hidden before the start, so the video surface is visible.
        mPlayer.setVisibility(View.GONE);
        mPlay.setVisibility(View.GONE);
        mVideoView.start();
        // Records an analytics event tagged with the house name.
        MobclickAgent.onEvent(getContext(), "android_xdaoz_user_cklpsp", mHouseName);

    }

    @OnClick(R.id.iv_housesdetail_enlarge)
    public void enlarger(View view) {
        mPlayer.setVisibility(View.VISIBLE);
        mPlay.setVisibility(View.VISIBLE);
        mVideoView.pause();
        mMediaController.hide();
        // The player opens with the same URI and cover image, at the position where this video was
        // paused.
        VideoActivity.start(mActivity, uri.toString(), mVideoView.getCurrentPosition(), mImage);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the fragment pauses.
        mVideoView.pause();
        mMediaController.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set here and cleared again in onCreateView.
        isDestroy = true;
    }
}

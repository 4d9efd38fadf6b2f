/*
 * Plays one video full screen, starting at a position handed over in the launching Intent, with a
 * media controller and a poster image fetched by Glide. start packs the path, position and image
 * URL into the Intent that onCreate reads back. When playback completes the saved position resets
 * to zero and the poster and play icon appear; tapping the poster hides them and plays from the
 * saved position. A playback error shows the error image, and pausing the activity pauses the
 * video and hides the controller.
 */
package com.fenvatro.oneroad.housedetail.houselocation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.config.ConfigManager;

public class VideoActivity extends BaseActivity {
    public static final String PATH = "path";
    public static final String POSITION = "position";
    public static final String IMAGE = "image";
    @BindView(R.id.vv_video_video)
    VideoView mVideoView;
    @BindView(R.id.iv_video_playerror)
    ImageView mError;
    @BindView(R.id.iv_video_play)
    ImageView mPlay;
    @BindView(R.id.iv_video_player)
    ImageView mPlayer;
    private static Uri uri;
    private MediaController mMediaController;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, as Android rejects it once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        // The play icon's word shows and hides with the icon.
        View playWord = findViewById(R.id.tv_video_player);
        mPlayer.getViewTreeObserver().addOnGlobalLayoutListener(() -> playWord.setVisibility(mPlayer.getVisibility()));
        // A missing POSITION extra defaults to 0, so playback starts at the beginning; the value
        // is in milliseconds, as seekTo expects.
        mPosition = getIntent().getIntExtra(POSITION, 0);
        String videoPathUrl = getIntent().getStringExtra(PATH);
        String videoImageUrl = getIntent().getStringExtra(IMAGE);
        // The poster URL is the configured image domain followed by the relative path from the
        // Intent; the poster is loaded now but kept hidden until playback completes.
        Glide.with(this).load(ConfigManager.getInstance().getDomainImages() + videoImageUrl).into(mPlay);
        mPlay.setVisibility(View.GONE);
        mPlayer.setVisibility(View.GONE);
        uri = Uri.parse(videoPathUrl);
        mMediaController = new MediaController(this);
        mVideoView.setMediaController(mMediaController);
        // Layout params exist once setContentView has attached the view, and setting both
        // dimensions to MATCH_PARENT stretches the video over its parent.
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(layoutParams);
        mVideoView.setVideoURI(uri);
        // Seeks after setVideoURI, which resets any earlier seek, so playback resumes at the
        // inline player's position.
        mVideoView.seekTo(mPosition);
        mVideoView.start();
        mVideoView.setSaveEnabled(true);
        mVideoView.requestFocus();
        //播放完成的监听
        mVideoView.setOnCompletionListener(mp -> {
            // With mPosition zeroed, the next playVideo restarts from the start, for example at 0
            // ms instead of a passed-in 15000 ms.
            mPosition = 0;
            mPlay.setVisibility(View.VISIBLE);
            mPlayer.setVisibility(View.VISIBLE);
        });
        //出现错误的监听
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mError.setVisibility(View.VISIBLE);
            // Returning true marks the error as handled, so VideoView neither shows its own error
            // dialog nor calls the completion listener.
            return true;
        });
    }

    public static void start(Context context, String path, int position, String videoImageUrl) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(PATH, path);
        intent.putExtra(POSITION, position);
        intent.putExtra(IMAGE, videoImageUrl);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_video_play)
    public void playVideo(View view) {
        // In this class the play image is made visible only by the completion listener, which
        // zeroes mPosition, so a tap here replays from the beginning.
        mPlay.setVisibility(View.GONE);
        mPlayer.setVisibility(View.GONE);
        mVideoView.seekTo(mPosition);
        mVideoView.start();
    }

    @OnClick(R.id.iv_video_unlarge)
    public void unlarger(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // mPosition is not updated here, so this pause does not change where playVideo later
        // seeks.
        mVideoView.pause();
        mMediaController.hide();
    }
}

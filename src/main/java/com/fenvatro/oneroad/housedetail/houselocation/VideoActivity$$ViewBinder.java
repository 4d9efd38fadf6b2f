/*
 * Connects a VideoActivity to its layout views and click handlers, and undoes that connection on
 * request. bind creates an InnerUnbinder whose constructor looks up each required view by ID,
 * stores it in the activity's field, and attaches debouncing click listeners that forward to
 * playVideo and unlarger. The unbinder keeps the two clicked views so that unbind can later remove
 * their listeners, then nulls the four view fields and its own target reference.
 */
package com.fenvatro.oneroad.housedetail.houselocation;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class VideoActivity$$ViewBinder<T extends com.fenvatro.oneroad.housedetail.houselocation.VideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fenvatro.oneroad.housedetail.houselocation.VideoActivity> implements Unbinder {
    protected T target;

    private View playView;

    private View unlargeView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The findRequired calls throw when the ID is not found in source, and the quoted text names
      // the field or method in that error message.
      target.mVideoView = finder.findRequiredViewAsType(source, R.id.vv_video_video, "field 'mVideoView'", VideoView.class);
      target.mError = finder.findRequiredViewAsType(source, R.id.iv_video_playerror, "field 'mError'", ImageView.class);
      view = finder.findRequiredView(source, R.id.iv_video_play, "field 'mPlay' and method 'playVideo'");
      target.mPlay = finder.castView(view, R.id.iv_video_play, "field 'mPlay'");
      playView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.playVideo(view);
        }
      });
      target.mPlayer = finder.findRequiredViewAsType(source, R.id.iv_video_player, "field 'mPlayer'", ImageView.class);
      // The unlarge view has a click handler but no activity field, so this unbinder holds the
      // only reference used to clear its listener.
      view = finder.findRequiredView(source, R.id.iv_video_unlarge, "method 'unlarger'");
      unlargeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.unlarger(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVideoView = null;
      target.mError = null;
      target.mPlay = null;
      target.mPlayer = null;

      playView.setOnClickListener(null);
      playView = null;
      unlargeView.setOnClickListener(null);
      unlargeView = null;

      this.target = null;
    }
  }
}

/*
 * Binds VideoFragment's four views and two click handlers from a source view, and clears them
 * again. bind returns an InnerUnbinder whose constructor looks up each required view by id and
 * wires the play and enlarge clicks through debouncing listeners. unbind nulls the fields,
 * detaches both listeners and marks itself cleared.
 */
package com.fenvatro.oneroad.housedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvatro.oneroad.R;

public class VideoFragment$$ViewBinder<T extends com.fenvatro.oneroad.housedetail.VideoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fenvatro.oneroad.housedetail.VideoFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the play click listener.
     */
    private View view2131558829;

    /**
     * Kept so that unbind can remove the enlarge click listener.
     */
    private View view2131558830;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mVideoView = finder.findRequiredViewAsType(source, R.id.vv_housesdetail_video, "field 'mVideoView'", VideoView.class);
      target.mError = finder.findRequiredViewAsType(source, R.id.iv_video_playerror, "field 'mError'", ImageView.class);
      view = finder.findRequiredView(source, R.id.iv_housesdetail_play, "field 'mPlay' and method 'playVideo'");
      // The play view is looked up once and serves both as mPlay and as the click target for
      // playVideo.
      target.mPlay = finder.castView(view, R.id.iv_housesdetail_play, "field 'mPlay'");
      view2131558829 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.playVideo(p0);
        }
      });
      target.mPlayer = finder.findRequiredViewAsType(source, R.id.iv_video_player, "field 'mPlayer'", ImageView.class);
      // The enlarge view is bound only to a click handler and is not stored in any of the
      // fragment's fields.
      view = finder.findRequiredView(source, R.id.iv_housesdetail_enlarge, "method 'enlarger'");
      view2131558830 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.enlarger(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVideoView = null;
      target.mError = null;
      target.mPlay = null;
      target.mPlayer = null;

      view2131558829.setOnClickListener(null);
      view2131558829 = null;
      view2131558830.setOnClickListener(null);
      view2131558830 = null;

      this.target = null;
    }
  }
}

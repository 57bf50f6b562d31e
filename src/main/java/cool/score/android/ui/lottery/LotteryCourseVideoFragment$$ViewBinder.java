/*
 * Connects the video fragment's view fields to views in its inflated layout and sends clicks on
 * seven controls to the fragment's single click handler. bind looks up each of 26 ids with
 * findRequiredView, casts the result to the field's declared type and stores it on the target. The
 * quoted text passed with each id names the field, and the method where there is one, so that a
 * missing view or a wrong type fails with a readable message. unbind reverses the field side by
 * setting the same 26 fields to null.
 */
package cool.score.android.ui.lottery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

/**
 * The bound type is T extends LotteryCourseVideoFragment, so one binder also serves subclasses,
 * and bind can write straight into the fragment's package-private fields.
 */
public class LotteryCourseVideoFragment$$ViewBinder<T extends LotteryCourseVideoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that onCreateView passes to ButterKnife.bind. Any id that is absent
   * from that hierarchy makes findRequiredView throw before the remaining fields are assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup. Each listener is attached right after its
    // lookup, so it lands on the view just found and never on a later one.
    view = finder.findRequiredView(source, R.id.video_surface_view, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.video_surface_view, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.video_player_play, "field 'mPlayButton' and method 'onViewClicked'");
    target.mPlayButton = finder.castView(view, R.id.video_player_play, "field 'mPlayButton'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still waiting to be handled. A quick double tap on play therefore toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // All seven listeners forward to the same onViewClicked, which chooses the action from the
        // clicked view's id. Adding a clickable control takes both a listener here and a case
        // there.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_player_full_screen, "field 'mFullScreenButton' and method 'onViewClicked'");
    target.mFullScreenButton = finder.castView(view, R.id.video_player_full_screen, "field 'mFullScreenButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.video_cover, "field 'mVideoCover'");
    target.mVideoCover = finder.castView(view, R.id.video_cover, "field 'mVideoCover'");
    view = finder.findRequiredView(source, R.id.video_play_time, "field 'mVideoPlayTime'");
    target.mVideoPlayTime = finder.castView(view, R.id.video_play_time, "field 'mVideoPlayTime'");
    view = finder.findRequiredView(source, R.id.video_end_time, "field 'mVideoEndTime'");
    target.mVideoEndTime = finder.castView(view, R.id.video_end_time, "field 'mVideoEndTime'");
    view = finder.findRequiredView(source, R.id.video_seek_bar, "field 'mVideoSeekBar'");
    target.mVideoSeekBar = finder.castView(view, R.id.video_seek_bar, "field 'mVideoSeekBar'");
    view = finder.findRequiredView(source, R.id.video_title, "field 'mVideoTitle'");
    target.mVideoTitle = finder.castView(view, R.id.video_title, "field 'mVideoTitle'");
    view = finder.findRequiredView(source, R.id.video_content, "field 'mVideoContent'");
    target.mVideoContent = finder.castView(view, R.id.video_content, "field 'mVideoContent'");
    view = finder.findRequiredView(source, R.id.video_speed_radio_group, "field 'mVideoSpeedRadioGroup'");
    target.mVideoSpeedRadioGroup = finder.castView(view, R.id.video_speed_radio_group, "field 'mVideoSpeedRadioGroup'");
    view = finder.findRequiredView(source, R.id.video_speed_layout, "field 'mVideoSpeedLayout'");
    target.mVideoSpeedLayout = finder.castView(view, R.id.video_speed_layout, "field 'mVideoSpeedLayout'");
    view = finder.findRequiredView(source, R.id.video_shade, "field 'mVideoShade'");
    // mVideoShade is declared as a plain View, so the found view is stored directly with no cast.
    target.mVideoShade = view;
    view = finder.findRequiredView(source, R.id.video_full_screen_play_time, "field 'mVideoFullScreenPlayTime'");
    target.mVideoFullScreenPlayTime = finder.castView(view, R.id.video_full_screen_play_time, "field 'mVideoFullScreenPlayTime'");
    view = finder.findRequiredView(source, R.id.video_seek_bar_right_layout_vertical_screen, "field 'mVideoSeekBarRightLayoutVerticalScreen'");
    target.mVideoSeekBarRightLayoutVerticalScreen = finder.castView(view, R.id.video_seek_bar_right_layout_vertical_screen, "field 'mVideoSeekBarRightLayoutVerticalScreen'");
    // The backward and forward layouts are clickable containers rather than buttons. They receive
    // the same debounced listener as the buttons.
    view = finder.findRequiredView(source, R.id.video_full_screen_backward_layout, "field 'mVideoBackoffLayout' and method 'onViewClicked'");
    target.mVideoBackoffLayout = finder.castView(view, R.id.video_full_screen_backward_layout, "field 'mVideoBackoffLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_full_screen_forward_layout, "field 'mVideoForwardLayout' and method 'onViewClicked'");
    target.mVideoForwardLayout = finder.castView(view, R.id.video_full_screen_forward_layout, "field 'mVideoForwardLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_speed, "field 'mVideoSpeed'");
    target.mVideoSpeed = finder.castView(view, R.id.video_speed, "field 'mVideoSpeed'");
    view = finder.findRequiredView(source, R.id.video_seek_bar_right_layout_full_screen, "field 'mVideoSeekBarRightLayoutFullScreen'");
    target.mVideoSeekBarRightLayoutFullScreen = finder.castView(view, R.id.video_seek_bar_right_layout_full_screen, "field 'mVideoSeekBarRightLayoutFullScreen'");
    // This field takes its value like the others but gets no listener, and its name has no m
    // prefix. The fragment refers to it only through this binding and unbind.
    view = finder.findRequiredView(source, R.id.video_seek_bar_right_layout, "field 'videoSeekBarRightLayout'");
    target.videoSeekBarRightLayout = finder.castView(view, R.id.video_seek_bar_right_layout, "field 'videoSeekBarRightLayout'");
    view = finder.findRequiredView(source, R.id.video_full_screen_back_button, "field 'mBackButton' and method 'onViewClicked'");
    target.mBackButton = finder.castView(view, R.id.video_full_screen_back_button, "field 'mBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_full_screen_title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.video_full_screen_title_layout, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, R.id.video_vertical_screen_forward_or_back_layout, "field 'mVideoVerticalForwardOrBackLayout'");
    target.mVideoVerticalForwardOrBackLayout = finder.castView(view, R.id.video_vertical_screen_forward_or_back_layout, "field 'mVideoVerticalForwardOrBackLayout'");
    view = finder.findRequiredView(source, R.id.video_vertical_screen_backward_layout, "field 'mVerticalScreenBackoffLayout' and method 'onViewClicked'");
    target.mVerticalScreenBackoffLayout = finder.castView(view, R.id.video_vertical_screen_backward_layout, "field 'mVerticalScreenBackoffLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_vertical_screen_forward_layout, "field 'mVerticalScreenForwardLayout' and method 'onViewClicked'");
    target.mVerticalScreenForwardLayout = finder.castView(view, R.id.video_vertical_screen_forward_layout, "field 'mVerticalScreenForwardLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_gesture_layout, "field 'mVideoGestureLayout'");
    target.mVideoGestureLayout = finder.castView(view, R.id.video_gesture_layout, "field 'mVideoGestureLayout'");
  }

  /**
   * ButterKnife.unbind calls this from the fragment's onDestroyView. From then until the next
   * bind, every one of these fields reads null. The click listeners stay on the old views, which
   * are no longer referenced from the fragment.
   */
  @Override public void unbind(T target) {
    target.mSurfaceView = null;
    target.mPlayButton = null;
    target.mFullScreenButton = null;
    target.mProgressBar = null;
    target.mVideoCover = null;
    target.mVideoPlayTime = null;
    target.mVideoEndTime = null;
    target.mVideoSeekBar = null;
    target.mVideoTitle = null;
    target.mVideoContent = null;
    target.mVideoSpeedRadioGroup = null;
    target.mVideoSpeedLayout = null;
    target.mVideoShade = null;
    target.mVideoFullScreenPlayTime = null;
    target.mVideoSeekBarRightLayoutVerticalScreen = null;
    target.mVideoBackoffLayout = null;
    target.mVideoForwardLayout = null;
    target.mVideoSpeed = null;
    target.mVideoSeekBarRightLayoutFullScreen = null;
    target.videoSeekBarRightLayout = null;
    target.mBackButton = null;
    target.mTitleLayout = null;
    target.mVideoVerticalForwardOrBackLayout = null;
    target.mVerticalScreenBackoffLayout = null;
    target.mVerticalScreenForwardLayout = null;
    target.mVideoGestureLayout = null;
  }
}

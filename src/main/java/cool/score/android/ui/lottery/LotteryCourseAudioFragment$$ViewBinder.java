/*
 * Wires the audio fragment's views to its fields and click handler, and clears them again. bind
 * looks up each view by id in source through the finder, which throws when a required view is
 * missing, casts it into the target field, and attaches a debouncing listener to each clickable
 * view that forwards to onViewClicked. The backward and forward buttons get a listener but no
 * field. unbind nulls the six fields so the fragment keeps no views once ButterKnife.unbind is
 * called from onDestroyView.
 */
package cool.score.android.ui.lottery;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.ui.widget.CustomSeekBar;

public class LotteryCourseAudioFragment$$ViewBinder<T extends LotteryCourseAudioFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lottery_course_list_player_play, "field 'mPlayButton' and method 'onViewClicked'");
    target.mPlayButton = finder.castView(view, R.id.lottery_course_list_player_play, "field 'mPlayButton'");
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.audio_pre, "field 'mPreButton' and method 'onViewClicked'");
    target.mPreButton = finder.castView(view, R.id.audio_pre, "field 'mPreButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.audio_next, "field 'mNextButton' and method 'onViewClicked'");
    target.mNextButton = finder.castView(view, R.id.audio_next, "field 'mNextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cover and seek bar are stored only; they get no click listener here.
    view = finder.findRequiredView(source, R.id.audio_cover, "field 'mAudioAvatar'");
    target.mAudioAvatar = finder.castView(view, R.id.audio_cover, "field 'mAudioAvatar'");
    view = finder.findRequiredView(source, R.id.audio_custom_seek_bar, "field 'mAudioSeekBar'");
    target.mAudioSeekBar = finder.castView(view, R.id.audio_custom_seek_bar, "field 'mAudioSeekBar'");
    view = finder.findRequiredView(source, R.id.audio_speed_layout, "field 'mAudioSpeedLayout' and method 'onViewClicked'");
    target.mAudioSpeedLayout = finder.castView(view, R.id.audio_speed_layout, "field 'mAudioSpeedLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Backward and forward are click sources only, so the description names the method alone and
    // nothing is assigned on the target.
    view = finder.findRequiredView(source, R.id.audio_backward, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.audio_forward, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Listeners already set on the views stay in place; only the fragment's references are dropped.
   */
  @Override public void unbind(T target) {
    target.mPlayButton = null;
    target.mPreButton = null;
    target.mNextButton = null;
    target.mAudioAvatar = null;
    target.mAudioSeekBar = null;
    target.mAudioSpeedLayout = null;
  }
}

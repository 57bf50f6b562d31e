/*
 * Shows and drives the audio player panel for a lottery course chapter, copying progress, time and
 * play state onto a second seek bar and play button held by a HideAudioLayout. The host must call
 * setChapterItem, setHideAudioLayout and setAudioService before the view is created, since
 * onViewCreated dereferences all three; the cover URL is optional. Playback state comes from the
 * AudioService binder and from EventBus events handled on the main thread: OrderDuration for
 * buffering, IndexDuration for position, ChapterState for transitions. User seeks, skips and speed
 * changes go back to the binder, and most updates and seeks are ignored while the binder reports a
 * chapter switch. Previous and next are delegated to LotteryCourseDetailActivity when that is the
 * host.
 */
package cool.score.android.ui.lottery;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.ChapterState;
import cool.score.android.event.IndexDuration;
import cool.score.android.event.OrderDuration;
import cool.score.android.io.model.HideAudioLayout;
import cool.score.android.io.model.LotteryChapter;
import cool.score.android.service.AudioService;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.widget.CustomSeekBar;

import de.greenrobot.event.EventBus;

public class LotteryCourseAudioFragment extends BaseFragment {
  @Bind(R.id.lottery_course_list_player_play)
  Button mPlayButton;

  @Bind(R.id.audio_pre)
  Button mPreButton;

  @Bind(R.id.audio_next)
  Button mNextButton;

  @Bind(R.id.audio_cover)
  SimpleDraweeView mAudioAvatar;

  @Bind(R.id.audio_custom_seek_bar)
  CustomSeekBar mAudioSeekBar;

  @Bind(R.id.audio_speed_layout)
  FrameLayout mAudioSpeedLayout;

  private LotteryChapter.LotteryChapterItem chapterItem;
  private String coverUrl;
  private BottomSheetDialog speedDialog;

  private HideAudioLayout hideAudioLayout;
  /**
   * Parallel to speedValues: index i in both arrays names the same speed option, so both must keep
   * the same length and order.
   */
  private int[] speedViewIds = {R.id.audio_speed_0_75, R.id.audio_speed_1_0, R.id.audio_speed_1_25, R.id.audio_speed_1_5,
      R.id.audio_speed_2_0};
  private float[] speedValues = {.75f, 1.0f, 1.25f, 1.5f, 2.f};

  private AudioService.PlayerBinder audioService;

  /**
   * Registered here and unregistered in onDestroy, so events keep arriving between onDestroyView
   * and the next onCreateView while the bound views are null; the handlers null-check for that
   * reason.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_lottery_course_audio, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mAudioSeekBar.init(R.layout.layout_lottery_course_audio_seek_bar);
    // The speed control is only offered from API 23 (M) up; below that it is GONE and showDialog
    // cannot be reached.
    mAudioSpeedLayout.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.VISIBLE : View.GONE);

    if (!TextUtils.isEmpty(coverUrl)) {
      mAudioAvatar.setImageURI(Uri.parse(coverUrl));
    }

    // Chapter duration is scaled by 1000 to seek bar milliseconds, e.g. 125.5 becomes 125500; the
    // cast drops any fraction of a millisecond.
    setAudioDuration((int) (chapterItem.getAudioDuration() * 1000.0));
    setListeners();
    // Runs on a later main-loop pass and sets both bars' progress and time from the service
    // position again.
    mAudioSeekBar.post(new Runnable() {
      @Override public void run() {
        mAudioSeekBar.setProgress(audioService.getProgress());
        mAudioSeekBar.setTime(audioService.getProgress());
        hideAudioLayout.getHideSeekBar().setProgress(audioService.getProgress());
        hideAudioLayout.getHideSeekBar().setTime(audioService.getProgress());
      }
    });
    // While the service is switching chapters, the play buttons are left as the layout draws them.
    if (!audioService.isSwitching()) {
      updatePlayButtons(audioService.isPlaying());
    }
  }

  public void setAudioService(AudioService.PlayerBinder audioService) {
    this.audioService = audioService;
  }

  /**
   * Buffering update: order is taken as a percentage of duration, multiplied before dividing so
   * integer division loses less, e.g. order 40 with duration 180000 gives secondary progress
   * 72000. Dropped when the view is gone, no service is set, or a chapter switch is running.
   */
  public void onEventMainThread(OrderDuration orderDuration) {
    if (null == mAudioSeekBar || null == audioService) {
      return;
    }
    if (audioService.isSwitching()) {
      return;
    }
    mAudioSeekBar.setSecondaryProgress(orderDuration.order * orderDuration.duration / 100);
    hideAudioLayout.getHideSeekBar().setSecondaryProgress(orderDuration.order * orderDuration.duration / 100);
  }

  /**
   * Each state is checked by its own if, so an unknown state string is simply ignored; nothing
   * runs without a service or during a chapter switch.
   */
  public void onEventMainThread(ChapterState chapterState) {
    if (null == audioService || audioService.isSwitching()) {
      return;
    }
    // Once prepared, the service's duration replaces the max that was derived from chapterItem.
    if ("audio_state_prepared".equals(chapterState.state) && null != mAudioSeekBar) {
      setAudioDuration(audioService.getDuration());
    }
    if ("audio_state_ui_play".equals(chapterState.state)) {
      if (getActivity() instanceof LotteryCourseDetailActivity) {
        ((LotteryCourseDetailActivity) getActivity()).setPlayMode(0);
      }
      if (null != mPlayButton) {
        updatePlayButtons(true);
      }
    }
    if ("audio_state_pause".equals(chapterState.state) && null != mPlayButton) {
      updatePlayButtons(false);
    }

    // For pre and next, the event's enabled flag becomes the auto argument of the activity's
    // switch methods, whereas button taps always pass true.
    if ("audio_state_pre".equals(chapterState.state)) {
      playPrevious(chapterState.enabled);
    }

    if ("audio_state_next".equals(chapterState.state)) {
      playNext(chapterState.enabled);
    }

    // chapterState.groupId and groupIndex are passed as playChapter's groupIndex and itemIndex,
    // replaying from the service's stored progress offset with replay false.
    if ("audio_state_reset".equals(chapterState.state) && null != mAudioSeekBar) {
      playChapter(chapterState.chapterItem, chapterState.groupId, chapterState.groupIndex, false, audioService.getProgressOffset());
    }
  }

  /**
   * Moves both bars to the playing position; skipped once the view is destroyed or during a
   * chapter switch.
   */
  public void onEventMainThread(IndexDuration indexDuration) {
    if (null == mAudioSeekBar || audioService.isSwitching()) {
      return;
    }
    mAudioSeekBar.setProgress(indexDuration.index);
    hideAudioLayout.getHideSeekBar().setProgress(indexDuration.index);
  }

  /**
   * Main and hidden play buttons use different drawable sets for the same play or pause state.
   */
  private void updatePlayButtons(boolean isPlaying) {
    mPlayButton.setBackgroundResource(isPlaying ? R.drawable.lottery_course_list_player_pause
        : R.drawable.lottery_course_list_player_play);
    hideAudioLayout.getHidePlayButton()
        .setBackgroundResource(isPlaying ? R.drawable.lottery_course_player_pause : R.drawable.lottery_course_player_play);
  }

  /**
   * Both bars share one duration and position so the visible and hidden players stay in step; max
   * is set first so the progress is applied against the new range.
   */
  private void setAudioDuration(int duration) {
    mAudioSeekBar.setMax(duration);
    mAudioSeekBar.setProgress(audioService.getProgress());
    hideAudioLayout.getHideSeekBar().setMax(duration);
    hideAudioLayout.getHideSeekBar().setProgress(audioService.getProgress());
    mAudioSeekBar.setTime(audioService.getProgress());
    hideAudioLayout.getHideSeekBar().setTime(audioService.getProgress());
  }

  /**
   * Each bar's listeners keep the other in sync: dragging either updates both time labels live,
   * and releasing seeks the service and copies the final progress to the other bar.
   */
  private void setListeners() {
    // Seek bar
    mAudioSeekBar.setOnSeekBarChangeListener(new CustomSeekBar.ISeekBarChangeListener() {
      @Override public void onProgressChanged(CustomSeekBar seekBar, int progress) {
        mAudioSeekBar.setTime(progress);
        hideAudioLayout.getHideSeekBar().setTime(progress);
      }

      // Locks the header pager while the main bar is dragged and unlocks it on release, so the
      // horizontal drag moves the bar rather than the pager.
      @Override public void onStartTrackingTouch(CustomSeekBar seekBar) {
        if (getActivity() != null && getActivity() instanceof LotteryCourseDetailActivity) {
          ((LotteryCourseDetailActivity) getActivity()).mHeaderViewpager.setNoScroll(true);
        }
      }

      @Override public void onStopTrackingTouch(CustomSeekBar seekBar) {
        if (getActivity() != null && getActivity() instanceof LotteryCourseDetailActivity) {
          ((LotteryCourseDetailActivity) getActivity()).mHeaderViewpager.setNoScroll(false);
        }
        seekTo(seekBar.getProgress());
        hideAudioLayout.getHideSeekBar().setProgress(seekBar.getProgress());
      }
    });

    hideAudioLayout.getHideSeekBar().setOnSeekBarChangeListener(new CustomSeekBar.ISeekBarChangeListener() {
      @Override public void onProgressChanged(CustomSeekBar seekBar, int progress) {
        mAudioSeekBar.setTime(progress);
        hideAudioLayout.getHideSeekBar().setTime(progress);
      }

      // The hidden bar does not lock the header pager.
      @Override public void onStartTrackingTouch(CustomSeekBar seekBar) {

      }

      @Override public void onStopTrackingTouch(CustomSeekBar seekBar) {
        seekTo(seekBar.getProgress());
        mAudioSeekBar.setProgress(seekBar.getProgress());
      }
    });

    // Swaps the drag bubble drawable by which side of the bar the touch is on; the middle reuses
    // the left drawable.
    mAudioSeekBar.setTouchOrientationChangeListener(new CustomSeekBar.ITouchOrientationChangeListener() {
      @Override public void onLeft() {
        mAudioSeekBar.setTrackViewResource(R.drawable.lottery_course_list_player_time_drag_left);
      }

      @Override public void onRight() {
        mAudioSeekBar.setTrackViewResource(R.drawable.lottery_course_list_player_time_drag_right);
      }

      @Override public void onMiddle() {
        mAudioSeekBar.setTrackViewResource(R.drawable.lottery_course_list_player_time_drag_left);
      }
    });
  }

  /**
   * Seeks are dropped during a chapter switch, although callers still move the bars.
   */
  private void seekTo(int progress) {
    if (!audioService.isSwitching()) {
      audioService.seekTo(progress);
    }
  }

  public void setChapterItem(LotteryChapter.LotteryChapterItem chapterItem) {
    this.chapterItem = chapterItem;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public void setHideAudioLayout(HideAudioLayout hideAudioLayout) {
    this.hideAudioLayout = hideAudioLayout;
  }

  /**
   * Needs the view to exist, since it touches mAudioSeekBar directly. Both bars get the new
   * chapter's duration as max and are zeroed before the service is asked to select the chapter at
   * position.
   */
  public void playChapter(LotteryChapter.LotteryChapterItem item, int groupIndex, int itemIndex, boolean replay, int position) {
    this.chapterItem = item;
    mAudioSeekBar.setMax((int) (chapterItem.getAudioDuration() * 1000.0));
    hideAudioLayout.getHideSeekBar().setMax((int) (chapterItem.getAudioDuration() * 1000.0));
    reset();
    audioService.selectChapter(groupIndex, itemIndex, replay, true, position);
  }

  private void reset() {
    mAudioSeekBar.setProgress(0);
    mAudioSeekBar.setSecondaryProgress(0);
    hideAudioLayout.getHideSeekBar().setProgress(0);
    hideAudioLayout.getHideSeekBar().setSecondaryProgress(0);
    mAudioSeekBar.setTime(0);
    hideAudioLayout.getHideSeekBar().setTime(0);
  }

  /**
   * Goes straight to the service without touching either bar.
   */
  public void setPlayerPosition(int position) {
    audioService.reloadSelection(position);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public void playPrevious(boolean auto) {
    if (getActivity() instanceof LotteryCourseDetailActivity) {
      ((LotteryCourseDetailActivity) getActivity()).switchPrevious(auto);
    }
  }

  public void playNext(boolean auto) {
    if (getActivity() instanceof LotteryCourseDetailActivity) {
      ((LotteryCourseDetailActivity) getActivity()).switchNext(auto);
    }
  }

  /**
   * The binder wires every id listed here to this method, so a new button needs its id here and a
   * case below.
   */
  @OnClick({ R.id.audio_pre, R.id.audio_next, R.id.lottery_course_list_player_play, R.id.audio_speed_layout, R.id.audio_backward,
      R.id.audio_forward })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.audio_pre:
        playPrevious(true);
        break;
      case R.id.audio_next:
        playNext(true);
        break;
      case R.id.lottery_course_list_player_play:
        togglePlay();
        break;
      case R.id.audio_backward:
        // Jumps are 15 seconds, 15000 in seek bar milliseconds.
        rewind(15 * 1000);
        break;
      case R.id.audio_forward:
        fastForward(15 * 1000);
        break;
      case R.id.audio_speed_layout:
        showDialog();
        break;
      default:
        break;
    }
  }

  /**
   * During a chapter switch a tap re-selects the currently selected chapter and item at the stored
   * progress offset with replay true, instead of toggling play.
   */
  public void togglePlay() {
    if (audioService.isSwitching()) {
      audioService.selectChapter(audioService.getSelectedChapterIndex(), audioService.getSelectedItemIndex(), true, false,
          audioService.getProgressOffset());
    } else {
      audioService.togglePlayPause();
    }
  }

  /**
   * Works from the bar's shown progress, not the service position, clamped at 0: progress 10000
   * minus 15000 gives 0.
   */
  private void rewind(int timeMs) {
    int progress = mAudioSeekBar.getProgress() - timeMs;
    progress = progress < 0 ? 0 : progress;
    seekTo(progress);
    mAudioSeekBar.setProgress(progress);
    hideAudioLayout.getHideSeekBar().setProgress(progress);
  }

  /**
   * Clamped to the bar's max: with max 180000 and progress 170000, 185000 becomes 180000.
   */
  private void fastForward(int timeMs) {
    int progress = mAudioSeekBar.getProgress() + timeMs;
    progress = progress > mAudioSeekBar.getMax() ? mAudioSeekBar.getMax() : progress;
    seekTo(progress);
    mAudioSeekBar.setProgress(progress);
    hideAudioLayout.getHideSeekBar().setProgress(progress);
  }

  /**
   * Built once, lazily, by showDialog; the first check comes from the service speed at build time,
   * and later opens show whatever the radio group last held.
   */
  private void initSpeedDialog() {
    speedDialog = new BottomSheetDialog(getContext());
    View view = View.inflate(getContext(), R.layout.dialog_audio_speed, null);
    speedDialog.setContentView(view);
    RadioGroup group = (RadioGroup) view.findViewById(R.id.audio_speed_radio_group);
    Button closeButton = (Button) view.findViewById(R.id.dialog_audio_speed_close_button);
    // A speed not found in speedValues falls back to the 1.0 option.
    group.check(viewIdFromSpeed(audioService.getSpeed()));
    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      // Picking a speed applies it immediately and closes the sheet.
      @Override @Instrumented public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        audioService.setSpeed(speedFromViewId(checkedId));
        speedDialog.dismiss();
      }
    });
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        speedDialog.dismiss();
      }
    });
  }

  private void showDialog() {
    if (speedDialog == null) {
      initSpeedDialog();
    }
    speedDialog.show();
  }

  /**
   * Linear lookup in speedViewIds; an id not in the list gives 1.0.
   */
  private float speedFromViewId(int viewId) {
    float speed = 1.0f;
    for (int i = 0; i < speedViewIds.length; i++) {
      if (speedViewIds[i] == viewId) {
        speed = speedValues[i];
        break;
      }
    }

    return speed;
  }

  /**
   * Uses exact float equality, so a speed that is not exactly one of speedValues, such as 1.3,
   * maps to the 1.0 button.
   */
  private int viewIdFromSpeed(float speed) {
    int viewId = R.id.audio_speed_1_0;
    for (int i = 0; i < speedValues.length; i++) {
      if (speedValues[i] == speed) {
        viewId = speedViewIds[i];
        break;
      }
    }

    return viewId;
  }
}

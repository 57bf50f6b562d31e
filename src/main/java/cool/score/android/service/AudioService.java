/*
 * Plays course audio through one MediaPlayer in a bound service. The UI drives it through
 * PlayerBinder, and its own notification buttons drive it through broadcasts. Positions are
 * chapter and item indexes into the nested lists of AudioData: one pair is what the player has
 * loaded, a second pair is what the UI has selected. A pending session id and pending data let a
 * new course be staged while the current one keeps playing, until selectChapter swaps them in.
 * playerState moves 0, 1, 2 as the player is reset, prepared asynchronously and ready, and results
 * go out as EventBus events.
 */
package cool.score.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cool.score.android.R;
import cool.score.android.event.IndexDuration;
import cool.score.android.event.OrderDuration;
import cool.score.android.event.ChapterState;
import cool.score.android.event.PlaybackState;
import cool.score.android.event.ProgressInfo;
import cool.score.android.io.model.AudioData;
import cool.score.android.io.model.LotteryChapter;
import cool.score.android.model.LotteryRecordReporter;
import cool.score.android.util.ScreenshotUtil;
import cool.score.android.util.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class AudioService extends Service {
    private PlayerBinder binder;
    /**
     * -1 means no session is active yet; it is set from pendingSessionId by selectChapter, or by
     * play when still -1.
     */
    private long sessionId = -1;
    /**
     * Session most recently offered by the UI; comparing it with sessionId decides whether a
     * switch is pending.
     */
    private long pendingSessionId;
    /**
     * While true, new AudioData is held in pendingAudioData, and buffering and tick events are not
     * sent to the owner.
     */
    private boolean chapterSwitching;
    // 0: idle, 1: preparing, 2: prepared
    private int playerState = 0;
    /**
     * Position in ms to seek to on the next start; it is cleared to 0 once applied, and
     * getProgress falls back to it when there is no live position.
     */
    private int mProgress;
    /**
     * Last value given to setSpeed, reapplied every time playback starts.
     */
    private float mSpeed;
    /**
     * Only while true does broadcastPlayerShow post the show event.
     */
    private boolean playerVisible;
    /**
     * chapterIndex and itemIndex name the item loaded in the player, while the selected pair below
     * is what the UI shows; restoreSelection can make them differ.
     */
    private int chapterIndex;
    private int itemIndex;
    private int selectedChapterIndex;
    private int selectedItemIndex;
    private int progressIntervalMs = 1000;
    private boolean playing;
    private AudioData audioData;
    private AudioData pendingAudioData;
    private NotificationManager notificationManager;
    private int notificationId = 1;
    private Notification mNotification;
    private RemoteViews notificationViews;
    private MediaPlayer mediaPlayer;
    private boolean notificationShown;
    private boolean progressUpdating;
    /**
     * Counts handler ticks; every fifth one posts ProgressInfo, so with the 1000 ms interval that
     * is about every five seconds.
     */
    private int tickCount;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made on each bind, and the listeners, receiver and ticker all reach it
        // through this field, so they act on the most recently bound one.
        this.binder = new PlayerBinder();
        return binder;
    }

    /**
     * Holds the ownership claim and a progress offset; all other calls read and change the outer
     * service's state.
     */
    public class PlayerBinder extends Binder {
        private boolean owned;
        private String owner;

        private int progressOffset = 0;

        /**
         * A claim always succeeds and replaces the owner, while a release only takes effect when
         * no owner is recorded or the caller matches. For example, if A claims and then B
         * releases, the release is ignored. If A then releases, owned becomes false and owner
         * stays "A".
         */
        public void setOwner(boolean owned, String caller) {
            if (owned) {
                this.owned = owned;
                this.owner = caller;
            } else if (this.owner == null || this.owner.equals(caller)) {
                this.owned = owned;
                this.owner = caller;
            }
        }

        public boolean isOwned() {
            return owned;
        }

        /**
         * Commits the pending session. It first uploads the position of the item being left, but
         * only while a switch is pending, the player is prepared and the offset argument is 0;
         * that argument shadows the binder field. It then adopts the session, sets both index
         * pairs and resets the player, and either plays or just refreshes the notification and the
         * player view.
         */
        public void selectChapter(int chapter, int item, boolean play, boolean newChapter, int progressOffset) {
            // Record the position of the item that is being left
            if (audioData != null && chapterSwitching && playerState == 2 && progressOffset == 0) {
                LotteryRecordReporter.uploadLotteryRecord(
                        audioData.getLotteryChapterList().get(chapterIndex).getLotteryChapterList().get(itemIndex).getId(),
                        "audio", mediaPlayer.getCurrentPosition());
            }
            sessionId = pendingSessionId;
            // This must be read before chapterSwitching is cleared below, or the pending data
            // would never be swapped in.
            if (isSwitching()) {
                audioData = pendingAudioData;
            }
            chapterIndex = chapter;
            itemIndex = item;
            selectedChapterIndex = chapter;
            selectedItemIndex = item;
            chapterSwitching = false;
            // Returning the player to idle makes play() load the new item's URL instead of
            // resuming the old one.
            reset();

            // A new chapter starts from 0; otherwise a progress kept by restoreSelection is used
            // for the seek in onPrepared.
            if (newChapter) {
                mProgress = 0;
            }

            if (play) {
                play();
            } else {
                updateNotification();
                broadcastPlayerShow();
            }
        }

        /**
         * Pauses, and only if a switch is pending commits the selected indexes without autoplay
         * and from the beginning.
         */
        public void reloadSelection(int progressOffset) {
            pause();
            if (isSwitching()) {
                selectChapter(selectedChapterIndex, selectedItemIndex, false, true, progressOffset);
            }
        }

        public void pause() {
            // When the player is still preparing (state 1), only playing is cleared, which stops
            // onPrepared from starting playback.
            if (playerState == 0 || !playing) {
                return;
            }
            playing = false;
            if (playerState == 2) {
                mediaPlayer.pause();
            }
            if (notificationShown && notificationManager != null && notificationViews != null) {
                notificationViews.setImageViewResource(R.id.notification_audio_player_play_or_pause,
                        R.drawable.lottery_course_drop_drop_list_play);
                notificationManager.notify(notificationId, mNotification);
            }
            setProgressUpdates(false);
            EventBus.getDefault().post(new ChapterState("audio_state_pause"));
        }

        public void togglePlayPause() {
            if (playing) {
                pause();
            } else {
                play();
            }
        }

        public void seekTo(final int msec) {
            // Seeks are ignored unless the player is prepared.
            if (playerState == 2) {
                mediaPlayer.seekTo(msec);
            }
        }

        public int getDuration() {
            int duration = mediaPlayer.getDuration();

            return duration;
        }

        public int getSelectedChapterIndex() {
            return selectedChapterIndex;
        }

        public int getSelectedItemIndex() {
            return selectedItemIndex;
        }

        public void setPendingSessionId(long sessionId) {
            AudioService.this.pendingSessionId = sessionId;
            // A switch is pending only when a session is already active and the new id differs.
            // For example, with sessionId 7, offering 9 gives true and offering 7 gives false;
            // with sessionId -1 the result is always false.
            if (AudioService.this.sessionId == -1 || AudioService.this.sessionId == AudioService.this.pendingSessionId) {
                chapterSwitching = false;
            } else {
                chapterSwitching = true;
            }
        }

        public boolean hasSession() {
            return AudioService.this.sessionId != -1;
        }

        /**
         * Clears mProgress first. With the same session active, the UI selection follows the
         * loaded item if audio is playing or the caller is "audio"; otherwise the loaded indexes
         * move to the UI selection. With no session or a switch pending, it only records the
         * selection, keeping the given progress for the "audio" caller.
         */
        public void restoreSelection(int selectedChapterIndex, int selectedItemIndex, int progress, String where) {
            mProgress = 0;
            if (!chapterSwitching && sessionId != -1) {
                if (playing || "audio".equals(where)) {
                    AudioService.this.selectedChapterIndex = AudioService.this.chapterIndex;
                    AudioService.this.selectedItemIndex = AudioService.this.itemIndex;
                } else {
                    AudioService.this.selectedChapterIndex = selectedChapterIndex;
                    AudioService.this.selectedItemIndex = selectedItemIndex;
                    if (audioData != null) {
                        // The reset event is posted only when the loaded item actually changes.
                        if (selectedChapterIndex != chapterIndex || selectedItemIndex != itemIndex) {
                            chapterIndex = selectedChapterIndex;
                            itemIndex = selectedItemIndex;
                            LotteryChapter.LotteryChapterItem item =
                                    audioData.getLotteryChapterList().get(selectedChapterIndex).getLotteryChapterList().get(selectedItemIndex);
                            EventBus.getDefault().post(new ChapterState("audio_state_reset", item, selectedChapterIndex, selectedItemIndex));
                        }
                    }
                }
            } else {
                AudioService.this.selectedChapterIndex = selectedChapterIndex;
                AudioService.this.selectedItemIndex = selectedItemIndex;
                if ("audio".equals(where)) {
                    mProgress = progress;
                }
            }
        }

        public void setAudioData(AudioData audioData) {
            // During a switch the new data is set aside, so the current playback keeps its own
            // data until selectChapter.
            if (chapterSwitching) {
                pendingAudioData = audioData;
            } else {
                AudioService.this.audioData = audioData;
            }
        }

        public boolean isSwitching() {
            return chapterSwitching;
        }

        public boolean isPlaying() {
            return playing;
        }

        public int getCurrentPosition() {
            int i = 0;
            if (playerState == 2) {
                i = mediaPlayer.getCurrentPosition();
            }
            return i;
        }

        public int getProgress() {
            // During a switch or before any session, this returns the saved mProgress. Otherwise
            // it returns the live position, falling back to mProgress when the position is 0, for
            // example while preparing, when getCurrentPosition reports 0.
            if (chapterSwitching || sessionId == -1) {
                return mProgress;
            }
            return getCurrentPosition() == 0 ? mProgress : getCurrentPosition();
        }

        /**
         * Looks up the URL and id of the loaded item and does nothing if the URL is empty. It
         * marks the service playing and updates the event, notification and player view before
         * audio starts. From idle it loads and prepares asynchronously and starts in onPrepared.
         * When prepared it resumes at once. While preparing (state 1) it only leaves playing set,
         * so onPrepared will start.
         */
        private void play() {
            String url = audioData.getLotteryChapterList().get(chapterIndex)
                    .getLotteryChapterList().get(itemIndex).getAudioUrl();
            final int id = audioData.getLotteryChapterList().get(chapterIndex)
                    .getLotteryChapterList().get(itemIndex).getId();
            if (!TextUtils.isEmpty(url)) {
                // Playing without a prior selectChapter adopts the pending session.
                if (AudioService.this.sessionId == -1) {
                    AudioService.this.sessionId = pendingSessionId;
                }

                AudioService.this.playing = true;
                EventBus.getDefault().post(new ChapterState("audio_state_ui_play"));
                refreshNotification();
                showPlayer();
                try {
                    if (AudioService.this.playerState == 0) {
                        AudioService.this.playerState = 1;
                        AudioService.this.mediaPlayer.setDataSource(url);
                        AudioService.this.mediaPlayer.prepareAsync();
                        AudioService.this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                AudioService.this.playerState = 2;
                                EventBus.getDefault().post(new ChapterState("audio_state_prepared"));
                                // The player starts only if playing is still set, so a pause
                                // during preparation leaves it prepared but stopped; the saved
                                // progress is applied once and then cleared.
                                if (AudioService.this.playing) {
                                    setSpeed(mSpeed);
                                    if (AudioService.this.mProgress != 0) {
                                        AudioService.this.mediaPlayer.seekTo(mProgress);
                                        AudioService.this.mProgress = 0;
                                    }
                                    AudioService.this.mediaPlayer.start();
                                    PlayerBinder.this.setProgressOffset(0);

                                    LotteryRecordReporter.uploadLotteryRecord(id, "audio",
                                            mediaPlayer.getCurrentPosition());

                                    setProgressUpdates(true);
                                    EventBus.getDefault().post(new ChapterState("audio_state_play"));
                                }
                            }
                        });
                    } else if (AudioService.this.playerState == 2) {
                        setProgressUpdates(true);
                        setProgressOffset(0);
                        EventBus.getDefault().post(new ChapterState("audio_state_play"));
                        setSpeed(mSpeed);
                        if (AudioService.this.mProgress != 0) {
                            AudioService.this.mediaPlayer.seekTo(mProgress);
                            AudioService.this.mProgress = 0;
                        }
                        AudioService.this.mediaPlayer.start();

                        LotteryRecordReporter.uploadLotteryRecord(id, "audio",
                                mediaPlayer.getCurrentPosition());
                    }
                } catch (IOException e) {
                    // A failed setDataSource returns the player to idle and shows the paused
                    // state.
                    e.printStackTrace();
                    reset();
                    updateNotification();
                    EventBus.getDefault().post(new ChapterState("audio_state_pause"));
                }
            }
        }

        public void setSpeed(float speed) {
            mSpeed = speed;
            // The speed is always stored, but it is applied only on API 23 or later and while
            // playing, because each start calls setSpeed again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (playing) {
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                }
            }
        }

        public float getSpeed() {
            return mSpeed;
        }

        public void setProgressOffset(int progressOffset) {
            // Each start sets this to 0; a nonzero value stops onDestroy from uploading the
            // position.
            this.progressOffset = progressOffset;
        }

        public int getProgressOffset() {
            return progressOffset;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One MediaPlayer serves the whole service life, and it is released in onDestroy.
        mediaPlayer = new MediaPlayer();
        setListeners();
        IntentFilter broadcast = new IntentFilter();
        broadcast.addAction("action_broadcast_notification");
        broadcast.addAction("action_broadcast_global_audio_player");
        // The notification buttons send the first action through createActionIntent.
        registerReceiver(receiver, broadcast);
    }

    private void setListeners() {
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Buffering is forwarded only to an owner, and only while no switch is pending.
                if (binder.isOwned() && !chapterSwitching) {
                    EventBus.getDefault().post(new OrderDuration(percent, mp.getDuration()));
                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The service advances only when the network is available, and choice is false
                // because nobody asked for the skip.
                if (NetworkUtils.isNetworkAvailable()) {
                    binder.pause();
                    skipNext(false);
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reset();
                updateNotification();
                EventBus.getDefault().post(new ChapterState("audio_state_pause"));
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
    }

    /**
     * An owner with no pending switch receives an audio_state_next event and moves on itself.
     * Otherwise the service advances, stopping at the last item of the last chapter and crossing
     * into the next chapter's first item at a chapter end. It moves only if the course is paid or
     * the target item is free. For example, with chapter sizes [3,2], (0,2) moves to (1,0) and
     * (1,1) returns.
     */
    private void skipNext(boolean choice) {
        if (binder.isOwned() && !chapterSwitching) {
            EventBus.getDefault().post(new ChapterState("audio_state_next", choice));
        } else {
            boolean toPlay = true;

            if (chapterIndex == audioData.getLotteryChapterList().size() - 1 &&
                    itemIndex == audioData.getLotteryChapterList().get(chapterIndex).getLotteryChapterList().size() - 1) {
                return;
            }
            if (itemIndex == audioData.getLotteryChapterList().get(chapterIndex).getLotteryChapterList().size() - 1) {
                boolean free = audioData.getLotteryChapterList().get(chapterIndex + 1).getLotteryChapterList().get(0).isFree();
                if (audioData.isPay() || free) {
                    chapterIndex++;
                    itemIndex = 0;
                } else {
                    toPlay = false;
                }
            } else {
                boolean free = audioData.getLotteryChapterList().get(chapterIndex).getLotteryChapterList().get(itemIndex + 1).isFree();
                if (audioData.isPay() || free) {
                    itemIndex++;
                } else {
                    toPlay = false;
                }
            }
            if (toPlay) {
                // Reset first so that play() takes the idle branch and loads the new item's URL.
                reset();
                binder.play();
            }
        }
    }

    /**
     * The mirror of skipNext. From a chapter's first item it moves to the last item of the
     * previous chapter; for example, with chapter sizes [3,2], (1,0) moves to (0,2) when paid or
     * free, and (0,0) returns.
     */
    private void skipPrevious(boolean choice) {
        if (binder.isOwned() && !chapterSwitching) {
            EventBus.getDefault().post(new ChapterState("audio_state_pre", choice));
        } else {
            boolean toPlay = true;
            if (chapterIndex == 0 && itemIndex == 0) {
                return;
            }
            if (itemIndex == 0) {
                boolean free = audioData.getLotteryChapterList().get(chapterIndex - 1).getLotteryChapterList().get(audioData.getLotteryChapterList().get(chapterIndex - 1).getLotteryChapterList().size() - 1).isFree();
                if (audioData.isPay() || free) {
                    chapterIndex--;
                    itemIndex = audioData.getLotteryChapterList().get(chapterIndex).getLotteryChapterList().size() - 1;
                } else {
                    toPlay = false;
                }
            } else {
                boolean free = audioData.getLotteryChapterList().get(chapterIndex).getLotteryChapterList().get(itemIndex - 1).isFree();
                if (audioData.isPay() || free) {
                    itemIndex--;
                } else {
                    toPlay = false;
                }
            }
            if (toPlay) {
                reset();
                binder.play();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Record the playback position before the service goes away
        if (audioData != null && playerState == 2 && binder.getProgressOffset() == 0) {
            LotteryRecordReporter.uploadLotteryRecord(
                    audioData.getLotteryChapterList().get(chapterIndex).getLotteryChapterList().get(itemIndex).getId(),
                    "audio", mediaPlayer.getCurrentPosition());
        }

        // The ticker is stopped before the player is released so no queued tick reads a released
        // player.
        setProgressUpdates(false);
        unregisterReceiver(receiver);
        cancelNotification();
        dismissPlayer();
        mediaPlayer.release();
    }

    /**
     * Stops the ticker, clears playing and returns the MediaPlayer to idle, which it must be in
     * before setDataSource can be called again.
     */
    public void reset() {
        setProgressUpdates(false);
        playing = false;
        playerState = 0;
        mediaPlayer.reset();
    }

    /**
     * Each operation is matched on its own. A cancel pauses and hides the notification and player,
     * but keeps the session and the loaded item.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_broadcast_notification".equals(intent.getAction()) || "action_broadcast_global_audio_player".equals(intent.getAction())) {
                String operation = intent.getStringExtra("audio_state");
                if ("audio_state_play_or_pause".equals(operation)) {
                    binder.togglePlayPause();
                }
                if ("audio_state_pre".equals(operation)) {
                    skipPrevious(true);
                }
                if ("audio_state_next".equals(operation)) {
                    skipNext(true);
                }
                if ("audio_state_cancel".equals(operation)) {
                    binder.pause();
                    cancelNotification();
                    dismissPlayer();
                }
            }
        }
    };

    /**
     * Each tick sends IndexDuration to an owner when no switch is pending, sends ProgressInfo on
     * every fifth tick, and schedules the next tick while progressUpdating is set.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tickCount++;

            if (tickCount % 5 == 0) {
                EventBus.getDefault().post(new ProgressInfo(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()));
            }
            if (binder.isOwned() && !chapterSwitching) {
                EventBus.getDefault().post(new IndexDuration(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()));
            }
            if (progressUpdating) {
                mHandler.sendEmptyMessageDelayed(0, progressIntervalMs);
            }

        }
    };

    /**
     * Enabling queues the first tick. Disabling also removes a tick that is already queued, so the
     * chain ends at once instead of after one more message.
     */
    private void setProgressUpdates(boolean enable) {
        progressUpdating = enable;
        if (progressUpdating) {
            mHandler.sendEmptyMessageDelayed(0, progressIntervalMs);
        } else {
            mHandler.removeMessages(0);
        }
    }

    private void showPlayer() {
        playerVisible = true;
        broadcastPlayerShow();
    }

    private void dismissPlayer() {
        playerVisible = false;
        EventBus.getDefault().post(new PlaybackState("state_player_dismiss"));
    }

    /**
     * Posts the cover, course name, item title, audio duration, session id and play flag only
     * while the player is marked visible.
     */
    private void broadcastPlayerShow() {
        if (playerVisible) {
            String cover = audioData.getCover();
            String title = audioData.getLotteryChapterList().get(chapterIndex).getLotteryChapterList().get(itemIndex).getTitle();
            String lotteryTitle = audioData.getLotteryCourseName();
            double totalTime = audioData.getLotteryChapterList().get(chapterIndex).getLotteryChapterList().get(itemIndex).getAudioDuration();
            EventBus.getDefault().post(new PlaybackState("state_player_show", cover, lotteryTitle, title, totalTime, sessionId, playing));
        }
    }

    /**
     * The views are created the first time this runs or after a cancel, then filled.
     */
    private void refreshNotification() {
        if (!notificationShown) {
            createNotification();
        }
        updateNotification();
    }

    private void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            notificationShown = false;
        }
    }

    /**
     * Only prepares the manager and RemoteViews and sets the shown flag; updateNotification is
     * what actually posts.
     */
    private void createNotification() {
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_audio_player);
        notificationShown = true;
    }

    private void updateNotification() {
        // The whole notification is rebuilt on every call, so the title, the play or pause icon
        // and the cover always follow the current item and state.
        if (notificationShown && notificationManager != null && notificationViews != null) {
            notificationViews.setTextViewText(R.id.notification_audio_player_title, audioData.getLotteryChapterList().get(chapterIndex).getLotteryChapterList().get(itemIndex).getTitle());
            notificationViews.setTextViewText(R.id.notification_audio_player_expert_name, audioData.getName());
            notificationViews.setImageViewResource(R.id.notification_audio_player_play_or_pause,
                    playing ? R.drawable.lottery_course_drop_drop_list_pause : R.drawable.lottery_course_drop_drop_list_play);
            Bitmap bm = ScreenshotUtil.loadBitmap(audioData.getCover());
            if (bm != null) {
                notificationViews.setImageViewBitmap(R.id.notification_audio_player_cover, bm);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "lottery_course");

            // Each button gets its own request code. PendingIntent.getBroadcast treats intents
            // that differ only in extras as equal, so a shared code would let FLAG_UPDATE_CURRENT
            // give all four buttons the last operation.
            notificationViews.setOnClickPendingIntent(R.id.notification_audio_player_pre,
                    createActionIntent("audio_state_pre", 0));
            notificationViews.setOnClickPendingIntent(R.id.notification_audio_player_play_or_pause,
                    createActionIntent("audio_state_play_or_pause", 1));
            notificationViews.setOnClickPendingIntent(R.id.notification_audio_player_next,
                    createActionIntent("audio_state_next", 2));
            notificationViews.setOnClickPendingIntent(R.id.notification_audio_player_cancel,
                    createActionIntent("audio_state_cancel", 3));

            builder.setContent(notificationViews).setCustomBigContentView(notificationViews).setOngoing(true).setSmallIcon(R.mipmap.ic_notification);

            // Before Android O the builder silences sound and vibration; from O on, the
            // "lottery_course" channel decides.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder.setSound(null).setVibrate(null);
            }
            mNotification = builder.build();
            // Together with setOngoing, this keeps the notification from being swiped away; only
            // cancelNotification removes it.
            mNotification.flags |= Notification.FLAG_NO_CLEAR;
            notificationManager.notify(notificationId, mNotification);
        }

    }

    private PendingIntent createActionIntent(String operation, int requestCode) {
        Intent intent = new Intent("action_broadcast_notification");
        intent.putExtra("audio_state", operation);
        return PendingIntent.getBroadcast(AudioService.this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

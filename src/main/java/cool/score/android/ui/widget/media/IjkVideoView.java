package cool.score.android.ui.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video or live stream (ijkplayer) in the view, the picture sized by the aspect ratio
 * chosen: 0 fits into the view, 1 fills it (cropping), 2 keeps the video's own size, 3 stretches
 * to the view, 4 and 5 fit a 16:9 and a 4:3 picture. The player starts once prepared if start()
 * was asked for before; a CustomMediaController set on it shows its controls over the picture.
 */
public class IjkVideoView extends FrameLayout implements CustomMediaController.MediaPlayerControl {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private Uri uri;
    private IMediaPlayer mediaPlayer;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int seekWhenPrepared;
    private int bufferPercentage;
    private final RenderView renderView;
    private Surface surface;
    private int rotation;
    private CustomMediaController mediaController;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderView = new RenderView(context);
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(renderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public Uri getUri() {
        return uri;
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mediaPlayer = player;
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                currentState = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (mediaController != null) {
                    mediaController.setEnabled(true);
                    mediaController.hideLoadingProgressBar();
                }
                renderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                renderView.setVideoSize(width, height);
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                currentState = STATE_PLAYBACK_COMPLETED;
                targetState = STATE_PLAYBACK_COMPLETED;
                if (mediaController != null) {
                    mediaController.updatePausePlay();
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                if (mediaController != null) {
                    mediaController.hideLoadingProgressBar();
                }
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (mediaController != null) {
                    if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        mediaController.showLoadingProgressBar();
                    } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END
                            || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        mediaController.hideLoadingProgressBar();
                    }
                }
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        bufferPercentage = 0;
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            if (mediaController != null) {
                mediaController.showLoadingProgressBar();
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, 1, 0);
            }
        }
    }

    public void setMediaController(CustomMediaController controller) {
        if (mediaController != null && mediaController.getParent() == this) {
            removeView(mediaController);
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(isInPlaybackState());
        }
    }

    public CustomMediaController getMediaController() {
        return mediaController;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setAspectRatio(int aspectRatio) {
        renderView.setAspectRatio(aspectRatio);
    }

    /**
     * Turns the picture by degrees more (clockwise).
     */
    public void setVideoRotation(int degrees) {
        rotation += degrees;
        renderView.setRotation(rotation);
    }

    /**
     * Back to the picture unturned.
     */
    public void initVideoRotation() {
        rotation = 0;
        renderView.setRotation(0);
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * Lets the player go; with clearTargetState also what it was asked to do next.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /**
     * Whether the player goes on in the background when the screen closes. It does not.
     */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    /**
     * The screen closes while the player goes on: the picture goes, the player stays.
     */
    public void enterBackground() {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }

    /**
     * Ends the player kept for background play, if any.
     */
    public void stopBackgroundPlay() {
        release(true);
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            if (mediaController != null) {
                mediaController.updatePausePlay();
                mediaController.sendHandlerProgressMsg(true);
            }
        } else if (mediaPlayer == null && uri != null && currentState != STATE_ERROR) {
            openVideo();
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            if (mediaController != null) {
                mediaController.updatePausePlay();
            }
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int position) {
        seekTo((long) position);
    }

    @Override
    public void seekTo(long position) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = (int) position;
        }
    }

    @Override
    public boolean isPreparing() {
        return currentState == STATE_PREPARING;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    /**
     * The picture: a TextureView sized inside its parent by the video's size and the aspect ratio
     * chosen (see IjkVideoView).
     */
    static class RenderView extends TextureView {
        private int videoWidth;
        private int videoHeight;
        private int aspectRatio;

        RenderView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            if (width != videoWidth || height != videoHeight) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        }

        void setAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent.getMeasuredWidth() > 0) {
                    maxWidth = parent.getMeasuredWidth();
                    maxHeight = parent.getMeasuredHeight();
                }
            }
            float videoRatio;
            switch (aspectRatio) {
                case 4:
                    videoRatio = 16f / 9f;
                    break;
                case 5:
                    videoRatio = 4f / 3f;
                    break;
                default:
                    videoRatio = videoWidth > 0 && videoHeight > 0 ? (float) videoWidth / videoHeight : 0;
                    break;
            }
            int width = maxWidth;
            int height = maxHeight;
            if (videoRatio > 0 && maxWidth > 0 && maxHeight > 0 && aspectRatio != 3) {
                float viewRatio = (float) maxWidth / maxHeight;
                if (aspectRatio == 2) {
                    width = Math.min(videoWidth, maxWidth);
                    height = Math.min(videoHeight, maxHeight);
                } else if (aspectRatio == 1) {
                    // Fill: the picture covers the view, the excess is cut off.
                    if (videoRatio > viewRatio) {
                        width = (int) (maxHeight * videoRatio);
                    } else {
                        height = (int) (maxWidth / videoRatio);
                    }
                } else {
                    if (videoRatio > viewRatio) {
                        height = (int) (maxWidth / videoRatio);
                    } else {
                        width = (int) (maxHeight * videoRatio);
                    }
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}

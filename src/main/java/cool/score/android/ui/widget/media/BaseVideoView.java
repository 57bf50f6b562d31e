/*
 * Adds a RenderView on construction and listens to its texture. When the texture appears, a
 * Surface is made from it and passed to setPlayerSurface. When the texture goes, the player gets
 * null before the Surface is released. Subclasses implement setPlayerSurface, feed player info
 * codes to onPlayerInfo and push video size and aspect mode into renderView. The controller set
 * with setMediaController is pointed back at this view, which serves as its MediaPlayerControl.
 */
package cool.score.android.ui.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * What IjkVideoView and VideoPlayerView share: the picture (a RenderView centred in the view), its
 * surface handed to the player, a CustomMediaController over it, the loading bar while the player
 * buffers, and the controls every video allows (pause, seek both ways).
 */
public abstract class BaseVideoView extends FrameLayout implements CustomMediaController.MediaPlayerControl {

    final RenderView renderView;
    /**
     * Wraps the current texture. It is null before the first texture arrives and after the texture
     * is destroyed.
     */
    Surface surface;
    CustomMediaController mediaController;

    BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderView = new RenderView(context);
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                // The texture can become ready before or after a player exists, and
                // setPlayerSurface is where a subclass connects the two.
                setPlayerSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The player is detached before the Surface is released, so it is never left
                // holding a released surface.
                setPlayerSurface(null);
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true tells the TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(renderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Hands the picture's surface (null when it goes) to the player, if there is one.
     */
    abstract void setPlayerSurface(Surface surface);

    public void setMediaController(CustomMediaController controller) {
        // The old controller is removed only if it was added to this view.
        if (mediaController != null && mediaController.getParent() == this) {
            removeView(mediaController);
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public CustomMediaController getMediaController() {
        return mediaController;
    }

    /**
     * The loading bar shows while the player buffers and goes when it plays on.
     */
    void onPlayerInfo(int what) {
        if (mediaController != null) {
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mediaController.showLoadingProgressBar();
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END
                    || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mediaController.hideLoadingProgressBar();
            }
        }
    }

    public void seekTo(int position) {
        // Widens the position so that seekTo(long) is called.
        seekTo((long) position);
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
            // Layout is requested only when the size actually changes.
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
            // Once the parent is measured, its full size becomes the bound in place of the given
            // spec.
            if (getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent.getMeasuredWidth() > 0) {
                    maxWidth = parent.getMeasuredWidth();
                    maxHeight = parent.getMeasuredHeight();
                }
            }
            float videoRatio;
            switch (aspectRatio) {
                // Modes 4 and 5 force a fixed ratio. Any other mode uses the video's own ratio, or
                // 0 while its size is unknown, which leaves the view at the full bounds.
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
            // Mode 3 also keeps the full bounds, so the picture is stretched to them.
            if (videoRatio > 0 && maxWidth > 0 && maxHeight > 0 && aspectRatio != 3) {
                float viewRatio = (float) maxWidth / maxHeight;
                if (aspectRatio == 2) {
                    // Mode 2 shows the video at its own pixel size, capped by the bounds on each
                    // side.
                    width = Math.min(videoWidth, maxWidth);
                    height = Math.min(videoHeight, maxHeight);
                } else if (aspectRatio == 1) {
                    // Fill: the picture covers the view, the excess is cut off.
                    if (videoRatio > viewRatio) {
                        // Example: bounds of 1080x1920 (ratio 0.5625) with a 16:9 video give 1.78
                        // > 0.5625, so width becomes 1920*1.78 = 3413 and height stays 1920.
                        width = (int) (maxHeight * videoRatio);
                    } else {
                        height = (int) (maxWidth / videoRatio);
                    }
                } else {
                    // The other modes fit the picture inside the bounds. With the same numbers,
                    // height becomes 1080/1.78 = 607 and width stays 1080.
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

/*
 * Shows a live camera preview and streams its frames, together with AAC audio, through a native
 * encoder and packer. start() runs an AsyncTask that configures the native library and sets
 * m_startCompleteFlag once the encoder and audio are ready. From then on onPreviewFrame, on the
 * camera callback thread, raises m_isReady and waits while the SoftEncoder thread in run() encodes
 * the single shared m_previewData buffer and clears the flag. Each time the camera is reopened it
 * goes through openCamera, a size selection, initCamera and startpreview, in that order. After a
 * mid-stream camera switch, frames no larger than the start size are padded with black edges back
 * to it, so the encoder keeps its dimensions.
 */
package com.galnevia.www.psview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The view is its own preview callback (frame source), surface callback (preview restarts) and
 * Runnable (the body of the encoder thread).
 */
public class PSViewSE extends SurfaceView implements
        Camera.PreviewCallback, SurfaceHolder.Callback, Runnable {
    private String TAG = "PowerSmart";

    /**
     * Static, so every instance shares it. It is read across the UI, camera-callback and encoder
     * threads, and run() keeps looping only while it is true.
     */
    private static volatile boolean m_isRecording = false;

    /**
     * Requested facing: 0 is back, 1 is front. openCamera overwrites it with the real facing on
     * single-camera devices and flips it when it falls back.
     */
    private int m_cameraType;
    private Camera m_camera;
    /**
     * Static, and replaced by surfaceChanged with the holder the system reports.
     */
    private static SurfaceHolder m_surfaceHolder;
    /**
     * Mode 1 opens the camera at construction and in setParam. Mode 0 opens it only in start() and
     * releases it in stop().
     */
    private int m_mode;

    /**
     * Current preview size, set by setPreferredResolution or setPreferredSwitchResolution. It also
     * fixes the length of m_previewData, which is width*height*3/2 bytes of NV21.
     */
    private int m_width;
    private int m_height;

    /**
     * Size requested at construction, asked for again whenever setParam or start() reopens the
     * camera.
     */
    private int m_preferedwidth;

    private int m_preferedheight;

    /**
     * Aspect passed to initEncoderPacker, fixed at 16:9 by the constructor and handed over as 9:16
     * in portrait.
     */
    private int m_ratiow;
    private int m_ratioh;
    private int m_bitrate;
    private int m_keyframeInterval;
    /**
     * 0 back, 1 front, as last opened by openCamera; sent to the native side with the rotation.
     */
    public static int m_cameradirection = 0;
    /**
     * 1 for portrait, 0 for landscape, set by updateOrientation; in portrait initEncoderPacker
     * receives height and width swapped.
     */
    public static int m_orientation = 0;
    /**
     * Set to -1 by start(), then holds the return value of the last encodeFrame call.
     */
    public static int m_pushstatus = 0;
    private int m_delays;
    private String m_purl;

    //for audio
    private final int audioSampleRate = 44100;// 44.1kH
    /**
     * The same audio values go both to PSJNILib.setAudioParam and to the aacEncoder constructor.
     */
    private final int audioBitRate = 32000;
    private final int audioChannelNum = 1;// 1：单声道 2：双声道
    private aacEncoder m_audioEncoder = null;

    /**
     * Toggled between 0 and 1 by torchClicked; 1 means torch mode is on.
     */
    private int m_isTorchOn = 0;
    /**
     * True once PSJNILib.initGM has been called; psdestory releases it and clears the flag.
     */
    private boolean m_bGMFlag = false;
    /**
     * Byte size of one NV21 frame at the last initGM call; it is passed to every encodeFrame call.
     */
    private int m_nGMUnit = 0;

    private EncodeCallback mEncodeCallback;

    private AnsyDistribution ansy;

    /**
     * Encoder thread. initVideoEncoder creates one only when this is null; releaseVideoEncoder
     * clears it once run() has exited, so the next start gets a fresh thread.
     */
    private Thread m_thread = null;

    /**
     * The one callback buffer: the camera writes each preview frame into it and run() reads it.
     * Every size selection reallocates it.
     */
    private byte[] m_previewData = null;
    /**
     * 1 while run() is inside its loop, 0 before it starts and after it exits; releaseVideoEncoder
     * polls it.
     */
    private volatile int m_status;
    /**
     * False means the padding margins must be recomputed and the padded buffer refilled on the
     * next padded frame; start() resets it.
     */
    public static boolean m_eage_flag = false;
    public int m_eage_left = 0;
    public int m_eage_right = 0;
    public int m_eage_top = 0;
    public int m_eage_bottom = 0;
    public int m_eage_w = 0;
    public int m_eage_h = 0;
    /**
     * Frame at the start size, holding the current frame centred in black margins. run() allocates
     * it lazily with 16 spare bytes, and stop() drops it.
     */
    private byte[] m_videowithBlackData = null;
    /**
     * Preview size recorded by start(). The encoder was initialised at this size, so later frames
     * of another size are padded up to it.
     */
    private int m_startheight;
    private int m_startwidth;
    /**
     * Set by the setup task only after initEncoderPacker succeeded and audio started.
     * onPreviewFrame passes frames on only while it is true, and stop() uses it to choose full or
     * partial teardown.
     */
    private boolean m_startCompleteFlag = false;
    private String imei = null;
    /**
     * Static. initVideoEncoder sets it to 1, and run() then discards the first ready frame after
     * each (re)start without encoding it.
     */
    static int thefirstframe=1;
    private int m_fps;

    /**
     * In mode 1 the camera is opened and sized here, but the preview itself starts only when
     * surfaceCreated delivers a surface. The device ID read here, or a fixed string when it is
     * null, is later passed to PSJNILib.initGM.
     */
    public PSViewSE(Context context, int camtype, int width, int height, int mode) {
        super(context);
        // 打开摄像头 根据分辨率
        m_cameraType = camtype;
        m_camera = null;
        m_isRecording = false;
        m_mode = mode;
        m_preferedwidth = width;
        m_preferedheight = height;
        if (m_mode == 1) {
            openCamera();
            m_surfaceHolder = getHolder();
            m_surfaceHolder.addCallback(this);

            // This must come before the parameters below, because it sets the m_width/m_height
            // that setPreviewSize applies.
            setPreferredResolution(m_preferedwidth, m_preferedheight);

            // Parameters are read again so that the size setPreferredResolution already applied is
            // kept.
            Camera.Parameters parameters = m_camera.getParameters();
            updateOrientation(parameters, getResources().getConfiguration().orientation);

            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
            parameters.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);

            parameters.setPreviewSize(m_width, m_height);
            m_camera.setParameters(parameters);
        }
        TelephonyManager telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imei = telephonymanager.getDeviceId();
        if (imei == null) {
            imei = "123456789012345";
        }
        Log.e(TAG, "zy -- imei=" + imei);
        m_startCompleteFlag = false;
        m_ratiow = 16;
        m_ratioh = 9;

    }

    //获取摄像头支持的最接近或等于传入参数的分辨率，同时配置视频编码的分辨率
    public int[] setPreferredResolution(int width, int height) {
        // Returns the chosen {width, height}, or {0, 0} with no camera. An exact match wins at
        // once; otherwise the size at least as large on both sides with the smallest |dw|+|dh| is
        // chosen. Example: for 1280x720 with 1920x1080, 1280x960 and 640x480 available, 1920x1080
        // scores 1000, 1280x960 scores 240, and 640x480 is rejected, so 1280x960 is applied and
        // the buffer gets 1843200 bytes. If no size is large enough, the requested size is applied
        // unchanged.
        int list[];
        if (m_camera != null) {
            Camera.Parameters params = m_camera.getParameters();
            //方法返回supported preview sizes
            List<Camera.Size> psize = params.getSupportedPreviewSizes();
            int iKey = 0;
            int diff = Integer.MAX_VALUE;
            list = new int[]{0, 0};

            // This first pass only logs each supported size with a 1-based index; it does not
            // affect the choice.
            for (Camera.Size rb : psize) {
                int i = rb.width;
                int j = rb.height;
                iKey++;
                String sKey = i + "x" + j;
                String sValue = iKey + "";
                Log.i("TestinExternalLog", "TestinLog-Event>>>> ID Resolution, Key " + sKey + ", Value " + sValue);
            }

            int desW = width;
            int desH = height;

            for (Camera.Size s : params.getSupportedPreviewSizes()) {
                Log.w("psview", "Supported preview size = " + s.width + "x" + s.height);

                //也可以是等于或大于 而不用把指定分辨率及其之上的所有分辨率都穷尽
                if (s.width == width && s.height == height) {
                    list[0] = width;
                    list[1] = height;

                    m_width = width;
                    m_height = height;
                    params.setPreviewSize(m_width, m_height);
                    m_previewData = new byte[m_width * m_height * 3 / 2];
                    m_camera.setParameters(params);
                    return list;
                }// #end if s.w==width..
                else {
                    //取得相似度最小的那个分辨率
                    int distance = Math.abs(width - s.width) + Math.abs(height - s.height);
                    // Only sizes that cover the request in both dimensions are candidates, so the
                    // preview is never smaller than asked when such a size exists.
                    if (diff > distance && (width <= s.width && height <= s.height)) {
                        desW = s.width;
                        desH = s.height;
                        diff = Math.abs(width - s.width) + Math.abs(height - s.height);
                    }
                }
            }
            Log.i("psview", "choosePreviewSize -- Ready to set preview size to " + desW + "x" + desH);
            list[0] = desW;
            list[1] = desH;

            m_width = desW;
            m_height = desH;
            params.setPreviewSize(m_width, m_height);
            m_previewData = new byte[m_width * m_height * 3 / 2];
            m_camera.setParameters(params);
        } else {
            list = new int[]{0, 0};
        }
        return list;
    }

    /**
     * Mirrors setPreferredResolution, but only sizes no larger than the request on both sides
     * qualify, and diff starts at width+height. Example: for 1280x720 with 1920x1080, 960x540 and
     * 640x480, 1920x1080 is rejected, 960x540 scores 500 and 640x480 scores 880, so 960x540 is
     * used. startvideocapture relies on this so new frames fit inside the start-size frame for
     * padding.
     */
    public int[] setPreferredSwitchResolution(int width, int height) {
        int list[];
        if (m_camera != null) {
            Camera.Parameters params = m_camera.getParameters();
            list = new int[]{0, 0};

            int desW = width;
            int desH = height;
            int diff = width + height;
            for (Camera.Size s : params.getSupportedPreviewSizes()) {
                Log.w("psview", "Supported preview size = " + s.width + "x" + s.height);
                //也可以是等于或大于 而不用把指定分辨率及其之上的所有分辨率都穷尽
                if (s.width == width && s.height == height) {
                    list[0] = width;
                    list[1] = height;

                    m_width = width;
                    m_height = height;
                    params.setPreviewSize(m_width, m_height);
                    m_previewData = new byte[m_width * m_height * 3 / 2];
                    m_camera.setParameters(params);
                    return list;
                } else {
                    int distance = Math.abs(width - s.width) + Math.abs(height - s.height);
                    if (diff > distance && (height >= s.height && width >= s.width)) {
                        desW = s.width;
                        desH = s.height;
                        diff = Math.abs(width - s.width) + Math.abs(height - s.height);
                    }
                }
            }

            Log.w("psview", "choosePreviewSize -- Ready to set preview size to " + desW + "x" + desH);
            list[0] = desW;
            list[1] = desH;

            m_width = desW;
            m_height = desH;
            params.setPreviewSize(m_width, m_height);
            m_previewData = new byte[m_width * m_height * 3 / 2];
            m_camera.setParameters(params);
        } else {
            list = new int[]{0, 0};
        }
        return list;
    }

    /**
     * Camera fps ranges are scaled by 1000. With no camera, only m_fps is stored and {0, 0} is
     * returned; start() calls this again once the camera is open. Otherwise the first listed range
     * is the default, and any range strictly enclosing fps*1000 with a smaller min+max-2000*fps
     * replaces it. Example: for 25 with [15000,30000], [24000,30000] and [7500,60000], the scores
     * are -5000, 4000 and 17500, so [15000,30000] is set and returned.
     */
    public int[] setPreferredFramerate(int fps)
    {
        int list[];
        if (m_camera == null)
        {
            m_fps = fps;
            list = new int[]{0, 0};
        }
        else {
            Camera.Parameters params = m_camera.getParameters();
            //get framerate list
            List<int[]> fplist = params.getSupportedPreviewFpsRange();
            Log.e(TAG, "zy -- fplist size=" + fplist.size());
            int maxfps = 0;
            int minfps = 0;
            int diff = 400000;
            for (int i = 0; i < fplist.size(); i++) {
                int j = fplist.get(i)[0];
                int k = fplist.get(i)[1];
                if (maxfps == 0) {
                    maxfps = k;
                    minfps = j;
                }
                Log.e(TAG, "zy -- min,max[] fps=" + j + "," + k);
                // Both bounds are strict, so a range such as [25000,30000] does not count as
                // enclosing 25 fps.
                if (j < fps * 1000 && k > fps * 1000) {
                    if (j + k - fps * 2 * 1000 < diff) {
                        diff = j + k - fps * 2 * 1000;
                        maxfps = k;
                        minfps = j;
                    }
                }
            }
            Log.e(TAG, "zy -- min,max fps=" + minfps + "," + maxfps + ", setfps=" + fps);
            params.setPreviewFpsRange(minfps, maxfps);
            m_camera.setParameters(params);
            list = new int[]{minfps, maxfps};
            m_fps = fps;
        }
        return list;
    }

    public Camera getCamera() {
        return m_camera;
    }

    /**
     * Limits are converted to percentages of the nominal values: maxbr 1500 with bitrate 1000
     * gives 150, and minfps 15 with fps 25 gives 60. These reach the packer through
     * setPackerParam. With a zero bitrate or fps, the float division yields Infinity or NaN, which
     * the int cast turns into Integer.MAX_VALUE or 0.
     */
    public void setParam(int bitrate, int keyframeInterval, int mode
            , int delays, String url, FrameLayout framelayout, int maxbr, int minbr, int minfps, int fps) {
        m_bitrate = bitrate;
        m_keyframeInterval = keyframeInterval;

        m_mode = mode;
        m_delays = delays;
        m_purl = url;

        m_fps = fps;
        m_maxbr_radio = (int) (((float) (maxbr * 100) / bitrate));
        m_minbr_radio = (int) (((float) (minbr * 100) / bitrate));
        m_minfps_radio = (int) (((float) (minfps * 100) / fps));

        // Mode changes are applied only while idle: moving to mode 1 opens the camera and attaches
        // the view, and moving to mode 0 detaches the view and releases the camera.
        if (m_isRecording != true) {
            if (m_mode == 1 && m_camera == null)//mode 0-mode 1
            {
                openCamera();
                setPreferredResolution(m_preferedwidth, m_preferedheight);
                initCamera();
                startpreview();
                updatesurfaceview();
                framelayout.addView(this);
            }
            if (m_mode == 0 && m_camera != null)//mode 1-mode 0
            {
                framelayout.removeView(this);
                releaseVideoEncoder();
                surfaceDestroyed(m_surfaceHolder);
                m_camera.release();
                m_camera = null;
            }
        }
    }

    /**
     * Reopens the camera at a new size only while idle with an open camera. The view layout is not
     * recomputed here.
     */
    public void updateresolution(int w, int h) {
        if (m_isRecording != true && m_camera != null) {
            surfaceDestroyed(PSViewSE.m_surfaceHolder);
            m_camera.release();
            m_camera = null;
            openCamera();
            setPreferredResolution(w, h);
            initCamera();
            startpreview();
        }
    }

    /**
     * Sizes the view to fill the screen at the capture aspect, overflowing on one axis, and shifts
     * it by an even offset to centre it. Example: on a 1080x1920 portrait screen with 640x480
     * capture, ratio 1.333 is below 1.777, so the view is 1440x1920. _x is (360/2+1)/2*2 = 180,
     * and setX(-180) crops 180 pixels on each side.
     */
    public void updatesurfaceview() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int _w = 0, _h = 0, _x = 0, _y = 0;
        double ratio = (double) m_width / m_height;
        double ratios = 1.0;
        // On a portrait screen the preview is rotated 90 degrees, so the capture width/height is
        // compared with the screen height/width.
        if (dm.widthPixels < dm.heightPixels) {
            ratios = (double) dm.heightPixels / dm.widthPixels;
            if (ratio > ratios) {
                _w = dm.widthPixels;
                _h = (int) (dm.widthPixels * ratio);
                _y = (_h - dm.heightPixels) / 2 + 1;
                _y = _y / 2 * 2;
                _x = 0;
            } else {
                _h = dm.heightPixels;
                _w = (int) (dm.heightPixels / ratio);
                _x = (_w - dm.widthPixels) / 2 + 1;
                _x = _x / 2 * 2;
                _y = 0;
            }
        } else {
            ratios = (double) dm.widthPixels / dm.heightPixels;
            if (ratio > ratios) {
                _h = dm.heightPixels;
                _w = (int) (dm.heightPixels * ratio);
                _x = (_w - dm.widthPixels) / 2 + 1;
                _x = _x / 2 * 2;
                _y = 0;
            } else {
                _w = dm.widthPixels;
                _h = (int) (dm.widthPixels / ratio);
                _y = (_h - dm.heightPixels) / 2 + 1;
                _y = _y / 2 * 2;
                _x = 0;
            }
        }
        Log.e("test", "viewsize =" + _w + "x" + _h + ", capturesize=" + m_width + "x" + m_height
                + ", posx,posy=" + _x + "x" + _y);
        Log.e("test", "screenwidthxscreenheight=" + dm.widthPixels + "x" + dm.heightPixels
                + ", ratio=" + ratio + ", ratios=" + ratios);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                _w, _h);
        // -1 is RelativeLayout.TRUE, which anchors the view to the parent's top-left before the
        // negative translation.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

        setX(-_x);
        setY(-_y);

        setLayoutParams(layoutParams);
    }

    /**
     * Throws if a camera is already held, so callers release it and null m_camera first. On a
     * single-camera device that camera is used whatever was requested, and its facing is recorded.
     * Otherwise the first camera facing the requested way is opened.
     */
    private void openCamera() {
        if (m_camera != null) {
            throw new RuntimeException("camera already initialized");
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();

        //the phone has only one camera
        if (numCameras == 1) {
            Camera.getCameraInfo(0, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                m_cameraType = 0;
                m_cameradirection = 0;
                m_camera = Camera.open();
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                m_cameraType = 1;
                m_cameradirection = 1;
                m_camera = Camera.open(0);
            }
        } else {
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (m_cameraType == 0 && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    m_camera = Camera.open(i);
                    m_cameradirection = 0;
                    break;
                }
                if (m_cameraType == 1 && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    m_camera = Camera.open(i);
                    m_cameradirection = 1;
                    break;
                }

            }
        }

        if (m_camera == null) {
            Log.d("psview", "No front-facing camera found; opening default");
            // No camera faced the requested way. The type is flipped and Camera.open() is tried,
            // which opens the first back-facing camera or returns null, leading to the exception
            // below.
            m_cameraType = ((m_cameraType == 0) ? 1 : 0);
            m_camera = Camera.open();    // opens first back-facing camera
        }
        if (m_camera == null) {
            throw new RuntimeException("Unable to open camera");
        }
    }

    /**
     * Only while idle and not in mode 0. The current size is requested again from the other
     * camera, which may choose a different nearest size.
     */
    public void switchCamera() {
        if (m_isRecording != true && m_mode != 0) {
            Log.e("psview", "switch params");

            surfaceDestroyed(PSViewSE.m_surfaceHolder);
            m_camera.release();
            m_camera = null;

            m_cameraType = ((m_cameraType == 1) ? 0 : 1);
            openCamera();
            setPreferredResolution(m_width, m_height);
            initCamera();
            startpreview();
        }
    }

    /**
     * Each call flips the stored state and applies torch or off accordingly; it needs an open
     * camera.
     */
    public void torchClicked() {
        m_isTorchOn = ((m_isTorchOn == 0) ? 1 : 0);

        if (m_isTorchOn == 0) {
            Camera.Parameters params = m_camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            m_camera.setParameters(params);
        } else if (m_isTorchOn == 1) {
            Camera.Parameters params = m_camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            m_camera.setParameters(params);
        }
    }

    /**
     * Reopens with the other camera during a stream whose native packer is still set up, normally
     * after stopvideocapture has released the camera, because openCamera throws if one is held.
     * The size is capped at the start size so frames can be padded. The native side learns the new
     * direction, and the view is relaid out when the size differs.
     */
    public void startvideocapture(FrameLayout framelayout) {
        if (m_isRecording != true) {
            m_isRecording = true;
            m_cameraType = ((m_cameraType == 1) ? 0 : 1);

            openCamera();
            setPreferredSwitchResolution(m_startwidth, m_startheight);
            initCamera();
            startpreview();

            // m_cameradirection was just updated by openCamera, so the native side learns the new
            // facing before any frame is encoded.
            PSJNILib.setRotationAndCameraDirection(m_orientation, m_cameradirection);

            Log.e("test", "start resolution=[" + m_startwidth + "x" + m_startheight +
                    "], current resolution=[" + m_width + "x" + m_height + "]");
            if (m_startwidth != m_width || m_startheight != m_height) {
                framelayout.removeView(this);
                updatesurfaceview();

                framelayout.addView(this);
            }

            initVideoEncoder();
        }
    }

    /**
     * Ends the encoder thread and releases the camera. The native packer, the audio encoder and
     * m_startCompleteFlag are left as they are, so startvideocapture can resume the same stream.
     */
    public void stopvideocapture() {
        if (m_isRecording != false) {
            m_isRecording = false;
            releaseVideoEncoder();

            surfaceDestroyed(PSViewSE.m_surfaceHolder);
            m_camera.release();
            m_camera = null;
        }
    }

    /**
     * In mode 0 the camera is opened and sized here, with the frame rate applied after the size.
     * Setup runs on the AsyncTask, so frames reach the encoder only after m_startCompleteFlag is
     * set.
     */
    public void start(FrameLayout framelayout) {
        Log.e("PowerSmart", "start is called, m_isRecording=" + m_isRecording + ", [" + m_width + "," + m_height + "]");

        if (m_isRecording != true) {
            if (m_mode == 0 && m_camera == null)//mode 1-mode 0
            {
                openCamera();
                setPreferredResolution(m_preferedwidth, m_preferedheight);
                setPreferredFramerate(m_fps);
                initCamera();
                startpreview();
                updatesurfaceview();
                framelayout.addView(this);
            }
            m_pushstatus = -1;
            m_startCompleteFlag = false;
            ansy = new AnsyDistribution();
            ansy.execute("start");

            // The start size must be taken after the camera size is final, because the encoder is
            // initialised with it and all later frames are padded to it.
            m_startheight = m_height;
            m_startwidth = m_width;

            m_eage_flag = false;
            // Recording is set before initVideoEncoder so the new thread's loop does not exit at
            // once.
            m_isRecording = true;
            initVideoEncoder();

        }
    }

    /**
     * Returns -1 if setup never completed, including when initEncoderPacker failed; then only the
     * encoder thread that start() began is ended.
     */
    public int stop(FrameLayout framelayout) {
        // On this path 0 is always returned.
        int list = 0;
        if (m_startCompleteFlag == false) {
            m_isRecording = false;
            releaseVideoEncoder();
            return -1;
        }

        // Frame hand-off stops first, then the encoder thread is waited out, so the native library
        // is released only after no encodeFrame call is in flight.
        m_startCompleteFlag = false;
        m_isRecording = false;
        //for encoder
        releaseVideoEncoder();

        // Only mode 0 gives up the camera; mode 1 keeps its preview running.
        if (m_mode == 0 && m_camera != null)//mode 1-mode 0
        {
            framelayout.removeView(this);
            m_camera.setPreviewCallbackWithBuffer(null);
            surfaceDestroyed(m_surfaceHolder);
            m_camera.release();
            m_camera = null;
        }
        // for audio encoder
        m_audioEncoder.stopAudioEncode();
        m_audioEncoder = null;

        PSJNILib.release();

        m_videowithBlackData = null;

        ansy = null;

        return list;
    }

    /**
     * Final teardown: frees the camera and, if it was initialised, the native GM state.
     */
    public void psdestory() {
        if (m_camera != null)
            m_camera.release();
        if (m_bGMFlag == true) {

            PSJNILib.releaseGM();
            m_bGMFlag = false;
        }
    }

    /**
     * The first ready frame is discarded after each call, and m_previewData is queued as the
     * buffer the camera fills. A thread is created only if none exists.
     */
    private void initVideoEncoder() {
        Log.e("psview", "zy -- initVideoEncoder success -- widthxheight=" + m_width + "x" + m_height);
        thefirstframe = 1;

        if (m_previewData != null && m_camera != null) {
            m_camera.setPreviewCallbackWithBuffer(null);
            m_camera.addCallbackBuffer(m_previewData);
            m_camera.setPreviewCallbackWithBuffer(this);
        }

        if (m_thread == null) {
            m_thread = new Thread(this, "SoftEncoder");
            m_thread.start();
            Log.e("test", "initVideoEncoder start thread");

        }
    }

    /**
     * Waits in 5 ms steps until run() reports it has exited. Callers clear m_isRecording first,
     * because the loop runs while it is true.
     */
    private void releaseVideoEncoder() {
        while (m_status != 0) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (m_thread != null) {
            m_thread = null;
        }
    }

    /**
     * In mode 1 this is where the preview first becomes visible, once the surface exists.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            m_camera.setPreviewDisplay(holder);
            m_camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (m_camera != null) {
            m_camera.stopPreview();
        }
    }

    /**
     * Ignored during recording so the stream's preview is not interrupted; otherwise the preview
     * is restarted with the current parameters on the new surface.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (m_isRecording != true) {
            PSViewSE.m_surfaceHolder = holder;

            if (m_isRecording != true && PSViewSE.m_surfaceHolder.getSurface() != null) {
                try{
                    m_camera.stopPreview();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                initCamera();
                startpreview();
            }
        }
    }

    /**
     * Copies the current NV21 frame into the start-size buffer. Margins are computed, and the
     * buffer blackened (luma 0, chroma 128), only once per flag reset; later frames overwrite just
     * the inner area. Example: 960x540 inside 1280x720 gives eage_h 180 with bottom ((90+1)/2)*2 =
     * 90 and top 90, and eage_w 320 with right 160 and left 160. For even differences both margins
     * come out even, which keeps interleaved VU pairs and 2x2 chroma rows aligned.
     */
    public void addblackeageNV12orNV21() {
        if (m_eage_flag != true) {
            m_eage_h = m_startheight - m_height;
            m_eage_w = m_startwidth - m_width;
            m_eage_bottom = ((m_eage_h / 2 + 1) / 2) * 2;
            m_eage_top = m_eage_h - m_eage_bottom;
            m_eage_right = ((m_eage_w / 2 + 1) / 2) * 2;
            m_eage_left = m_eage_w - m_eage_right;
            m_eage_flag = true;
            Arrays.fill(m_videowithBlackData, 0, m_startwidth * m_startheight, (byte) 0);
            Arrays.fill(m_videowithBlackData, m_startwidth * m_startheight, m_startwidth * m_startheight * 3 / 2, (byte) 128);
        }
        int uypos = m_width * m_height;
        int normalheight = m_startheight;
        int normalysize = m_startwidth * normalheight;
        // With equal widths both planes are contiguous, so each is copied in one block: luma from
        // row m_eage_top, and chroma from row m_eage_top/2 of the chroma plane.
        if (m_eage_w == 0) {
            System.arraycopy(m_previewData, 0, m_videowithBlackData, m_startwidth * m_eage_top, m_width * m_height);
            System.arraycopy(m_previewData, uypos, m_videowithBlackData, normalysize + m_startwidth * m_eage_top / 2, m_width * m_height / 2);
        } else {
            for (int i = 0; i < m_height; i++) {
                System.arraycopy(m_previewData, i * m_width, m_videowithBlackData,
                        m_startwidth * (m_eage_top + i) + m_eage_left, m_width);
            }
            // Stepping i by 2 copies m_height/2 chroma rows, each m_width bytes of interleaved VU,
            // shifted right by the same left margin.
            for (int i = 0; i < m_height; i += 2) {
                System.arraycopy(m_previewData, (i / 2) * m_width + uypos, m_videowithBlackData,
                        normalysize + (i / 2 + m_eage_top / 2) * m_startwidth + m_eage_left, m_width);
            }
        }
    }

    /**
     * Encoder loop. It polls every 5 ms for m_isReady, encodes the raw buffer when the size still
     * matches the start size and otherwise the padded copy, then clears m_isReady so
     * onPreviewFrame can return the buffer to the camera. It exits when m_isRecording goes false.
     */
    public void run() {
        m_status = 1;
        Log.e("test", "zy -- thread started");
        int count = 0;
        long last = 0;

        while (m_isRecording) {
            if (!m_isReady) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                continue;
            }
            count++;

            // Milliseconds times 10000 gives the timestamp in 100-nanosecond units; dividing by
            // 10000 converts back for logging and the one-second rate counter.
            long input_time = System.currentTimeMillis() * 10000;
            int ret = -1;
            if ((m_startwidth == m_width) && (m_startheight == m_height)) {
                // The skipped first frame leaves ret at -1, which is still stored in m_pushstatus
                // and passed to onEncodeFrame.
                if(thefirstframe!=0){
                    thefirstframe =0;
                }else {
                    ret = PSJNILib.encodeFrame(m_previewData,
                            m_nGMUnit, 22, input_time);
                }
            } else {
                if (m_videowithBlackData == null) {
                    m_videowithBlackData = new byte[m_startheight * m_startwidth * 3 / 2 + 16];
                }
                addblackeageNV12orNV21();
                if(thefirstframe!=0){
                    thefirstframe =0;
                }else {
                    ret = PSJNILib.encodeFrame(m_videowithBlackData,
                            m_nGMUnit, 22, input_time);
                }
            }

            Log.w("psview", "sssssssssss -- input timestamp=" + input_time / 10000 + ", ret=" + ret);
            m_pushstatus = ret;

            if (mEncodeCallback != null) {
                mEncodeCallback.onEncodeFrame(ret);
            }


            if (input_time / 10000 - last > 1000) {
                Log.i("test", "sssssssssss 111 -- count=" + count);
                last = input_time / 10000;
                count = 0;
            }
            // Clearing the flag only after encoding keeps the camera from refilling m_previewData
            // while encodeFrame reads it.
            m_isReady = false;
        }
        m_status = 0;
    }

    /**
     * Failures are logged and not thrown, so callers continue even when the preview did not start.
     */
    private void startpreview() {
        m_surfaceHolder = getHolder();
        m_surfaceHolder.addCallback(this);
        try {
            m_camera.setPreviewDisplay(m_surfaceHolder);
            m_camera.startPreview();
        } catch (Exception e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * Re-applies format, size, auto modes and orientation, so it must run after a size was
     * selected into m_width/m_height.
     */
    private void initCamera() {
        Log.d("PowerSmart", "initCamera start");

        if (m_camera != null) {
            Camera.Parameters parameters = m_camera.getParameters();
            updateOrientation(parameters, getResources().getConfiguration().orientation);

            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPreviewSize(m_width, m_height);
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
            parameters.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);

            m_camera.setParameters(parameters);
        }
    }

    /**
     * update orientation -_-~
     */
    private void updateOrientation(Camera.Parameters parameters, int orientation) {
        // Portrait rotates the display 90 degrees and sets m_orientation to 1, and landscape sets
        // 0; any other configuration leaves m_orientation unchanged.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                m_orientation = 1;
                m_camera.setDisplayOrientation(90);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                m_orientation = 0;
                m_camera.setDisplayOrientation(0);
                break;
            default:
                break;
        }
        Log.e("psview", "m_orientation=" + m_orientation);
    }

    /**
     * This override lasts only until the next initCamera or constructor call runs
     * updateOrientation again.
     */
    public void setOrientation(int orientation) {
        m_orientation = orientation;
    }

    /**
     * Hand-off flag: true means m_previewData holds a frame waiting for run(). Both threads read
     * and write it.
     */
    private volatile boolean m_isReady = false;
    /**
     * Per-second count of preview callbacks, used only for logging.
     */
    long ttime = 0;
    int tcount = 0;
    /**
     * Percentages computed in setParam and passed to setPackerParam.
     */
    private int m_maxbr_radio;
    private int m_minbr_radio;
    private int m_minfps_radio;

    /**
     * Runs on the camera callback thread. While streaming, it blocks until the encoder has
     * consumed the frame, or recording stops, and only then returns the buffer, so capture is
     * paced by encoding. Otherwise the buffer goes straight back so the preview keeps flowing.
     */
    public void onPreviewFrame(byte[] data, Camera camera) {
        tcount++;
        long now = System.currentTimeMillis();
        if (now - ttime > 1000) {
            Log.i("test", "sssssssssss 222 -- tcount=" + tcount);
            tcount = 0;
            ttime = now;
        }

        if (m_isRecording && m_startCompleteFlag) {
            Log.i("psview", "sssssssssss -- onPreviewFrame is called, m_isRecording is " + m_isRecording + ", datasize=" + data.length + ", time=" + now);
            //for encoder
            m_isReady = true;
            while (m_isReady && m_isRecording) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            m_camera.addCallbackBuffer(m_previewData);
            Log.i("psview", "sssssssssss -- onPreviewFrame is called, m_isRecording is " + m_isRecording + ", datasize=" + data.length + ", diff=" + (System.currentTimeMillis() - now));
        } else {
            m_camera.addCallbackBuffer(m_previewData);
        }
    }

    /**
     * Native setup run off the UI thread by start(). A nonzero initEncoderPacker result is
     * reported through onInit and leaves m_startCompleteFlag false, so stop() takes its early -1
     * path.
     */
    class AnsyDistribution extends AsyncTask<String, TextView, Double> {
        public AnsyDistribution() {
        }

        @Override
        protected Double doInBackground(String... params) {
            if (params[0].equals("start")) {
                //for GM
                if (m_bGMFlag == false) {
                    // One NV21 frame in bytes, for example 1280x720 gives 1382400.
                    m_nGMUnit = m_width * m_height * 3 / 2;// yuv data unit...
                    String sdpath = Environment.getExternalStorageDirectory().toString(); //getExternalStorageDirectory
                    Log.e("test", "test -- sdpath=" + sdpath);
                    PSJNILib.initGM(m_nGMUnit, imei, sdpath);
                    m_bGMFlag = true;
                } else {
                    // Later starts re-initialise GM only when the frame has grown beyond the size
                    // it was set up for.
                    if (m_nGMUnit < m_width * m_height * 3 / 2) {
                        PSJNILib.releaseGM();
                        m_nGMUnit = m_width * m_height * 3 / 2;
                        String sdpath = Environment.getExternalStorageDirectory().toString(); //getExternalStorageDirectory
                        PSJNILib.initGM(m_nGMUnit, imei, sdpath);
                    }
                }

                Log.e("psview", "init GM success -- rotatios=" + m_orientation + ", cameradirection=" + m_cameradirection);
                PSJNILib.setRotationAndCameraDirection(m_orientation, m_cameradirection);

                PSJNILib.setAudioParam(audioBitRate, audioSampleRate, audioChannelNum, 2, 11);
                Log.e("psview", "setAudioParam success");
                PSJNILib.setPackerParam(m_delays, 0, m_purl, m_maxbr_radio, m_minbr_radio, m_minfps_radio);
                Log.e("psview", "setPackerParam success");


                //before start encode, we need initEncoderPacker
                int result;
                // In portrait the encoder receives the frame as height by width with a 9:16
                // aspect, so 1280x720 capture is encoded as 720x1280.
                if (m_orientation == 1) {
                    result = PSJNILib.initEncoderPacker(m_height, m_width, m_ratioh, m_ratiow, m_bitrate, m_fps, m_keyframeInterval, 1);
                } else {
                    result = PSJNILib.initEncoderPacker(m_width, m_height, m_ratiow, m_ratioh, m_bitrate, m_fps, m_keyframeInterval, 1);
                }
                Log.e("psview", "zy -- m_orientation=" + m_orientation + ", m_keyframeInterval=" + m_keyframeInterval + ", m_fps=" + m_fps);
                if (result != 0) {
                    if (mEncodeCallback != null) {

                        mEncodeCallback.onInit(result);
                    }

                    return 1.0;
                }

                //after initEncoder success, we can start push
                //start aac encode after init rtmp push
                m_audioEncoder = new aacEncoder(audioSampleRate, audioChannelNum, audioBitRate);
                m_audioEncoder.startAudioEncode();
                m_audioEncoder.setEncodeCallback(mEncodeCallback);

                // This is the last step, so frames reach the encoder only after everything above
                // succeeded.
                m_startCompleteFlag = true;
            }
            return 0.0;
        }
    }

    /**
     * Removes every character that is not an ASCII letter or digit, so "a-b_C9!" becomes "abC9".
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        final String regEx = "[^a-zA-Z0-9]"; //表示要过滤掉的字符

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        //replaceAll() 将输入的特殊字符换为空字符串
        return m.replaceAll("");

    }

    /**
     * Set this before start(): the audio encoder is given the callback only during setup.
     */
    public void setEncodeCallback(EncodeCallback c) {
        mEncodeCallback = c;
    }

    /**
     * run() passes each encodeFrame result, or -1 for a skipped frame, to onEncodeFrame. The setup
     * task calls onInit with a failing initEncoderPacker result.
     */
    public interface EncodeCallback {
        void onEncodeFrame(int frameType);

        void onInit(double ret);
    }
}

/*
 * Stand-in for the Java side of the native live-push library that PSViewSE drives (video encoder
 * and stream packer), whose native code is not in the first commit and which no registry serves.
 * The library encoded camera frames and pushed them to the stream URL.
 *
 * The stand-in has no encoder and sends nothing: it accepts the settings and the frames (answering
 * 0, success, as the library did) and drops them. As net bitrate it reports the bitrate set in
 * initEncoderPacker while frames keep coming (one within the last second), else 0; its data status
 * is 0 (no error) throughout. The log upload to the library maker's server uploads nothing and
 * answers -1, failure.
 */
package com.galnevia.www.psview;

import android.os.SystemClock;

public class PSJNILib {
    private static volatile int bitrate;
    private static volatile long lastFrameClock = -1;

    private PSJNILib() {
    }

    public static void initGM(int unitSize, String deviceId, String storagePath) {
    }

    public static void releaseGM() {
    }

    public static void setRotationAndCameraDirection(int rotation, int cameraDirection) {
    }

    public static void setAudioParam(int bitRate, int sampleRate, int channels, int bytesPerSample, int profile) {
    }

    public static void setPackerParam(int delay, int mode, String url, int maxBitrateRatio, int minBitrateRatio,
                                      int minFpsRatio) {
    }

    public static int initEncoderPacker(int width, int height, int ratioWidth, int ratioHeight, int bitrate, int fps,
                                        int keyFrameInterval, int mode) {
        PSJNILib.bitrate = bitrate;
        lastFrameClock = -1;
        return 0;
    }

    public static int encodeFrame(byte[] frame, int size, int format, long timestamp) {
        lastFrameClock = SystemClock.elapsedRealtime();
        return 0;
    }

    public static int getdatastatus() {
        return 0;
    }

    public static int getnetbr() {
        long last = lastFrameClock;
        return last >= 0 && SystemClock.elapsedRealtime() - last <= 1000 ? bitrate : 0;
    }

    /** Uploads the library's log files; the stand-in has no server to upload to. */
    public static int PSLogUploadStart(String appId, String device, String user, String logPath, int mode) {
        return -1;
    }

    public static void release() {
        bitrate = 0;
        lastFrameClock = -1;
    }
}

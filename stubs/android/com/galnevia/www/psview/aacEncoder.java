/*
 * Stand-in for the Java side of the native AAC audio encoder that PSViewSE drives, whose native
 * code is not in the first commit and which no registry serves. The library recorded the
 * microphone and encoded it into the stream. The stand-in records and encodes nothing: it only
 * keeps its settings and the callback, which it never calls.
 */
package com.galnevia.www.psview;

public class aacEncoder {
    private final int sampleRate;
    private final int channels;
    private final int bitRate;
    private PSViewSE.EncodeCallback callback;
    private boolean running;

    public aacEncoder(int sampleRate, int channels, int bitRate) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitRate = bitRate;
    }

    public void setEncodeCallback(PSViewSE.EncodeCallback callback) {
        this.callback = callback;
    }

    public void startAudioEncode() {
        running = true;
    }

    public void stopAudioEncode() {
        running = false;
    }
}

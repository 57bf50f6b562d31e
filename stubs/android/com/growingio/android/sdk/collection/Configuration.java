/*
 * Stand-in for the GrowingIO Android SDK (com.growingio.android:vds-android-agent), which no
 * registry serves: the start options handed to GrowingIO.startWithConfiguration. It keeps what the
 * app sets; the stand-in SDK reads none of it and sends nothing anywhere.
 */
package com.growingio.android.sdk.collection;

public class Configuration {
    private boolean useId;
    private boolean trackAllFragments;
    private String channel;

    public Configuration() {
    }

    /** Views are identified by their resource id names. */
    public Configuration useID() {
        useId = true;
        return this;
    }

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}

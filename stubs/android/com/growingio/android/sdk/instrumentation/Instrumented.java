/*
 * Stand-in for the GrowingIO Android SDK (com.growingio.android:vds-android-agent), which no
 * registry serves: the marker the SDK's build plugin put on every method it instrumented. It
 * carries nothing and nothing reads it.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}

/*
 * Stand-in for desugar's runtime class, which Android's desugar tool put into builds for Java 7
 * try-with-resources on old devices and which was never published to a registry: the app's
 * catch blocks call it to print a throwable with its suppressed ones, which Throwable itself does.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

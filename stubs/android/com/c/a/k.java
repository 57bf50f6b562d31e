/*
 * Stand-in for NineOldAndroids' ObjectAnimator (com.nineoldandroids:library), under the obfuscated
 * name the app calls (com.c.a.k), which no registry serves as such. It animates an int property of
 * a target through its setter (e.g. "marginTop" -> setMarginTop(int)); the framework's
 * ObjectAnimator, which NineOldAndroids backported, does the work.
 * a(target, property, values) = ofInt, a(duration) = setDuration, a() = start, k() = isRunning.
 */
package com.c.a;

import android.animation.ObjectAnimator;

public class k {
    private final ObjectAnimator animator;

    private k(ObjectAnimator animator) {
        this.animator = animator;
    }

    /** An animator of the target's int property through the given values. */
    public static k a(Object target, String propertyName, int[] values) {
        return new k(ObjectAnimator.ofInt(target, propertyName, values));
    }

    /** Sets the duration in milliseconds. */
    public k a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** Starts the animation. */
    public void a() {
        animator.start();
    }

    /** Whether the animation is running. */
    public boolean k() {
        return animator.isRunning();
    }
}

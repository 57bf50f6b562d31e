/*
 * Stand-in for John Persano's SuperToasts (com.github.johnpersano:supertoasts), which no registry
 * serves, under the library's names: a toast drawn inside an activity.
 * create(activity, text, duration) makes it (duration in ms), setColor sets its background
 * colour, setTextColor its text colour, setGravity its gravity in the activity; show() lays it over
 * the activity's content and takes it away when the duration is over or the activity goes. A toast
 * shown while an earlier one is up in the same activity replaces it.
 */
package com.github.johnpersano.supertoasts.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperActivityToast {
    private static SuperActivityToast showing;

    private final Activity activity;
    private final String text;
    private final int duration;
    private int backgroundColor = Color.DKGRAY;
    private int textColor = Color.WHITE;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private TextView view;

    private SuperActivityToast(Activity activity, String text, int duration) {
        this.activity = activity;
        this.text = text;
        this.duration = duration;
    }

    public static SuperActivityToast create(Activity activity, String text, int duration) {
        return new SuperActivityToast(activity, text, duration);
    }

    /** Background colour. */
    public SuperActivityToast setColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Text colour. */
    public SuperActivityToast setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /** Where in the activity it shows. */
    public SuperActivityToast setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (showing != null) {
            showing.dismiss();
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        view = new TextView(activity);
        view.setText(text);
        view.setTextColor(textColor);
        view.setBackgroundColor(backgroundColor);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        showing = this;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
    }

    private void dismiss() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        if (showing == this) {
            showing = null;
        }
    }
}

/*
 * Stand-in for bigkoo's Android-PickerView (com.contrarywind:Android-PickerView, formerly
 * com.bigkoo:pickerview), which no registry serves, under the library's names (its
 * setOnoptionsSelectListener is spelled so): a picker that slides over the bottom of the activity
 * and lets one pick an entry of a list.
 *
 * Shown, it lays a dimmed layer over the activity's content with a wheel of the list's entries
 * (their toString()) and a cancel and a confirm button. Confirm reports the index of the entry on
 * the wheel to the listener (the second and third options, for linked lists, are always 0 here)
 * and closes; cancel closes. The list is read when the picker is shown, so changes to it made in
 * between are seen.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    /** Told of the pick: the index in the list (and of the linked lists, unused here). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Activity activity;
    private List<T> items = new ArrayList<>();
    private boolean cyclic = true;
    private boolean cancelable;
    private int selectedIndex;
    private OnOptionsSelectListener listener;

    private ViewGroup decor;
    private View layer;
    private NumberPicker wheel;

    public OptionsPickerView(Context context) {
        this.activity = (Activity) context;
    }

    /** Sets the list to pick from. */
    public void setPicker(ArrayList<T> items) {
        this.items = items;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Whether a tap outside the picker closes it. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Puts the entry at this index on the wheel. */
    public void setSelectOptions(int index) {
        this.selectedIndex = index;
        if (wheel != null && index >= wheel.getMinValue() && index <= wheel.getMaxValue()) {
            wheel.setValue(index);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return layer != null && layer.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        Context context = activity;
        decor = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        FrameLayout dim = new FrameLayout(context);
        dim.setBackgroundColor(0x60000000);
        dim.setClickable(true);
        dim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View gap = new View(context);
        TextView confirm = button(context, "确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        if (labels.length > 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setWrapSelectorWheel(cyclic);
            wheel.setValue(Math.max(0, Math.min(selectedIndex, labels.length - 1)));
        } else {
            wheel.setVisibility(View.GONE);
        }
        panel.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dim.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        layer = dim;
        decor.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (isShowing()) {
            decor.removeView(layer);
        }
        layer = null;
        wheel = null;
    }

    private void confirm() {
        boolean picked = wheel != null && wheel.getVisibility() == View.VISIBLE;
        int index = picked ? wheel.getValue() : -1;
        dismiss();
        if (picked) {
            selectedIndex = index;
            if (listener != null) {
                listener.onOptionsSelect(index, 0, 0);
            }
        }
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }
}

/*
 * Stand-in for bigkoo's Android-PickerView, which no registry serves: the same options picker as
 * OptionsPickerView under the obfuscated name the app's other build calls, with its listener
 * a_3 (b = the pick). It is built once: this class only adapts the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;

public class a_2<T> extends OptionsPickerView<T> {

    /** Told of the pick: the index in the list (and of the linked lists, unused here). */
    public interface a_3 {
        void b(int options1, int options2, int options3);
    }

    public a_2(Context context) {
        super(context);
    }

    public void a(final a_3 listener) {
        a(new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                listener.b(options1, options2, options3);
            }
        });
    }
}

package com.zhy.autolayout.c;

import android.util.TypedValue;

public class c_2{

    /**
     * Checks if the given value is a pixel based dimension
     * @param tv Value to check
     * @return <code>true</code> if this is pixel based otherwise <code>false</code>
     */
    public static boolean a(TypedValue tv) {
        // A null value gives false.
        return (tv != null) && (tv.type == TypedValue.TYPE_DIMENSION) &&
                (aq(tv.data) == TypedValue.COMPLEX_UNIT_PX);
    }

    private static int aq(int data) {
        // The unit sits in the low four bits of the complex data, so the mask is 0xF.
        return (data >> 0) & ((1 << 4) - 1);
    }
}

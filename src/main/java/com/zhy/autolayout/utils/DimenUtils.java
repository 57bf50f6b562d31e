package com.zhy.autolayout.utils;

import android.util.TypedValue;

public class DimenUtils{

    /**
     * Checks if the given value is a pixel based dimension
     * @param tv Value to check
     * @return <code>true</code> if this is pixel based otherwise <code>false</code>
     */
    public static boolean isPxVal(TypedValue tv) {
        // A null value gives false.
        return (tv != null) && (tv.type == TypedValue.TYPE_DIMENSION) &&
                (getComplexUnit(tv.data) == TypedValue.COMPLEX_UNIT_PX);
    }

    private static int getComplexUnit(int data) {
        return (data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
    }
}

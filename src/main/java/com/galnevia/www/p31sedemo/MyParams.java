/*
 * Holds app-wide static settings: config file name and path, log tag, orientation and video frame
 * rate. As an activity, it shows the index layout.
 */
package com.galnevia.www.p31sedemo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class MyParams extends Activity{
    /**
     * Stays null until PreferenceSettingActivity.onCreate sets it to the files directory plus
     * RECORD_CONFIG.
     */
    public static String  CONFIG_PATH;
    public static final String RECORD_CONFIG="PowerSmartConfig.txt";
    public static final String TAG = "PowerSmartCamera";
    public static final boolean VERBOSE = false;

    public static int m_orientation = 0;
    public static int videoFps= 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },1500);
    }


}

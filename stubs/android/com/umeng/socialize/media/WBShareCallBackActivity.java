/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core), which no registry serves: the
 * screen the Weibo app comes back to after a share, where the SDK read Weibo's answer and closed.
 * The stand-in never hands a share to Weibo, so there is no answer to read: it closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

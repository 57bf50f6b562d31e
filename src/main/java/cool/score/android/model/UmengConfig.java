package cool.score.android.model;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import cool.score.android.util.AppUtils;

import java.io.UnsupportedEncodingException;

/**
 * Umeng statistics set up with the app key and the store channel of this build.
 */
public class UmengConfig {

    public void setup(Context context, String appKey) throws UnsupportedEncodingException {
        UMConfigure.init(context, appKey, AppUtils.getChannelId(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}

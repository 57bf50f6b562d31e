/*
 * Uploads files to cloud storage and posts each outcome on the default EventBus as an ImageInfo2
 * event. One UploadManager is built lazily with fixed timeouts and automatic zone choice, or with
 * a fixed zone when the backend system property is set. The token object supplies both the upload
 * credential and the domain of the returned URL.
 */
package cool.score.android.util.upload;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import cool.score.android.event.ImageInfo2;
import cool.score.android.io.model.QiNiuToken;
import cool.score.android.util.StringUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.network.BackendUrlRewriter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URI;

import org.json.JSONObject;

public class QiniuManager {

    private static UploadManager uploadManager;

    /**
     * Built once on first use, so the backend property is read only at that moment.
     */
    public static UploadManager getUploadManager() {
        if (uploadManager == null) {
            uploadManager = new UploadManager(buildConfiguration());
        }
        return uploadManager;
    }

    private static Configuration buildConfiguration() {
        Configuration.Builder builder = new Configuration.Builder()
                .connectTimeout(30) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .zone(AutoZone.autoZone); //自动判断上传的空间
        // With the "score.backend" setting the uploads go to that server's /upload (over http).
        String backend = System.getProperty(BackendUrlRewriter.PROPERTY);
        if (!TextUtils.isEmpty(backend)) {
            // Only the authority of the backend URI is kept, with /upload appended, as the single
            // upload host.
            builder.zone(new FixedZone(new String[]{URI.create(backend).getAuthority() + "/upload"}));
        }
        return builder.build();
    }

    /**
     * @param token 七牛获取TOKEN
     */
    public static void upload(final File file, String key, @NonNull final QiNiuToken token) {

        UpCompletionHandler completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                LogUtils.debug("QiniuManager", s + ",\r\n " + responseInfo + ",\r\n " + jsonObject);
                String rsKey;
                // rsKey is assigned only when the response is OK and a JSON body exists; an empty
                // or absent key counts as a failure.
                if (responseInfo != null && responseInfo.isOK() && jsonObject != null && !TextUtils.isEmpty(rsKey = jsonObject.optString("key"))) {
                    String url = "http://" + token.getUrl() + "/" + rsKey;
                    LogUtils.debug("QiniuManager", "url: " + url);
                    // The success event pairs the local file path with the public URL.
                    EventBus.getDefault().post(new ImageInfo2(file.getPath(), url));
                } else {
                    EventBus.getDefault().post(new ImageInfo2(null));
                }
            }
        };
        getUploadManager().put(file, key, token.getToken(), completionHandler, null);
    }

    /**
     * Lower-cases the name and takes the text after its last dot as the extension. For example,
     * Photo.JPG gives the md5 of photo.jpg, then the current millis, then .jpg. A name with no
     * dot, or with only a trailing dot such as a., gives null, because split drops trailing empty
     * parts.
     */
    public static String generateKey(String fileName) {
        String key = null;
        fileName = fileName.toLowerCase();
        String[] fileNames = fileName.split("\\.");
        if (fileNames.length > 1) {
            String subfix = fileNames[fileNames.length - 1];
            key = StringUtils.md5(fileName) + System.currentTimeMillis() + "." + subfix;
        }
        return key;
    }
}

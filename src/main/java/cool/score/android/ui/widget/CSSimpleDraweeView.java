/*
 * Fresco image view that rewrites image URIs before loading. A null URI becomes an empty one,
 * no-image mode blanks any image not already in the bitmap memory cache, and images on two CDN
 * hosts get a JPEG format conversion appended. Each set call builds a new controller that reuses
 * the old one and autoplays animations; getUri returns the URI last loaded.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.util.AppUtils;

public class CSSimpleDraweeView extends SimpleDraweeView {

    private Uri uri;

    public CSSimpleDraweeView(Context context) {
        super(context);
    }

    public CSSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CSSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CSSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Overrides the standard entry point so plain setImageURI calls go through handleUri.
        this.uri = handleUri(uri);
        super.setController(Fresco.newDraweeControllerBuilder().setUri(this.uri)
                .setOldController(getController()).setAutoPlayAnimations(true).build());
    }

    public void setImageURI(Uri uri, boolean isQiniuFormat) {
        // With isQiniuFormat the URI is used as given, skipping no-image mode and the format
        // suffix; only null is mapped to empty.
        if (isQiniuFormat) {
            this.uri = uri == null ? Uri.parse("") : uri;
        } else {
            this.uri = handleUri(uri);
        }
        super.setController(Fresco.newDraweeControllerBuilder().setUri(this.uri)
                .setOldController(getController()).setAutoPlayAnimations(true).build());
    }

    protected Uri handleUri(Uri uri) {
        if (uri == null) {
            uri = Uri.parse("");
        } else if (AppUtils.isNoImageMode() && !Fresco.getImagePipeline().isInBitmapMemoryCache(uri)) {
            //无图模式下只显示已缓存的图片
            uri = Uri.parse("");
        } else {
            String host = uri.getHost();
            // Host suffix match, so any subdomain of the two listed hosts qualifies; URIs without
            // a host pass through unchanged.
            if (!TextUtils.isEmpty(host) && (host.endsWith("qiniucdn.com") || host.endsWith("qiudd.net"))) {
                String url = uri.toString();
                // Any URL containing .gif, in any letter case, is left as is.
                if (!url.toLowerCase().contains(".gif")) {
                    // A URL that already has a query gets the suffix after a pipe, otherwise after
                    // a question mark: "a.png" becomes "a.png?imageView2/2/format/jpg" and
                    // "a.png?w=1" becomes "a.png?w=1|imageView2/2/format/jpg".
                    if (url.split("\\?").length > 1) {
                        url = url + "|imageView2/2/format/jpg";
                    } else {
                        url = url + "?imageView2/2/format/jpg";
                    }
                }
                uri = Uri.parse(url);
            }
        }
        return uri;
    }

    public Uri getUri() {
        return uri;
    }
}

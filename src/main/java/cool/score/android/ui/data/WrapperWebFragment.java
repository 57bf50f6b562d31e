/*
 * Loads the page from the "param_url" argument in onViewCreated, after onCreate has turned auto
 * load off, and reports the "key" argument through getKey.
 */
package cool.score.android.ui.data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cool.score.android.ui.common.WebFragment;

public class WrapperWebFragment extends WebFragment {


    private String url;

    private String key;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAutoLoad(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        url = getArguments() != null ? getArguments().getString("param_url") : null;
        key = getArguments() != null ? getArguments().getString("key") : null;
        // Switches the WebView to software layer rendering before the page loads. A null or empty
        // url leaves the page unloaded.
        if (getWebView() != null)
            getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if(!TextUtils.isEmpty(url))
            loadUrl(url);
    }

    @Override
    protected String getKey() {
        return key;
    }
}

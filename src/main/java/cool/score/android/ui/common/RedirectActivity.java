/*
 * Screen with no content of its own that reads an id and a redirect type from its intent extras,
 * fetches a live record for that id, and then opens either the anchor's live screen or the anchor
 * page before closing itself. onCreate shows the spinner and calls the inherited loadData only
 * when the id is non-empty, and otherwise finishes at once. getDefaultRequest picks the request by
 * the type extra. The live-anchor request carries its own success and error listeners, which
 * navigate or close, and each close goes through the finish override that turns off the animation.
 */
package cool.score.android.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.NewLive;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.Navigator;

import java.util.Locale;

/**
 * 重定向
 */
public class RedirectActivity extends RequestActivity<NewLive> {

    /**
     * Value of the "id" extra. It fills the request path and is passed unchanged to whichever
     * screen opens.
     */
    private String id;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading(true);
        // getExtras() is read without a null check, so the activity must be started with extras.
        id = getIntent().getExtras().getString("id");
        type = getIntent().getExtras().getString("param_redirect_type");
        // An empty or missing id leaves nothing to look up, so the screen closes without any
        // request.
        if (!TextUtils.isEmpty(id)) {
            loadData();
        } else {
            finish();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup group) {
        // Returning null leaves the base layout with only its progress and empty overlays, which
        // is all this screen shows while it redirects.
        return null;
    }

    @Override
    public BaseRequest getDefaultRequest() {
        BaseRequest request = null;
        // Only "redirect_live_anchor" yields a request; any other type returns null.
        switch (type) {
            case "redirect_live_anchor":
                request = buildLiveAnchorRequest();
                break;
        }
        return request;
    }

    @Override
    protected void onContentReady() {

    }

    private BaseRequest buildLiveAnchorRequest() {
        // The type token describes the Result wrapper, while the listener below is typed on
        // NewLive itself.
        return new GsonRequest<NewLive>(Request.Method.GET,
                String.format(Locale.getDefault(), "http://api.livescore.example/live/%s", id),
                new TypeToken<Result<NewLive>>() {
                }.getType(), new Response.Listener<NewLive>() {
            @Override
            public void onResponse(NewLive newLive) {
                handleLive(newLive);
            }

            public void handleLive(NewLive newLive) {
                // A response that arrives after the screen began closing opens nothing.
                if (!isFinishing()) {
                    // A non-null show routes to openLivingByAnchor and a null one to openAnchor;
                    // both get the same id.
                    if (newLive.getShow() != null) {
                        Navigator.openLivingByAnchor(RedirectActivity.this, id);
                    } else {
                        Navigator.openAnchor(RedirectActivity.this, id);
                    }
                    // With the animation switched off and the screen finished right away, only the
                    // target screen appears to open.
                    overridePendingTransition(0, 0);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the screen just closes, with no message.
                if (!isFinishing()) {
                    finish();
                }
            }
        });

    }


    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish, so every way this screen closes replaces the closing
        // animation with none.
        overridePendingTransition(0, 0);

    }
}

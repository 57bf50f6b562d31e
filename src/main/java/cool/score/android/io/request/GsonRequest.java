package cool.score.android.io.request;

import android.support.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cool.score.android.io.model.Result;
import cool.score.android.util.error.CodedError;
import cool.score.android.util.error.DataError;
import cool.score.android.util.error.MessageError;
import cool.score.android.util.LogUtils;
import cool.score.android.util.json.GsonHelper;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Parses the {ret, msg, data} envelope into a Result with the given type. With a type the
 * listener receives result.getData(); without one (null) it receives the whole Result.
 * ret != 0 becomes an error: a token-invalid result a MessageError(msg), a code the subclass maps
 * (errorForCode / createError / getErrorForCode) that error, a string data a DataError(data), and
 * anything else a CodedError(msg, raw body).
 */
public class GsonRequest<T> extends BaseRequest<T> {

    private final Type typeOfT;

    private boolean exclusive = false;

    private boolean showLoading = false;

    public GsonRequest(int method, String url, Type typeOfT, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.typeOfT = typeOfT;
    }

    public GsonRequest(int method, String url, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(method, url, null, listener, errorListener);
    }

    /**
     * A POST that nothing waits on: its answer is dropped and a failure only logged, under tag.
     */
    public static GsonRequest<Result> post(String url, final String tag, final String failure) {
        return new GsonRequest<Result>(Request.Method.POST, url, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.warn(tag, failure);
            }
        });
    }

    public void setAuthRequired(boolean authRequired) {
        setNeedAuth(authRequired);
    }

    public void setNeedToken(boolean needToken) {
        setNeedAuth(needToken);
    }

    public void setCacheable(boolean cacheable) {
        setShouldCache(cacheable);
    }

    /**
     * An exclusive request cancels the earlier exclusive requests for the same URL still in the
     * queue when it is added, so only the newest one delivers.
     */
    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    /**
     * Marks the request as one the screen shows a loading state for; the screen owns the dialog.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }


    @Override
    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        if (exclusive && requestQueue != null) {
            final String key = getCacheKey();
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return request != GsonRequest.this && request instanceof GsonRequest
                            && ((GsonRequest) request).exclusive && key.equals(request.getCacheKey());
                }
            });
        }
        return super.setRequestQueue(requestQueue);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // The envelope is read untyped first, so an error whose data does not fit the
            // caller's type still reaches the error mapping.
            JsonObject envelope = JsonParser.parseString(json).getAsJsonObject();
            Result<?> head = GsonHelper.gson.fromJson(envelope, Result.class);
            if (head.isTokenInvalid()) {
                return Response.error(new MessageError(head.getMsg()));
            }
            if (!head.isSuccess()) {
                VolleyError error = getErrorForCode(head.getRet());
                if (error == null) {
                    JsonElement data = envelope.get("data");
                    if (data != null && data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
                        error = new DataError(data.getAsString());
                    } else {
                        error = new CodedError(head.getMsg(), json);
                    }
                }
                return Response.error(error);
            }
            Result<T> result = GsonHelper.fromJson2(json, typeOfT != null ? typeOfT : Result.class);
            onResultReceived(result, json);
            onResultParsed(result, json);
            onParsed(result, json);
            onParseSuccess(result, json);
            onSuccess(result, json);
            handleResponse(result, json);
            onResponseHeaders(response.headers);
            T delivered = typeOfT != null ? result.getData() : (T) result;
            return Response.success(delivered, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Maps a non-zero ret to an error; null keeps the default mapping.
     */
    protected VolleyError errorForCode(int code) {
        return null;
    }

    protected VolleyError createError(int statusCode) {
        return errorForCode(statusCode);
    }

    protected VolleyError getErrorForCode(int statusCode) {
        return createError(statusCode);
    }

    /**
     * Called on the network thread with a successful result, before the listener.
     */
    protected void onResultReceived(@NonNull Result<T> result, String raw) {
    }

    protected void onResultParsed(@NonNull Result<T> result, String raw) {
    }

    protected void onParsed(@NonNull Result<T> result, String raw) {
    }

    protected void onParseSuccess(@NonNull Result<T> result, String raw) {
    }

    protected void onSuccess(@NonNull Result<T> result, String raw) {
    }

    protected void handleResponse(@NonNull Result<T> result, String raw) {
    }

    protected void onResponseHeaders(Map<String, String> headers) {
    }
}

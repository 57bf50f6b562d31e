/*
 * Uploads chat messages to the server as a JSON array in one POST form parameter, either one
 * message or a batch, and uses a local message table for messages not yet sent. A single message
 * that fails to upload is inserted into that table; a batch that succeeds deletes exactly its own
 * messages from it. getAllMessages reads the table back so they can be passed to sendMessages
 * again. Requests go through the Volley queue with a token, so callers return at once and the
 * callbacks run later.
 */
package cool.score.android.io.callback;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.easeui.model.Message;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.ToastHelper;
import cool.score.android.util.AppUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.network.VolleyManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理同步聊天消息
 */
public class MessageSync {

    /**
     * 发送单条消息
     */
    public static void sendMessage(Message message) {
        // A null message is ignored; a JSONException while building is only printed, and nothing
        // is sent.
        if (message != null) {
            try {
                JSONObject messageJson = MessageSync.toJson(message);
                JSONArray allMessageArray = new JSONArray();
                allMessageArray.put(messageJson);
                LogUtils.warn("MessageHandler", "allMessageArray.toString()--->" + allMessageArray.toString());
                upload(allMessageArray.toString(), message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送所有消息
     */
    public static void sendMessages(List<Message> messages) {
        // Batch upload: msg is null, so success deletes the stored messages of this batch and
        // failure stores nothing.
        if (messages != null && messages.size() != 0) {
            LogUtils.warn("MessageHandler", "messages.size()--->" + messages.size());
            try {
                JSONArray allMessageArray = new JSONArray();
                // One message that fails to convert stops the whole batch, because the exception
                // leaves the loop before upload.
                for (Message message : messages) {
                    JSONObject messageJson = MessageSync.toJson(message);
                    allMessageArray.put(messageJson);
                }
                LogUtils.warn("MessageHandler", "allMessageArray.toString()--->" + allMessageArray.toString());
                upload(allMessageArray.toString(), null, messages);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads every row of the local message table, with no filter or ordering.
     */
    public static List<Message> getAllMessages() {
       return BaseApplication.getDao().
                getDaoSession().getMessageDao()
                .queryBuilder().build().list();
    }

    /**
     * Posts the JSON array as the "message" parameter with a token. msg picks the follow-up:
     * non-null means save it on failure, null means remove the batch messages from the store on success.
     */
    private static void upload(String allMessageArrayParam, final Message msg) {
        upload(allMessageArrayParam, msg, null);
    }

    private static void upload(String allMessageArrayParam, final Message msg, final List<Message> batch) {
        // The response is parsed as a raw Result and its content is not checked, so any response
        // that reaches onResponse counts as uploaded.
        GsonRequest<Result> request = new GsonRequest<>(Request.Method.POST,
                "https://api.scoreapp.example/im/message",
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        handleSuccess(response);
                    }

                    public void handleSuccess(Result response) {
                        LogUtils.warn("MessageHandler", "上传成功");
                        // Only the stored rows that were part of this batch are removed.
                        if (msg == null && batch != null) {
                            //暂存数据库里的消息
                            BaseApplication.getDao().
                                    getDaoSession().getMessageDao()
                                    .deleteInTx(batch);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every failure shows the same network error toast, whatever the cause.
                        ToastHelper.showToastRes(R.string.err_net);
                        LogUtils.warn("MessageHandler", "上传失败" + error.getMessage());
                        // Only the single-message path saves on failure; a failed batch leaves the
                        // table unchanged.
                        if (msg != null) {
                            saveLocalDatabase(msg);
                        }
                    }
                });
        // The JSON array goes as one form parameter named message, not as the request body.
        request.setNeedToken(true);
        request.addParam("message", allMessageArrayParam);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Clears the whole message table, unlike the batch success path, which removes only its own
     * rows.
     */
    private static void deleteLocalDatabase() { //删除数据库中存储的消息
        LogUtils.warn("MessageHandler", "deleteLocalDatabase");
        BaseApplication.getDao().
                getDaoSession().getMessageDao()
                .deleteAll();
    }

    private static void saveLocalDatabase(Message msg) {//保存到数据库中
        LogUtils.warn("MessageHandler", "saveLocalDatabase");
        BaseApplication.getDao().
                getDaoSession().getMessageDao()
                .insert(msg);
    }


    private static JSONObject toJson(Message msg) throws JSONException {
        final JSONObject jo = new JSONObject();
        // An id such as score_42 becomes the number 42; the value must be numeric once the prefix
        // is removed, or parseInt throws NumberFormatException, which the JSONException handlers
        // do not catch.
        if (!TextUtils.isEmpty(msg.getFromId() + "")) {
            jo.put("fromId", Integer.parseInt(("" + msg.getFromId()).replace("score_", "")));
        }
        if (!TextUtils.isEmpty(msg.getToId() + "")) {
            jo.put("toId", Integer.parseInt(("" + msg.getToId()).replace("score_", "")));
        }

        // content is an array holding a single object with the message type, its text and a device
        // description.
        final JSONArray contents = new JSONArray();
        JSONObject contents_jo = new JSONObject();
        contents_jo.put("type", msg.getType());
        contents_jo.put("msg", msg.getMsg());
        contents_jo.put("ss_device", getDeviceInfo());
        contents.put(contents_jo);
        jo.put("content", contents);
        jo.put("msgId", msg.getMsgId());
        jo.put("timestamp", msg.getTimestamp());
        return jo;
    }

    private static String getDeviceInfo() {
        // Gives a comma-separated string of platform, model, OS version and app version, with v
        // before the app version.
        return "android" + "," + AppUtils.getModel() + "," + AppUtils.getOsVersion() + "," + "v" + AppUtils.getAppVersion();
    }
}

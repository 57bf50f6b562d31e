/*
 * Handles callbacks from the push SDK. A tapped notification opens a screen chosen by its type and
 * id. A pass-through message carrying a "notice" object updates an unread counter and posts a
 * NoticeCountChangedEvent on the default EventBus. A permission request is saved as a comma-joined
 * preference. The arrived, command and register callbacks do nothing.
 */
package cool.score.android.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import cool.score.android.event.NoticeCountChangedEvent;
import cool.score.android.io.model.Notice;
import cool.score.android.io.model.PushContent;
import cool.score.android.model.Navigator;
import cool.score.android.model.NoticeCounter;
import cool.score.android.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends PushMessageReceiver {
    private static final String TAG = "PushReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        handlePush(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    /**
     * The body must be a JSON object, and bodies without a "notice" key are ignored. A
     * JSONException is printed and otherwise swallowed.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String body = message.getContent();
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject object = new JSONObject(body);
                if (object.has("notice")) {
                    Notice notice = new Gson().fromJson(object.optString("notice"), Notice.class);
                    if (notice != null) {
                        // Sets the unread count for this notice's type. The event is posted after
                        // the count is stored, so listeners read the new value.
                        NoticeCounter.setUnreadCount(notice.getType(), notice.getUnreadCount());
                        EventBus.getDefault().post(new NoticeCountChangedEvent());
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    }

    /**
     * The parent handler runs first. The permission names are stored only on API 23 or later and
     * only when the array is non-empty, for example ["a","b"] becomes "a,b".
     */
    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null && permissions.length > 0) {
            PreferenceUtils.putString("push_permissions", TextUtils.join(",", permissions));
        }
    }

    /**
     * id and type are taken from the extras map, or from the content parsed as PushContent when
     * the map is null or empty. A numeric type becomes a string through + "", so 2 becomes "2".
     * Type "0" opens main before the id is checked, and an empty id or id "0" also opens main.
     * Types 14 and 15 parse the id as a long, so a non-numeric id throws and is caught below. A
     * type matching no branch does nothing.
     */
    private void handlePush(Context context, MiPushMessage cmd) {
        if (cmd != null) {
            try {
                String type;
                String id;
                Map<String, String> customContent = cmd.getExtra();
                String rawContent = cmd.getContent();
                if (customContent == null || customContent.isEmpty()) {
                    PushContent pushContent = new Gson().fromJson(rawContent, PushContent.class);
                    if (pushContent == null) {
                        return;
                    }
                    id = pushContent.getId();
                    type = pushContent.getType() + "";
                } else {
                    id = customContent.get("id");
                    type = customContent.get("type");
                }
                if ("0".equals(type)) {
                    Navigator.openMain(context, true);
                } else if (TextUtils.isEmpty(id) || TextUtils.equals(id, "0")) {
                    Navigator.openMain(context, true);
                } else if ("1".equals(type)) {
                    Navigator.openArticleWithPush(context, id, true, null);
                } else if ("2".equals(type)) {
                    Navigator.openMatch(context, id, true);
                } else if ("4".equals(type)) {
                    Navigator.startAnchorActivity(context, id, false, true);
                } else if ("5".equals(type)) {
                    Navigator.openLivingWithPush(context, id, true);
                } else if ("6".equals(type)) {
                    Navigator.openTopicWithPush(context, id, "0", true);
                } else if ("10".equals(type)) {
                    Navigator.openMatchLineUp(context, id, true);
                } else if ("14".equals(type)) {
                    Navigator.openExpertDetailWithPush(context, Long.parseLong(id), true);
                } else if ("15".equals(type)) {
                    Navigator.openLotteryCourseDetailDelayed(context, Long.parseLong(id), true);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}

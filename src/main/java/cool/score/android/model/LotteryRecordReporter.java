package cool.score.android.model;

import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.network.VolleyManager;

import java.util.Locale;

/**
 * Keeps the server's watch record of a course: the item last played, audio or video, and where.
 * The course info (GET /lottery/courses/{id}/info) gives it back as watchRecord, with the duration
 * in seconds.
 */
public class LotteryRecordReporter {

    /**
     * POST /lottery/courses/record with chapterId (the item), type ("audio" or "video") and duration
     * (seconds, from the player position in milliseconds). Only for a logged-in user.
     */
    public static void uploadLotteryRecord(long chapterId, String type, long positionMillis) {
        if (!AccountModel.isLoggedIn()) {
            return;
        }
        GsonRequest<Result> request = GsonRequest.post("https://api.sportsapp.example/lottery/courses/record",
                "LotteryRecordReporter", "watch record not sent");
        request.addParam("chapterId", String.valueOf(chapterId));
        request.addParam("type", type);
        request.addParam("duration", String.format(Locale.US, "%.3f", positionMillis / 1000d));
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }
}

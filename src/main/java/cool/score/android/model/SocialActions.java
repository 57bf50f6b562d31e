/*
 * Static helpers for a user's social actions on feed items: rebuilding cached news lists from the
 * local database, reporting and deleting comments, muting users, favoriting, liking and tracking
 * what was read. Each network action builds a GsonRequest with a success listener and an error
 * listener, marks it as needing auth (likes only when logged in), and hands it to VolleyManager's
 * queue, so results arrive later as toasts and EventBus posts rather than return values. Favorite,
 * like and read states are mirrored in the "favorite", "likeState" and "readState" preference
 * files, so isFavorite, isLiked and isRead answer without a network call. Read state is bucketed
 * by day, and ReadStateCleaner runs the purge of old buckets off the main thread.
 */
package cool.score.android.model;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.ActionResult;
import cool.score.android.event.ArticleInfo;
import cool.score.android.event.FavoriteFailedEvent;
import cool.score.android.event.LabelHolder;
import cool.score.android.io.dao.NewsListDao;
import cool.score.android.io.model.Gif;
import cool.score.android.io.model.Like;
import cool.score.android.io.model.News;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.model.Video;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.DateUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.error.PlainError;
import cool.score.android.util.error.ResponseError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no fields; every member is static, and the nested ReadStateCleaner is the only type that
 * can be instantiated.
 */
public class SocialActions {

    /**
     * Loads every News row stored under listId through the greenDAO session and restores the
     * fields the table keeps only as JSON text, so callers get fully populated objects; an unknown
     * listId yields a PostModel wrapping an empty list.
     */
    public static PostModel<News> loadNewsList(String listId) {
        List<News> newsList = BaseApplication.getDao().getDaoSession().getNewsListDao().queryBuilder()
                .where(NewsListDao.Properties.ListId.eq(listId))
                .build()
                .list();

        // One Gson instance is reused for all rows, and each JSON column is decoded on its own, so
        // a row whose column is null gets null for that field (Gson returns null for a null
        // string) without affecting the other fields.
        Gson gson = new Gson();
        for (News news : newsList) {
            // The raw ArrayList is untyped, so its elements are whatever Gson picks for the JSON
            // values, such as strings for URL strings.
            ArrayList list = gson.fromJson(news.getUrls(), ArrayList.class);
            news.setImageUrls(list);
            Video video = gson.fromJson(news.getVideoJSON(), Video.class);
            news.setVideo(video);
            // The anonymous TypeToken subclass keeps the generic element type, so the list holds
            // Gif objects rather than Gson's default maps.
            List<Gif> list1 = gson.fromJson(news.getGifListJson(),
                    new TypeToken<List<Gif>>() {
                    }.getType());
            news.setGifPostsList(list1);

            ShortVideo shortVideo = gson.fromJson(news.getShortVideoJson(), ShortVideo.class);
            news.setShortVideoDetail(shortVideo);

            //没有publishDate时，从json数据中取
            if (news.getOriginalPublishDate() == 0 && !TextUtils.isEmpty(news.getObjToJsonStr())) {
                // The whole serialized News is parsed only to copy its publish date; if that copy
                // also has 0, the row keeps 0.
                News jsonNews = gson.fromJson(news.getObjToJsonStr(), News.class);
                if (jsonNews != null) {
                    news.setOriginalPublishDate(jsonNews.getOriginalPublishDate());
                }
            }

        }

        return new PostModel<News>(newsList);
    }


    /**
     * Reports comment commentUID, sending cid as the "t" form parameter. An empty or "0" id shows
     * the success toast and returns without any request, so the user sees the same feedback either
     * way.
     */
    public static void reportComment(String commentUID, final String cid) {
        if (TextUtils.isEmpty(commentUID) || TextUtils.equals(commentUID, "0")) {
            ToastHelper.showToastRes(R.string.accuse_success);
            return;
        }

        String reportUrl = String.format("https://api.app.example/comments/%s/accuse", commentUID);
        GsonRequest<Result> accuseRequest = new GsonRequest<Result>(Request.Method.POST, reportUrl,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        // makeText returns a Toast, so the instanceof check holds and
                        // VdsAgent.showToast is the call that displays it.
                        Toast toast = Toast.makeText(BaseApplication.getInstance(), R.string.accuse_success, Toast.LENGTH_SHORT);
                        if (toast instanceof Toast) {
                            VdsAgent.showToast(toast);
                        } else {
                            toast.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The createError override below turns status 6 into a ResponseError, which shows
                // the duplicate-report toast; any other failure shows the generic failure toast.
                if (error instanceof ResponseError) {
                    ToastHelper.showToastRes(R.string.accuse_duplicated);
                } else {
                    Toast toast = Toast.makeText(BaseApplication.getInstance(), R.string.accuse_failed, Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                }
            }
        }) {
            @Override
            protected VolleyError createError(int statusCode) {
                // Only status code 6 is remapped; every other code falls through to GsonRequest's
                // default error.
                if (statusCode == 6) {
                    return new ResponseError();
                }
                return super.createError(statusCode);
            }
        };
        // Only cid goes in the body; commentUID appears only in the URL path.
        accuseRequest.addParam("t", cid);
        accuseRequest.setAuthRequired(true);
        VolleyManager.addToRequestQueue(accuseRequest);
    }

    /**
     * Mutes user uid within cid, both formatted straight into the path; String.format prints a
     * null argument as "null", so null ids produce that literal segment.
     */
    public static void muteUser(String cid, String uid) {
        String muteUserUrl = String.format("https://api.app.example/show/%s/user/%s/mute",
                cid, uid);
        GsonRequest<Result> muteRequest = new GsonRequest<Result>(Request.Method.POST,
                muteUserUrl, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result result) {
                Toast toast = Toast.makeText(BaseApplication.getInstance(), R.string.mute_success, Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Uses the same status-6 mapping as reporting and reuses the duplicate-report
                // string; other errors show mute_failed.
                if (error instanceof ResponseError) {
                    ToastHelper.showToastRes(R.string.accuse_duplicated);
                } else {
                    Toast toast = Toast.makeText(BaseApplication.getInstance(), R.string.mute_failed, Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                }
            }
        }) {
            @Override
            protected VolleyError createError(int statusCode) {
                if (statusCode == 6) {
                    return new ResponseError();
                }
                return super.createError(statusCode);
            }
        };
        muteRequest.setAuthRequired(true);
        VolleyManager.addToRequestQueue(muteRequest);
    }

    /**
     * 收藏
     */
    public static void addFavorite(final String itemId, final String itemType) {
        final StringBuilder favoriteBuilder = new StringBuilder();
        // The favorites list is one comma-delimited string that starts and ends with a comma, each
        // entry being itemType immediately followed by itemId; the default "," is the empty list.
        // For example, type "1" with id "42" is stored as ",142,".
        final String favoriteItems = PreferenceUtils.getStringFrom("favorite", "favorite_items", ",");
        favoriteBuilder.append(favoriteItems);
        // Adding and removing share this endpoint; the "status" parameter, 1 here and 0 in
        // removeFavorite, picks the action.
        GsonRequest<Result> favoriteRequest = new GsonRequest<Result>(Request.Method.POST, "https://api.app.example/favorites", new Response.Listener<Result>() {
            @Override
            public void onResponse(Result result) {
                // The stored string is reread at response time instead of using the favoriteItems
                // captured before sending, so changes made while the request was in flight are
                // kept; the builder is cleared and refilled from this fresh copy. Example: ",142,"
                // plus type "2" and id "9" becomes ",142,29,".
                String currentItems = PreferenceUtils.getStringFrom("favorite", "favorite_items", ",");
                // If the item is already present, nothing is written, and neither the toast nor
                // the success ActionResult is posted.
                if (!currentItems.contains("," + itemType + itemId + ",")) {
                    favoriteBuilder.setLength(0);
                    favoriteBuilder.append(currentItems).append(itemType).append(itemId).append(",");
                    PreferenceUtils.putStringTo("favorite", "favorite_items", favoriteBuilder.toString());
                    ToastHelper.showToastRes(R.string.news_detail_comment_favorite_success);
                    EventBus.getDefault().post(new ActionResult(ActionResult.STATE_LOADING, ActionResult.RESULT_SUCCESS));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure posts FavoriteFailedEvent and an ActionResult whose result is
                // STATE_IDLE, so listeners can reset any pending favorite UI.
                EventBus.getDefault().post(new FavoriteFailedEvent());
                ToastHelper.showToastRes(R.string.news_detail_comment_favorite_fail);
                EventBus.getDefault().post(new ActionResult(ActionResult.STATE_LOADING, ActionResult.STATE_IDLE));
            }
        }) {
            @Override
            protected VolleyError createError(int statusCode) {
                return super.createError(statusCode);
            }
        };

        favoriteRequest.addParam("itemId", itemId);
        favoriteRequest.addParam("itemType", itemType);
        favoriteRequest.addParam("status", String.valueOf(1));
        favoriteRequest.setAuthRequired(true);
        VolleyManager.addToRequestQueue(favoriteRequest);
    }

    /**
     * 取消收藏
     */
    public static void removeFavorite(final String itemId, final String itemType, final boolean showToast) {
        final String favoriteItems = PreferenceUtils.getStringFrom("favorite", "favorite_items", ",");
        GsonRequest<Result> cancelFavoriteRequest = new GsonRequest<Result>(Request.Method.POST, "https://api.app.example/favorites", new Response.Listener<Result>() {
            @Override
            public void onResponse(Result result) {
                // Rereads the stored list and replaces the delimited entry with a single comma,
                // keeping the leading and trailing comma: ",142,29," without "29" gives ",142,".
                // If the entry is absent, the string is written back unchanged.
                PreferenceUtils.putStringTo("favorite", "favorite_items", PreferenceUtils.getStringFrom("favorite", "favorite_items", ",").replace(("," + itemType + itemId + ","), ","));
                if (showToast) {
                    ToastHelper.showToastRes(R.string.news_detail_comment_favorite_cancel);
                }
                // The success ActionResult and the LabelHolder event carrying itemId are posted
                // whether or not showToast is set.
                EventBus.getDefault().post(new ActionResult(ActionResult.STATE_ERROR, ActionResult.RESULT_SUCCESS));
                EventBus.getDefault().post(new LabelHolder(itemId));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToastRes(R.string.news_detail_comment_favorite_cancel_fail);
                // Failure always shows the toast, ignoring showToast, and posts an ActionResult
                // with STATE_IDLE as its result.
                EventBus.getDefault().post(new ActionResult(ActionResult.STATE_ERROR, ActionResult.STATE_IDLE));
            }
        }) {
            @Override
            protected VolleyError createError(int statusCode) {
                return super.createError(statusCode);
            }
        };

        cancelFavoriteRequest.addParam("itemId", itemId);
        cancelFavoriteRequest.addParam("itemType", itemType);
        cancelFavoriteRequest.addParam("status", String.valueOf(0));
        cancelFavoriteRequest.setAuthRequired(true);
        VolleyManager.addToRequestQueue(cancelFavoriteRequest);
    }

    public static boolean isFavorite(String itemId, String itemType) {
        boolean isFavorite = false;
        // Logged-out users always get false, even if the preference still holds entries.
        if (AccountModel.isLoggedIn()) {
            String target = itemType + itemId;
            String favoriteItems = PreferenceUtils.getStringFrom("favorite", "favorite_items", ",");
            // Wrapping the target in commas matches whole entries only, so "142" is not found
            // inside ",1420,".
            isFavorite = favoriteItems.contains("," + target + ",");
        }
        return isFavorite;
    }

    /**
     * Records a favorite in preferences without any request, using the same format and duplicate
     * check as addFavorite's success path.
     */
    public static void saveFavoriteLocally(String itemId, String itemType) {
        StringBuilder favoriteBuilder = new StringBuilder();
        String favoriteItems = PreferenceUtils.getStringFrom("favorite", "favorite_items", ",");
        favoriteBuilder.append(favoriteItems);
        if (!favoriteItems.contains("," + itemType + itemId + ",")) {
            favoriteBuilder.append(itemType).append(itemId).append(",");
            PreferenceUtils.putStringTo("favorite", "favorite_items", favoriteBuilder.toString());
        }
    }

    /**
     * Deletes a comment; type picks the endpoint and HTTP method: 1 and 3 use GET on their own
     * delete paths, and any other value uses DELETE on the sns path. An empty or "0" id shows the
     * failure toast and sends nothing.
     */
    public static void deleteComment(int type, final String commentUID) {
        if (TextUtils.isEmpty(commentUID) || TextUtils.equals(commentUID, "0")) {
            ToastHelper.showToastRes(R.string.news_detail_comment_delete_failed);
            return;
        }

        String deleteCommentUrl;
        int method;

        if (type == 1) {
            deleteCommentUrl = String.format(Locale.getDefault(), "https://api.app.example/comments/del/%s", commentUID);
            method = Request.Method.GET;
        } else if (type == 3) {
            deleteCommentUrl = String.format(Locale.getDefault(), "https://api.app.example/shortVideos/comments/del/%s", commentUID);
            method = Request.Method.GET;
        } else {
            deleteCommentUrl = String.format(Locale.getDefault(), "https://api.app.example/sns/comments/%s", commentUID);
            method = Request.Method.DELETE;
        }

        GsonRequest<Result> deleteCommentRequest = new GsonRequest<Result>(method,
                deleteCommentUrl, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result result) {
                // Posts an ArticleInfo with an empty first argument, the deleted comment id and
                // false, then shows the success toast.
                EventBus.getDefault().post(new ArticleInfo("", commentUID, false));
                Toast toast = Toast.makeText(BaseApplication.getInstance(), R.string.news_detail_comment_delete_success, Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A PlainError comes from the status-4 mapping below and is reported as a comment
                // that no longer exists; anything else is a generic delete failure.
                if (error instanceof PlainError) {
                    ToastHelper.showToastRes(R.string.news_detail_comment_delete_non_exist);
                } else {
                    ToastHelper.showToastRes(R.string.news_detail_comment_delete_failed);
                }
            }
        }) {
            @Override
            protected VolleyError createError(int statusCode) {
                if (statusCode == 4) {
                    return new PlainError();
                }
                return super.createError(statusCode);
            }
        };
        deleteCommentRequest.setAuthRequired(true);
        VolleyManager.addToRequestQueue(deleteCommentRequest);
    }

    /**
     * Builds the mute message, splitting the remaining time into whole hours and minutes and
     * dropping seconds. For example, 5,400,000 ms gives hour 1 and minute 30, so both appear;
     * 3,600,000 ms gives hour 1 and minute 0, so only hours appear; 59,999 ms gives 0 minutes.
     * Zero or negative input goes straight to the 0-minute message.
     */
    public static String getMuteTimeText(long remainMillis) {
        if (remainMillis <= 0) {
            return "您已被禁言，距您可评论时间还剩0分钟";
        }

        int hour = (int) (remainMillis / (60 * 60 * 1000));
        if (hour > 0) {
            // The 60L forces long arithmetic, so hour * 3,600,000 cannot overflow int for large
            // hour counts.
            int minute = (int) ((remainMillis - hour * 60L * 60 * 1000) / (60 * 1000));
            if (minute > 0) {
                return "您已被禁言，距您可评论时间还剩" + hour + "小时" + minute + "分钟";
            } else {
                return "您已被禁言，距您可评论时间还剩" + hour + "小时";
            }
        } else {
            // hour is 0 in this branch, so the subtraction is zero and minute is just remainMillis
            // divided by 60,000.
            int minute = (int) ((remainMillis - hour * 60 * 60 * 1000) / (60 * 1000));
            if (minute > 0) {
                return "您已被禁言，距您可评论时间还剩" + minute + "分钟";
            } else {
                return "您已被禁言，距您可评论时间还剩0分钟";
            }
        }
    }

    /**
     * 是否已点赞
     */
    public static boolean isLiked(String id, int type) {
        // Keys in "likeState" are a type prefix plus id: type 1 is article, 3 is short video, and
        // any other value is topic. markLiked repeats this mapping and must stay in step with it,
        // or stored likes will not be found.
        String key;
        if (type == 1) {
            key = "article" + id;
        } else if (type == 3) {
            key = "shortvideo" + id;
        } else {
            key = "topic" + id;
        }
        return PreferenceUtils.getBooleanFrom("likeState", key, false);
    }

    /**
     * 标记点赞状态为已点赞
     */
    public static void markLiked(String id, int type) {
        String key;
        if (type == 1) {
            key = "article" + id;
        } else if (type == 3) {
            key = "shortvideo" + id;
        } else {
            key = "topic" + id;
        }
        PreferenceUtils.putBooleanTo("likeState", key, true);
        // Only short videos also bump a like count through ShortVideoRepository; other types only
        // set the flag.
        if (type == 3) {
            ShortVideoRepository.incrementLikes(id);
        }
    }

    /**
     * @param urlTemplate 点赞地址模板
     */
    public static void requestLike(String urlTemplate, String id) {
        // urlTemplate needs one placeholder that takes the id as a string, such as %s.
        String requestUrl = String.format(Locale.getDefault(), urlTemplate, id);
        GsonRequest<Like> likeRequest = new GsonRequest<Like>(Request.Method.POST, requestUrl,
                new TypeToken<Result<Like>>() {
                }.getType(),
                new Response.Listener<Like>() {
                    @Override
                    public void onResponse(Like like) {
                        handleLike(like);
                    }

                    public void handleLike(Like like) {

                    }
                },
                null);

        // Auth is attached only for logged-in users, so anonymous users still send the like
        // request.
        if (AccountModel.isLoggedIn()) {
            likeRequest.setAuthRequired(true);
        }
        VolleyManager.addToRequestQueue(likeRequest);
    }

    /**
     * 是否已读
     */
    public static boolean isRead(String id, int type) {
        // Each key in "readState" is a day, and its value is a list of "article<id>," or
        // "topic<id>," entries; the item counts as read if any day's list holds it. Type 1 maps to
        // article and every other type to topic, with no short-video prefix here, unlike isLiked.
        Map<String, ?> readStateRaw = PreferenceUtils.getPreferences("readState").getAll();
        if (readStateRaw != null) {
            String key;
            if (type == 1) {
                key = "article" + id;
            } else {
                key = "topic" + id;
            }
            for (String date : readStateRaw.keySet()) {
                String readIds = PreferenceUtils.getStringFrom("readState", date, "");
                // Stored lists have no leading comma, so one is prepended to match whole entries:
                // "article5,topic9," becomes ",article5,topic9,", which contains ",topic9," but
                // would not match ",topic91,".
                if (!TextUtils.isEmpty(readIds) && ("," + readIds).contains("," + key + ",")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 标记阅读状态为已读
     */
    public static void markRead(String id, int type) {
        // Appends the entry to today's bucket. Calendar.MONTH counts from 0, hence the +1, so the
        // key reads year-month-day with unpadded numbers. Duplicates are not checked, so marking
        // an item twice appends it twice; isRead still finds it.
        Calendar now = Calendar.getInstance(Locale.getDefault());
        now.setTimeInMillis(System.currentTimeMillis());
        String readIds = PreferenceUtils.getStringFrom("readState", now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-"
                + now.get(Calendar.DAY_OF_MONTH), "");
        PreferenceUtils.putStringTo("readState", now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-"
                + now.get(Calendar.DAY_OF_MONTH), readIds + (type == 1 ? ("article" + id) : ("topic" + id)) + ",");
    }

    /**
     * 清理一天前的阅读状态
     */
    private static void clearExpiredReadStates() {
        // Removes each day bucket whose parsed date plus one day is before the current moment.
        // Keys that DateUtils.parseCalendar returns null for are left in place.
        Map<String, ?> readStateRaw = PreferenceUtils.getPreferences("readState").getAll();
        if (readStateRaw != null) {
            Calendar now = Calendar.getInstance(Locale.getDefault());
            for (String date : readStateRaw.keySet()) {
                Calendar cal = DateUtils.parseCalendar(date);
                if (cal != null) {
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    //清理一天前的已读状态
                    if (cal.before(now)) {
                        PreferenceUtils.removeFrom("readState", date);
                    }
                }
            }
        }
    }

    /**
     * Runs the read-state purge on AsyncTask's background thread so the preference reads and
     * writes stay off the main thread; it returns nothing and defines no onPostExecute.
     */
    public static class ReadStateCleaner extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            clearExpiredReadStates();
            return null;
        }
    }
}

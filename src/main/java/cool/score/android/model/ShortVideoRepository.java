/*
 * Reads cached short videos from the local database, reports a like, share or view event for a
 * video to the server, and raises a cached video's like count.
 */
package cool.score.android.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import cool.score.android.BaseApplication;
import cool.score.android.io.dao.ShortVideoDao;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.model.VideoChannel;
import cool.score.android.io.request.JsonObjectRequest;
import cool.score.android.util.network.VolleyManager;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ShortVideoRepository {

  public static List<ShortVideo> loadShortVideos() {
    List<ShortVideo> list = BaseApplication.getDao().getDaoSession().getShortVideoDao()
        .queryBuilder().build().forCurrentThread().list();
    for (ShortVideo post : list) {
      // Each row stores its channel as a JSON string, which is parsed back into a VideoChannel
      // object on every load.
      post.setFeed(new Gson().fromJson(post.getVideoChannelString(), VideoChannel.class));
    }
    return list;
  }

  public static void reportVideoEvent(String videoId, int event) {
    String url = String.format(Locale.getDefault(), "http://api.app.example/api/v1/shoot/videos/%s/events", videoId);
    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {

          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {

      }
    });
    // Event 1 sends "like", 2 sends "share", and any other value sends "view"; the response and
    // any error are ignored.
    request.addParam("name", event == 1 ? "like" : event == 2 ? "share" : "view");
    VolleyManager.addToRequestQueue(request);
  }

  public static void incrementLikes(String videoId) {
    ShortVideoDao dao = BaseApplication.getDao().getDaoSession().getShortVideoDao();
    // Only a video cached locally is updated; if no row matches, nothing happens. The count
    // changes only in the local database and is not sent to the server.
    ShortVideo video = dao.queryBuilder().where(ShortVideoDao.Properties.VideoId.eq(videoId)).build().unique();
    if (video != null) {
      video.setLikes_count(video.getLikes_count() + 1);
      dao.update(video);
    }
  }

}

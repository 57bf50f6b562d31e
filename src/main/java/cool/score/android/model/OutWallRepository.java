package cool.score.android.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.io.dao.OutWallDao;
import cool.score.android.io.model.Author;
import cool.score.android.io.model.HotComment;
import cool.score.android.io.model.OutWall;
import cool.score.android.io.model.PostModel;

import java.util.ArrayList;
import java.util.List;

public class OutWallRepository {
  /**
   * Loads the cached posts stored under one type (the loader tags rows with it) and rebuilds their JSON-stored fields (image URLs, hot
   * comments, author, image sizes) into objects. Returns an empty model if no row matches.
   */
  public static PostModel<OutWall> queryOutWalls(String csi) {
    OutWallDao dao = BaseApplication.getDao().getDaoSession().getOutWallDao();
    List<OutWall> list = dao.queryBuilder().where(OutWallDao.Properties.Type.eq(csi)).build().list();
    for (OutWall post : list) {
      Gson gson = new Gson();
      // Raw ArrayList.class leaves element types to Gson's defaults, unlike the typed TypeTokens
      // used for the other fields.
      post.setImageUrls(gson.fromJson(post.getUrls(), ArrayList.class));
      post.setHotComments(gson.fromJson(post.getComments(), new TypeToken<ArrayList<HotComment>>() {
      }.getType()));
      post.setAuthor(new Gson().fromJson(post.getAuthorString(), Author.class));
      post.setImageSizes(new Gson().fromJson(post.getSize(), new TypeToken<ArrayList<ArrayList<Integer>>>() {
      }.getType()));
    }
    return new PostModel<>(list);
  }

  /**
   * Returns 0 for null or any unlisted platform, so callers must treat 0 as "no icon".
   */
  public static int getPlatformIcon(String platform) {
    int res = 0;
    if ("instagram".equals(platform)) {
      res = R.drawable.ic_ins;
    } else if ("twitter".equals(platform)) {
      res = R.drawable.ic_twitter;
    } else if ("facebook".equals(platform)) {
      res = R.drawable.ic_fb;
    }
    return res;
  }
}

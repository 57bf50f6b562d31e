/*
 * Loads one column's news pages. Each new post is tagged with the column id, and its image, video,
 * gif and short-video fields are turned into JSON strings; repeats by id are removed, and the page
 * model becomes the data. persist writes the stored posts to the news table, first deleting that
 * column's rows on a refresh and otherwise appending. It reads getData and getRefresh, so it must
 * run after handleResult.
 */
package cool.score.android.io.callback;

import android.content.Context;

import com.google.gson.Gson;

import cool.score.android.BaseApplication;
import cool.score.android.io.dao.NewsListDao;
import cool.score.android.io.model.News;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.model.Result;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 新闻
 */
public class NewsLoader extends ContextLoader<PostModel<News>> {

    private String columnId;

    public NewsLoader(Context context, String columnId) {
        super(context);
        this.columnId = columnId;
    }

    public List<News> getNews() {
        return getData() != null ? getData().getPosts() : Collections.<News>emptyList();
    }

    @Override
    public boolean handleResult(Result result) throws Exception {
        // Unchecked cast: the data must be a non-null PostModel of News, and its items non-null,
        // or this throws.
        PostModel postModel = (PostModel) result.getData();
        List<News> mNews = postModel.getPosts();

        if (mNews == null) {
            return false;
        }

        if (getRefresh()) {
            seenIds.clear();
        }

        for (Iterator<News> iterator = mNews.iterator(); iterator.hasNext(); ) {
            News news = iterator.next();

            if (seenIds.add(news.getId())) {
                // The JSON copies of nested fields let the news table store them as plain strings.
                news.setColumnId(columnId);

                Gson gson = new Gson();
                news.setUrls(gson.toJson(news.getImageUrls()));
                news.setVideoJSON(gson.toJson(news.getVideo()));
                news.setGifListJson(gson.toJson(news.getGifPostsList()));
                news.setShortVideoJson(gson.toJson(news.getShortVideoDetail()));
            } else {
                iterator.remove();
            }

        }

        if (!mNews.isEmpty()) {
            setData(postModel);
            return true;
        }

        return false;
    }

    @Override
    public void persist() {
        if (getData() == null || getData().getPosts() == null || getData().getPosts().isEmpty()) {
            return;
        }

        NewsListDao dao = BaseApplication.getDao().getDaoSession().getNewsListDao();

        if (getRefresh()) {
            List<News> old = dao.queryBuilder().where(NewsListDao.Properties.ColumnId.eq(columnId))
                    .build().forCurrentThread().list();
            dao.deleteInTx(old);
        }

        dao.insertInTx(getData().getPosts());
    }
}

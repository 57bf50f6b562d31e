/*
 * Keeps a list of at most 30 short videos by merging each new page with the videos cached in the
 * local table, dropping nulls and repeats by id. A refresh puts the page first and keeps the first
 * 30; other pages go last and keep the last 30. persist replaces the whole table with the data and
 * saves the categories; getCachedVideos reads the rows back for the next merge.
 */
package cool.score.android.io.callback;

import android.content.Context;

import com.google.gson.Gson;

import cool.score.android.BaseApplication;
import cool.score.android.io.dao.ShortVideoDao;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.model.ShortVideoCategory;
import cool.score.android.io.model.VideoChannel;
import cool.score.android.io.model.Videos;
import cool.score.android.util.ObjectStorage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 短视频加载
 */
public class VideoLoader<T> extends ContextLoader<T> {
    /**
     * Hides the inherited seenIds; it is rebuilt on every page, so it removes repeats only within
     * the merged list.
     */
    protected HashSet<String> seenIds = new HashSet<>();

    public VideoLoader(Context context) {
        super(context);
    }

    @Override
    public boolean handleResult(Result<T> result) throws Exception {
        if (result == null || result.getData() == null || !(result.getData() instanceof Videos)) {
            return false;
        }

        Videos rspVideos = (Videos) result.getData();
        final List<ShortVideo> mVideos = rspVideos.getVideos();

        if (mVideos != null && !mVideos.isEmpty()) {
            List<ShortVideo> temp = new ArrayList();
            temp.addAll(getCachedVideos());

            // Earlier entries win when repeats are removed, so on a refresh a new video replaces
            // its cached copy, while on a later page the cached copy is kept.
            if (getRefresh()) {
                temp.addAll(0, mVideos);
            } else {
                temp.addAll(mVideos);
            }

            seenIds.clear();
            for (Iterator<ShortVideo> iterator = temp.iterator(); iterator.hasNext(); ) {
                ShortVideo video = iterator.next();

                if (video == null) {
                    iterator.remove();
                    continue;
                }

                if (!seenIds.add(video.getId())) {
                    iterator.remove();
                }

            }

            // Example: 45 merged videos give toIndex 30 and fromIndex 15, so a refresh keeps items
            // 0 to 29 and a later page keeps 15 to 44; with 12 videos both windows are the whole
            // list.
            final int max = 30;
            int toIndex = temp.size() <= max ? temp.size() : max;
            int fromIndex = temp.size() >= max ? temp.size() - max : 0;

            List<ShortVideo> subTemp = getRefresh() ? temp.subList(0, toIndex) :
                    temp.subList(fromIndex, temp.size());
            if (!subTemp.isEmpty()) {
                Videos modifiedVideos = new Videos();
                modifiedVideos.setCategories(rspVideos.getCategories());
                modifiedVideos.setVideos(subTemp);

                setData((T) modifiedVideos);
                return true;
            }

        } else {
            //保存"类型部分"
            List<ShortVideoCategory> categories = rspVideos.getCategories();
            // A page with no videos still stores its categories but returns false, so the data is
            // unchanged.
            if (categories != null)
                ObjectStorage.putList("KEY_TOPICS_INFO", rspVideos.getCategories());
        }

        return false;
    }

    @Override
    public void persist() {
        if (getData() == null || !(getData() instanceof Videos)) {
            return;
        }

        Videos data = (Videos) getData();
        if (data.getVideos() != null && !data.getVideos().isEmpty()) {
            ShortVideoDao dao = BaseApplication.getDao().getDaoSession().getShortVideoDao();

            // All rows are cleared, then the current list is written back, so the table matches
            // the last data.
            dao.deleteAll();

            List<ShortVideo> shortVideos = data.getVideos();
            for (int i = 0; i < shortVideos.size(); i++) {
                ShortVideo video = shortVideos.get(i);
                // Row ids are renumbered 1 to n in list order, overwriting any id the video
                // carried.
                video.set_id((long) (i + 1));
                video.setVideoChannelString(new Gson().toJson(video.getFeed()));
            }
            dao.insertInTx(shortVideos);
        }

        //保存"类型部分"
        List<ShortVideoCategory> categories = data.getCategories();
        if (categories != null) {
            ObjectStorage.putList("KEY_TOPICS_INFO", data.getCategories());
        }
    }

    /**
     * 获得从数据库中获取视频
     */
    public List<ShortVideo> getCachedVideos() {
        List<ShortVideo> all = new ArrayList();
        List<ShortVideo> videos = BaseApplication.getDao().getDaoSession().getShortVideoDao()
                .queryBuilder().build().forCurrentThread().list();
        all.addAll(videos);
        for (ShortVideo video : all) {

            // Each row's stored channel JSON is parsed back into its feed field, reversing what
            // persist wrote.
            VideoChannel videoChannel = new Gson().fromJson(video.getVideoChannelString(),
                    VideoChannel.class);
            video.setFeed(videoChannel);
        }
        return all;
    }

    /**
     * 获取保存的类型列表
     */
    public static List<ShortVideoCategory> getCategories() {
        return ObjectStorage.getList("KEY_TOPICS_INFO", ShortVideoCategory[].class);
    }
}

/*
 * Loads pages of wall posts of one type, removing null items and repeats by id, and stores the
 * page model as data when any posts remain. Each post is tagged with the type, and new ones get
 * JSON strings of their image urls, hot comments, author and image sizes so the table can hold
 * them. persist writes the data to the wall table, first deleting rows of the same type on a
 * refresh, so it must follow handleResult.
 */
package cool.score.android.io.callback;

import android.content.Context;

import com.google.gson.Gson;

import cool.score.android.BaseApplication;
import cool.score.android.io.dao.OutWallDao;
import cool.score.android.io.model.Author;
import cool.score.android.io.model.HotComment;
import cool.score.android.io.model.OutWall;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.model.Result;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class OutWallLoader extends ContextLoader<PostModel<OutWall>> {
    private String mType;

    public OutWallLoader(Context context, String type) {
        super(context);
        this.mType = type;
    }

    public List<OutWall> getOutWalls() {
        return getData() != null ? getData().getPosts() : Collections.<OutWall>emptyList();
    }

    @Override
    public boolean handleResult(Result result) throws Exception {
        // Unchecked cast: the data must be a non-null PostModel.
        PostModel postModel = (PostModel) result.getData();
        List<OutWall> outWallsTemp = postModel.getPosts();

        if (outWallsTemp == null) {
            return false;
        }

        if (getRefresh()) {
            seenIds.clear();
        }

        for (Iterator<OutWall> iterator = outWallsTemp.iterator(); iterator.hasNext(); ) {
            OutWall outWall = iterator.next();

            // Null items are removed from the list that is set as data.
            if (outWall == null) {
                iterator.remove();
                continue;
            }
            // The type is set before the duplicate check, so repeats that are then removed are
            // tagged too.
            outWall.setType(mType);
            if (seenIds.add(outWall.getId())) {
                List<String> imageUrls = outWall.getImageUrls();
                String urls = new Gson().toJson(imageUrls);
                outWall.setUrls(urls);

                List<HotComment> hotComments = outWall.getHotComments();
                String comments = new Gson().toJson(hotComments);
                outWall.setComments(comments);

                Author author = outWall.getAuthor();
                String jsonAuthor = new Gson().toJson(author);
                outWall.setAuthorString(jsonAuthor);

                // Gson turns a value such as [[640,480]] into the string [[640,480]].
                List<List<Integer>> size = outWall.getImageSizes();
                String sizeJson = new Gson().toJson(size);
                outWall.setSize(sizeJson);
            } else {
                iterator.remove();
            }
        }

        // A page reduced to nothing returns false and keeps the previous data.
        if (!outWallsTemp.isEmpty()) {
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

        OutWallDao dao = BaseApplication.getDao().getDaoSession().getOutWallDao();

        // On a page that is not a refresh, rows are appended without removing older rows of this
        // type.
        if (getRefresh()) {
            List<OutWall> old = dao.queryBuilder().where(OutWallDao.Properties.Type.eq(mType))
                    .build().forCurrentThread().list();

            dao.deleteInTx(old);
        }

        dao.insertInTx(getData().getPosts());
    }

}

/*
 * Builds one greenDAO session over the database. For each of the seven tables it clones the
 * master's DaoConfig, gives the clone an identity scope of the requested type, and creates that
 * table's DAO tied to this session. registerDao then links each entity class to its DAO, so
 * session calls that take an entity find the right DAO by its class. The getters only hand out
 * these instances; nothing is created after the constructor.
 */
package cool.score.android.io.dao;

import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.model.Message;

import cool.score.android.io.model.Column;
import cool.score.android.io.model.MatchType;
import cool.score.android.io.model.News;
import cool.score.android.io.model.OutWall;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.model.Subscribes;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the database: one DAO per table, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies, so each session keeps its own identity scope instead of
     * sharing the master's.
     */
    private final DaoConfig columnDaoConfig;
    private final DaoConfig matchTypeDaoConfig;
    private final DaoConfig newsListDaoConfig;
    private final DaoConfig outWallDaoConfig;
    private final DaoConfig shortVideoDaoConfig;
    private final DaoConfig subscribesDaoConfig;
    private final DaoConfig messageDaoConfig;

    private final ColumnDao columnDao;
    private final MatchTypeDao matchTypeDao;
    private final NewsListDao newsListDao;
    private final OutWallDao outWallDao;
    private final ShortVideoDao shortVideoDao;
    private final SubscribesDao subscribesDao;
    private final MessageDao messageDao;

    /**
     * daoConfigMap needs an entry for each of the seven DAO classes. If one is missing, get
     * returns null and the clone throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's config untouched for later
        // sessions. For example, IdentityScopeType.None, which DaoManager passes, keeps no entity
        // cache, so every load reads the row again.
        columnDaoConfig = daoConfigMap.get(ColumnDao.class).clone();
        columnDaoConfig.initIdentityScope(type);

        matchTypeDaoConfig = daoConfigMap.get(MatchTypeDao.class).clone();
        matchTypeDaoConfig.initIdentityScope(type);

        newsListDaoConfig = daoConfigMap.get(NewsListDao.class).clone();
        newsListDaoConfig.initIdentityScope(type);

        outWallDaoConfig = daoConfigMap.get(OutWallDao.class).clone();
        outWallDaoConfig.initIdentityScope(type);

        shortVideoDaoConfig = daoConfigMap.get(ShortVideoDao.class).clone();
        shortVideoDaoConfig.initIdentityScope(type);

        subscribesDaoConfig = daoConfigMap.get(SubscribesDao.class).clone();
        subscribesDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all seven configs have their scopes, and each receives
        // this session.
        columnDao = new ColumnDao(columnDaoConfig, this);
        matchTypeDao = new MatchTypeDao(matchTypeDaoConfig, this);
        newsListDao = new NewsListDao(newsListDaoConfig, this);
        outWallDao = new OutWallDao(outWallDaoConfig, this);
        shortVideoDao = new ShortVideoDao(shortVideoDaoConfig, this);
        subscribesDao = new SubscribesDao(subscribesDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);

        // These entries fill the map that greenDAO's session methods use to find a DAO from
        // entity.getClass().
        registerDao(Column.class, columnDao);
        registerDao(MatchType.class, matchTypeDao);
        // News entities go to NewsListDao, whose name differs from the entity's.
        registerDao(News.class, newsListDao);
        registerDao(OutWall.class, outWallDao);
        registerDao(ShortVideo.class, shortVideoDao);
        registerDao(Subscribes.class, subscribesDao);
        // Message comes from the chat library's package rather than io.model, but it is registered
        // like the app's own entities.
        registerDao(Message.class, messageDao);
    }

    public ColumnDao getColumnDao() {
        return columnDao;
    }

    public MatchTypeDao getMatchTypeDao() {
        return matchTypeDao;
    }

    public NewsListDao getNewsListDao() {
        return newsListDao;
    }

    public OutWallDao getOutWallDao() {
        return outWallDao;
    }

    public ShortVideoDao getShortVideoDao() {
        return shortVideoDao;
    }

    public SubscribesDao getSubscribesDao() {
        return subscribesDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

}

/*
 * Maps screen and dialog classes to fixed page labels, keyed by simple class name. The static
 * block fills the map once, when the class is loaded, and getPageName looks a class up by the same
 * key.
 */
package cool.score.android.page;

import cool.score.android.ui.common.ChooseImageDialog;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.data.DataTabFragment;
import cool.score.android.ui.group.HotPostTabFragment;
import cool.score.android.ui.live.LiveFollowListFragment;
import cool.score.android.ui.match.MatchDataFragment;
import cool.score.android.ui.match.MatchListFragment;
import cool.score.android.ui.match.MatchLiveFragment;
import cool.score.android.ui.match.MatchStatusFragment;
import cool.score.android.ui.match.VideoLiveFragment;
import cool.score.android.ui.news.article.CommentActionFragment;
import cool.score.android.ui.news.cq.OutWallListFragment;
import cool.score.android.ui.news.headline.HeadLineNewsListFragment;
import cool.score.android.ui.news.topic.VideoListFragment;
import cool.score.android.ui.pc.account.PcFragment;
import cool.score.android.util.AppUpdateManager;

import java.util.HashMap;
import java.util.Map;

public class FragmentNames {
    /**
     * Keys are simple names, so two classes with the same simple name in different packages would
     * share one entry, and the later put would win.
     */
    public  static final Map<String, String> pageNames = new HashMap<>();

    static {
        pageNames.put(HeadLineNewsListFragment.class.getSimpleName(), "HeadLine");
        pageNames.put(OutWallListFragment.class.getSimpleName(), "ChuQiang");
        pageNames.put(VideoListFragment.class.getSimpleName(), "ChaoJiYanLun");
        pageNames.put(MatchListFragment.class.getSimpleName(), "MatchList");
        pageNames.put(DataTabFragment.class.getSimpleName(), "Shujuw");
        pageNames.put(MatchLiveFragment.class.getSimpleName(), "Fangsiliao");
        pageNames.put(MatchStatusFragment.class.getSimpleName(), "Saikuang");
        pageNames.put(MatchDataFragment.class.getSimpleName(), "Shujul");
        pageNames.put(LiveFollowListFragment.class.getSimpleName(), "Boguanzhu");
        pageNames.put(HotPostTabFragment.class.getSimpleName(), "Buluo");
        pageNames.put(PcFragment.class.getSimpleName(), "MyCenter");
        pageNames.put(ChooseImageDialog.class.getSimpleName(), "ChooseImage");
        pageNames.put(CommentActionFragment.class.getSimpleName(), "CommentDialog");
        pageNames.put(ShareDialogFragment.class.getSimpleName(), "ShareDialog");
        // getSimpleName of a nested class is only its own name, without the outer class, so the
        // key here is "UpdateDialog".
        pageNames.put(AppUpdateManager.UpdateDialog.class.getSimpleName(), "UpdateDialog");
        pageNames.put(VideoLiveFragment.class.getSimpleName(), "VideoLiveDialog");
    }

    public static String getPageName(Class clazz) {
        // Returns null for any class not registered above, and throws a NullPointerException if
        // clazz is null.
        return pageNames.get(clazz.getSimpleName());
    }
}

/*
 * A news list fragment that inherits all behavior from NewsListFragment.
 */
package cool.score.android.ui.news.topic;

import cool.score.android.ui.news.NewsListFragment;

public class VideoListFragment extends NewsListFragment {
}

/*
 * Activity for the social sharing library's Weibo share callback; it adds no behaviour.
 */
package cool.score.android;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}

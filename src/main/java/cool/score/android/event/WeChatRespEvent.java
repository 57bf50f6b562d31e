/*
 * Wraps a WeChat SDK BaseResp object that is fixed at construction.
 */
package cool.score.android.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WeChatRespEvent {

    public final BaseResp resp;

    public WeChatRespEvent(BaseResp r) {
        resp = r;
    }
}

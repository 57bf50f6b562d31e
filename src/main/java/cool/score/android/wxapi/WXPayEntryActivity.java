package cool.score.android.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import cool.score.android.event.WeChatRespEvent;

import de.greenrobot.event.EventBus;

/**
 * WeChat returns here after a payment (PayReq from PayActivity). The response is posted as a
 * WeChatRespEvent, which PayActivity reads (type 5 = payment, errCode 0 / -2 / other); the order
 * itself is then checked with the server. No UI: the activity finishes at once, as
 * WXEntryActivity does.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    String appId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WeChatRespEvent(resp));
        super.onResp(resp);
    }
}

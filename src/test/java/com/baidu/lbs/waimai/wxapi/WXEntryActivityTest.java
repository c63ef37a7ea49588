package com.baidu.lbs.waimai.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.pay.PayCallback;
import me.ele.star.waimaihostutils.pay.WxPayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    public static class Listener {
        final List<MessageEvent.Type> types = new ArrayList<>();

        public void onEvent(MessageEvent event) {
            types.add(event.getType());
        }
    }

    @Test
    public void aShareResultIsHandedToTheApp() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            WXEntryActivity activity = new WXEntryActivity();
            SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
            ok.errCode = BaseResp.ErrCode.ERR_OK;
            activity.onResp(ok);
            SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            activity.onResp(cancelled);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(2, listener.types.size());
        assertEquals(MessageEvent.Type.SHARE_RESP_OK, listener.types.get(0));
        assertEquals(MessageEvent.Type.SHARE_RESP_CANCEL, listener.types.get(1));
    }

    @Test
    public void aWeChatPayResultGoesToThePayAndClosesTheScreen() {
        final List<String> results = new ArrayList<>();
        WxPayManager pay = WxPayManager.getInstance();
        // as WxPayManager.pay leaves it once WeChat has taken the request
        pay.callback = new PayCallback() {
            public void onPaySuccess(HashMap<String, Object> params) {
                results.add("paid");
            }

            public void onPayProcessing(HashMap<String, Object> params) {
                results.add("processing");
            }

            public void onPayFailed(HashMap<String, Object> params) {
                results.add("failed");
            }
        };
        pay.paying = true;
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;

        activity.onResp(resp);

        assertEquals("[failed]", results.toString());
        assertFalse(pay.isPaying());
        assertTrue(activity.isFinishing());
        pay.callback = null;
    }

    @Test
    public void aWeChatPayErrorReachesThePayAsAFailure() {
        final List<String> results = new ArrayList<>();
        WxPayManager pay = WxPayManager.getInstance();
        pay.callback = new PayCallback() {
            public void onPaySuccess(HashMap<String, Object> params) {
                results.add("paid");
            }

            public void onPayProcessing(HashMap<String, Object> params) {
                results.add("processing");
            }

            public void onPayFailed(HashMap<String, Object> params) {
                results.add("failed");
            }
        };
        pay.paying = true;
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;

        activity.onResp(resp);

        pay.callback = null;
        assertEquals("[failed]", results.toString());
    }
}

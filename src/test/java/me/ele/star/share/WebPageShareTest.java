package me.ele.star.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import me.ele.star.router.web.BridgeWebView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.model.UniversalShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing: a web page's share call opens the share panel with the page's link on each channel. */
@RunWith(RobolectricTestRunner.class)
public class WebPageShareTest {

    @Test
    public void pageShareOpensTheSharePanel() {
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/shop.html"));
        BridgeWebView activity = Robolectric.buildActivity(BridgeWebView.class, page).setup().get();

        UrlRouter.routeFromFragment("bdwm://websdk?action=share&callback=cb&params=" + Uri.encode(
                "{\"title\":\"Noodles\",\"description\":\"Shop\",\"linkUrl\":\"http://127.0.0.1:8080/s/1\"}"),
                activity.webViewFragment);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllStarSharePopupActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/s/1", ShareStore.getInstance().getBean().getWXSessionItem().link);
        assertEquals("Noodles", ShareStore.getInstance().getBean().getWXTimelineItem().title);
    }

    @Test
    public void aCallbackThatStopsEveryButtonStopsTheDefaultShare() {
        ShareStore.getInstance().reset();
        ShareStore.getInstance().setBean(new UniversalShareBean());
        ShareStore.getInstance().setBtnCallback(new ShareLayoutBtnCallback() {
            public boolean onShareWeiboClick() { return false; }
            public boolean onShareFriendClick() { return false; }
            public boolean onShareTimeLineClick() { return false; }
            public boolean onShareQQFriendClick() { return false; }
            public boolean onShareQQZoneClick() { return false; }
            public boolean onEachBtnClick() { return true; }
        });
        try {
            AllStarSharePopupActivity popup = Robolectric.buildActivity(AllStarSharePopupActivity.class).setup().get();
            popup.shareHandler.qqShare.qqInstalled = true;
            View qqFriend = new View(popup);
            qqFriend.setTag(AllStarSharePopupWindow.CHANNELNAME.QQ好友);

            popup.shareHandler.itemClickListener.onItemClick(null, qqFriend, 0, 0);

            assertEquals(-1, ShareStore.getInstance().getIndex());
        } finally {
            ShareStore.getInstance().reset();
        }
    }
}

package me.ele.android.windrunner.apiimpl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.taobao.windmill.service.ShareService;

import me.ele.star.share.ShareStore;
import me.ele.star.waimaihostutils.model.UniversalShareBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Mini-program sharing: the share call hands the page link and its cover to the share panel. */
@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {

    @After
    public void clearSharePanel() {
        ShareStore.getInstance().reset();
    }

    @Test
    public void miniProgramShareGivesThePanelItsLinkAndCover() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareService.ShareParams params = new ShareService.ShareParams();
        params.url = "https://example.com/app/1";
        params.appLogo = "https://example.com/logo.png";
        params.text = "Noodles";

        new ShareHandler().share(activity, params, null);

        UniversalShareBean.UniversalShareItem item = ShareStore.getInstance().getBean().getWXSessionItem();
        assertEquals("https://example.com/app/1", item.link);
        assertEquals("https://example.com/logo.png", item.imgUrl);
    }
}

package me.ele.star.shopmenu.fragment;

import static me.ele.star.shopmenu.ShopScreens.call;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import app.network.SpellListPresenter;
import backend.SignInEndpoints;
import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.shopmenu.ShopScreens;
import me.ele.star.shopmenu.activity.ShopSpellActivity;
import me.ele.star.shopmenu.model.ShopSpellItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Group order (拼单) at the KA shop: who is in it and whose dishes go to the order. The starter opens it, a
 * second user signed in on the same device joins it, and each sees both members with their own cart's dishes;
 * once the starter takes the second one out, 拼好了 takes only the starter's dishes to confirm order.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSpellGroupOrderTest {

    @Test
    public void membersAndTheirOwnDishesGoToTheOrder() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        List<ActivityController<ShopSpellActivity>> pages = new ArrayList<>();
        try {
            long anna = signIn("13800004911", "Anna");
            call(backend, "shopcaroper", "shop_id=3001&o_type=add&si_id=0:51&num=2&eleuid=" + anna);
            String spellId = open(pages, "").spellId;

            long ben = signIn("13800004912", "Ben");
            call(backend, "shopcaroper", "shop_id=3001&o_type=add&si_id=0:52&num=1&eleuid=" + ben);
            List<ShopSpellItemModel> rows = rows(open(pages, spellId), 2);
            assertEquals("Anna", rows.get(0).getUser_name());
            assertEquals("0", rows.get(0).getIs_own());
            assertEquals("Fried Noodles", rows.get(0).getItem_list().get(0).getName());
            assertEquals("2", rows.get(0).getItem_list().get(0).getNum());
            assertEquals("Ben", rows.get(1).getUser_name());
            assertEquals("1", rows.get(1).getIs_own());
            assertEquals("Fried Rice", rows.get(1).getItem_list().get(0).getName());

            signIn("13800004911", "Anna");
            ShopSpellFragment starter = open(pages, spellId);
            String benTag = rows(starter, 2).get(1).getTag_uid();
            ((SpellListPresenter) starter.mPresenter).cancelSpell(benTag);
            assertEquals("Anna", rows(starter, 1).get(0).getUser_name());
            starter.orderButton.performClick();
            Intent[] confirm = new Intent[1];
            assertTrue(waitFor(() -> (confirm[0] = shadowOf((Activity) starter.getActivity()).getNextStartedActivity()) != null));
            assertEquals(spellId, confirm[0].getStringExtra("pindan_id"));
            JsonArray products = JsonParser.parseString(confirm[0].getStringExtra("products")).getAsJsonArray();
            assertEquals(1, products.size());
            JsonObject dish = products.get(0).getAsJsonObject();
            assertEquals("51", dish.get("id").getAsString());
            assertEquals(2, dish.get("quantity").getAsInt());
        } finally {
            for (ActivityController<ShopSpellActivity> page : pages) {
                page.pause().stop().destroy();
            }
            LoginUser.getInstance().logout();
            backend.stop();
        }
    }

    @Test
    public void aGroupOrderThatCannotBeLoadedStopsLoadingAndShowsTheNetworkTip() throws Exception {
        List<ActivityController<ShopSpellActivity>> pages = new ArrayList<>();
        try {
            signIn("13800004913", "Cara");
            Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
            ShopSpellFragment.startSpellActivity(shop, "3001", "");
            pages.add(Robolectric.buildActivity(ShopSpellActivity.class, shadowOf(shop).getNextStartedActivity()).setup());
            ShopSpellFragment page = pages.get(0).get().spellFragment;
            // no back end answers: the new group order's request fails
            assertTrue(waitFor(() -> !page.isLoadingViewShowing() && page.mErrorView.getVisibility() == View.VISIBLE));
        } finally {
            for (ActivityController<ShopSpellActivity> page : pages) {
                page.pause().stop().destroy();
            }
            LoginUser.getInstance().logout();
        }
    }

    private static long signIn(String mobile, String name) {
        LoginUser.getInstance().logout();
        User user = new User();
        user.setUserId(SignInEndpoints.account(mobile));
        user.setUserName(name);
        user.setPhone(mobile);
        LoginUser.getInstance().login(user);
        return user.getUserId();
    }

    /** The group order's page as the shop's 拼单 opens it (a new one without an id), once its first answer is shown. */
    private static ShopSpellFragment open(List<ActivityController<ShopSpellActivity>> pages, String spellId) throws Exception {
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        ShopSpellFragment.startSpellActivity(shop, "3001", spellId);
        ActivityController<ShopSpellActivity> page = Robolectric.buildActivity(ShopSpellActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup();
        pages.add(page);
        ShopSpellFragment fragment = page.get().spellFragment;
        assertTrue(waitFor(() -> fragment.spellResult != null));
        return fragment;
    }

    /** The page's member rows once it shows count of them. */
    private static List<ShopSpellItemModel> rows(ShopSpellFragment page, int count) throws Exception {
        SpellListPresenter presenter = (SpellListPresenter) page.mPresenter;
        assertTrue(waitFor(() -> presenter.resultBean != null && presenter.resultBean.getPindan_list().size() == count));
        return presenter.resultBean.getPindan_list();
    }
}

package me.ele.star.shopmenu.shopcar;

import static me.ele.star.shopmenu.ShopScreens.dishRow;
import static me.ele.star.shopmenu.ShopScreens.tap;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.baidu.lbs.waimai.R;

import backend.SignInEndpoints;
import backend.WaimaiBackend;

import me.ele.signin.model.LoginUser;
import me.ele.signin.ui.login.LoginActivity;
import me.ele.signin.widget.EasyEditText;
import me.ele.signin.widget.VerificationCodeButton;
import me.ele.star.order.activity.ConfirmOrderActivity;
import me.ele.star.shopmenu.ShopScreens;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragmentContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Cart: adding and removing dishes on the menu with their options, the cart bar's count, total, delivery fee and the
 * shop's minimum order; dishes added signed out stay in the cart through the sign-in that 去结算 asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMenuCartTest {

    @Test
    public void cartBarFollowsTheDishesAddedAndRemoved() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            ShopMenuFragmentContainer menu = ShopScreens.openMenu("1001");
            View bar = menu.findViewById(R.id.shop_car);
            View dishes = menu.findViewById(R.id.waimai_shopmenu_content_list);
            View count = bar.findViewById(R.id.waimai_shopmenu_checkout_buytotal_textview);
            View checkout = bar.findViewById(R.id.waimai_shopmenu_footbar_subbmit);
            // an empty cart: no "fill the cart" tip and no cart list over the menu, the minimum order shown
            assertEquals(View.GONE, bar.findViewById(R.id.root_layout).getVisibility());
            assertEquals(View.GONE, bar.findViewById(R.id.waimai_shopmenu_buydish_container).getVisibility());
            assertEquals(View.GONE, checkout.getVisibility());
            assertTrue(text(bar, R.id.waimai_shopmenu_footbar_base_order_text).contains("20"));

            // a juice (6) stays below the minimum order of 20: the bar tells how much is missing
            ((ListView) menu.findViewById(R.id.waimai_shopmenu_type_list)).performItemClick(null, 1, 1);
            waitFor(() -> dishRow(dishes, "Plum Juice") != null);
            dishRow(dishes, "Plum Juice").findViewById(R.id.waimai_shopmenu_dish_plus).performClick();
            assertTrue(waitFor(() -> "1".equals(text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview))));
            assertEquals(View.GONE, checkout.getVisibility());
            assertTrue(text(bar, R.id.waimai_shopmenu_footbar_base_order_text).contains("14"));
            // and the shop's delivery fee (3)
            assertTrue(text(bar, R.id.waimai_shopmenu_footbar_takeout_cost_text).endsWith("3"));

            // beef noodles (22, box 1) lift it over the minimum: total 29 and the checkout button
            ((ListView) menu.findViewById(R.id.waimai_shopmenu_type_list)).performItemClick(null, 0, 0);
            waitFor(() -> dishRow(dishes, "Beef Noodles") != null);
            dishRow(dishes, "Beef Noodles").findViewById(R.id.waimai_shopmenu_dish_plus).performClick();
            assertTrue(waitFor(() -> "2".equals(text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview))));
            assertTrue(text(bar, R.id.waimai_shopmenu_footbar_total_price_textview).endsWith("29"));
            assertEquals(View.VISIBLE, checkout.getVisibility());

            // and taking them away again
            dishRow(dishes, "Beef Noodles").findViewById(R.id.waimai_shopmenu_dish_minus).performClick();
            assertTrue(waitFor(() -> "1".equals(text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview))));
            assertTrue(text(bar, R.id.waimai_shopmenu_footbar_total_price_textview).endsWith("6"));
            assertEquals(View.GONE, checkout.getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void dishWithOptionsGoesIntoTheCartOncePerChoice() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            ShopMenuFragmentContainer menu = ShopScreens.openMenu("1001");
            View bar = menu.findViewById(R.id.shop_car);
            // the noodles come mild or spicy: plus opens the choice
            dishRow(menu.findViewById(R.id.waimai_shopmenu_content_list), "Cold Noodles")
                    .findViewById(R.id.waimai_shopmenu_dish_plus).performClick();
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("Cold Noodles", text(choice, R.id.shopmenu_attr_actionbar_title));

            option(choice, "Spicy").performClick();
            choice.findViewById(R.id.waimai_shopmenu_dishdatils_plus).performClick();
            assertTrue(waitFor(() -> "1".equals(text(choice, R.id.waimai_shopmenu_dishdatils_count))));
            option(choice, "Mild").performClick();
            choice.findViewById(R.id.waimai_shopmenu_dishdatils_plus).performClick();
            assertTrue(waitFor(() -> "2".equals(text(choice, R.id.shopmenu_attr_dish_num))));
            choice.findViewById(R.id.popup_close).performClick();
            assertTrue(waitFor(() -> "2".equals(text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview))));

            // two lines in the cart, one for each choice, at the noodles' price with a box each
            String cart = ShopScreens.call(backend, "shopcarlist", "");
            assertTrue(cart, cart.contains("\"si_id\":\"0:12-2\"") && cart.contains("\"si_id\":\"0:12-1\""));
            assertTrue(text(bar, R.id.waimai_shopmenu_footbar_total_price_textview).endsWith("34"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void dishesAddedSignedOutStayInTheCartThroughSignIn() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        ActivityController<LoginActivity> signIn = null;
        ActivityController<GlobalShopCarActivity> carts = null;
        try {
            LoginUser.getInstance().logout();
            ShopMenuFragmentContainer menu = ShopScreens.openMenu("1001");
            View bar = menu.findViewById(R.id.shop_car);
            View dishes = menu.findViewById(R.id.waimai_shopmenu_content_list);
            dishRow(dishes, "Beef Noodles").findViewById(R.id.waimai_shopmenu_dish_plus).performClick();
            assertTrue(waitFor(() -> "1".equals(text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview))));
            // a juice too, unmarked in the global cart
            ((ListView) menu.findViewById(R.id.waimai_shopmenu_type_list)).performItemClick(null, 1, 1);
            waitFor(() -> dishRow(dishes, "Plum Juice") != null);
            dishRow(dishes, "Plum Juice").findViewById(R.id.waimai_shopmenu_dish_plus).performClick();
            assertTrue(waitFor(() -> "2".equals(text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview))));
            carts = GlobalShopCarTest.openCarts();
            GlobalShopCarActivity screen = carts.get();
            tap(screen, ((ViewGroup) screen.findViewById(R.id.shopcar_dish_container)).getChildAt(1).findViewById(R.id.dish_select_icon));
            assertTrue(waitFor(() -> "去结算(1)".equals(text(screen, R.id.submit_text))));
            carts.pause().stop().destroy();
            carts = null;

            // signed out, 去结算 asks for the sign-in by texted code
            tap(menu, bar.findViewById(R.id.waimai_shopmenu_footbar_subbmit));
            Intent login = started(menu);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            signIn = Robolectric.buildActivity(LoginActivity.class, login).setup();
            LoginActivity form = signIn.get();
            ((EasyEditText) form.findViewById(me.ele.signin.R.id.phone_edit_text)).getEditText().setText("13955550055");
            VerificationCodeButton sendCode = (VerificationCodeButton) form.findViewById(me.ele.signin.R.id.verification_code_button);
            sendCode.performClick();
            assertTrue(waitFor(() -> sendCode.getState() == VerificationCodeButton.State.SENT));
            ((EasyEditText) form.findViewById(me.ele.signin.R.id.verification_code_edit_text)).getEditText()
                    .setText(SignInEndpoints.sentCode("13955550055"));
            form.findViewById(me.ele.signin.R.id.login).performClick();
            assertEquals(ConfirmOrderActivity.class.getName(), started(menu).getComponent().getClassName());

            // the account's cart holds both, the juice still unmarked: the noodles alone, 22 and a box, go to checkout
            carts = GlobalShopCarTest.openCarts();
            GlobalShopCarActivity again = carts.get();
            assertTrue(waitFor(() -> "去结算(1)".equals(text(again, R.id.submit_text))));
            assertTrue(text(again, R.id.dish_price).endsWith("23"));
        } finally {
            if (signIn != null) {
                signIn.pause().stop().destroy();
            }
            if (carts != null) {
                carts.pause().stop().destroy();
            }
            LoginUser.getInstance().logout();
            backend.stop();
        }
    }

    /** The next screen that from starts (sign-in and confirm order are started after answers come). */
    private static Intent started(android.app.Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The choice named name in the options of a dish's choice view. */
    private static View option(View choice, String name) {
        ViewGroup options = (ViewGroup) choice.findViewById(R.id.shopmenu_group_feature_holder);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (name.contentEquals(((TextView) options.getChildAt(i)).getText())) {
                return options.getChildAt(i);
            }
        }
        throw new AssertionError("no option " + name);
    }

    @Test
    public void aClosedMenuLeavesNoCartListenerBehind() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ShopMenuFragment.startShopMenu(caller, "1001");
            ActivityController<ShopMenuFragmentContainer> menu = Robolectric.buildActivity(
                    ShopMenuFragmentContainer.class, shadowOf(caller).getNextStartedActivity()).setup();
            assertTrue(waitFor(() -> dishRow(menu.get().findViewById(R.id.waimai_shopmenu_content_list), null) != null));
            assertNotNull(ShopCarManager2.getInstance().getListener());
            // the menu is closed: the shared cart manager keeps nothing of the closed page
            menu.pause().stop().destroy();
            assertNull(ShopCarManager2.getInstance().getListener());
        } finally {
            backend.stop();
        }
    }
}

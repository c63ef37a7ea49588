package me.ele.star.shopmenu.shopcar;

import static me.ele.star.shopmenu.ShopScreens.call;
import static me.ele.star.shopmenu.ShopScreens.shows;
import static me.ele.star.shopmenu.ShopScreens.tap;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.rallavik.bumblebee.RouteBuilder;

import backend.SignInEndpoints;
import backend.WaimaiBackend;

import java.time.Duration;

import me.ele.signin.model.LoginUser;
import me.ele.signin.ui.login.LoginActivity;
import me.ele.signin.widget.EasyEditText;
import me.ele.signin.widget.VerificationCodeButton;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.order.activity.ConfirmOrderActivity;
import me.ele.star.shopmenu.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Global cart: the cart link lists every shop's cart with its dishes and total; a dish's mark takes it
 * out of the shop's total and 去结算 and back; a dish's options change from its row; while a shop is
 * edited its + adds a piece on the server, 清空 empties every cart there, and 去结算 (after signing in)
 * opens confirm order for the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalShopCarTest {

    /** Opens the global cart as the cart link does, once it lists Noodle House. */
    static ActivityController<GlobalShopCarActivity> openCarts() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RouteBuilder.of("shopmenu").method("globalShopCart").context(caller)
                .param("key_param_url", "bdwm://native?pageName=globalShopCart").build().execute();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<GlobalShopCarActivity> carts = Robolectric.buildActivity(GlobalShopCarActivity.class, intent).setup();
        View list = carts.get().findViewById(R.id.shop_car_list);
        assertTrue(waitFor(() -> shows(list, "Noodle House")));
        return carts;
    }

    @Test
    public void cartLinkListsTheCartsOfAllShops() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        ActivityController<GlobalShopCarActivity> carts = null;
        try {
            call(backend, "shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
            call(backend, "shopcaroper", "shop_id=1002&o_type=add&si_id=0:21&num=1");
            carts = openCarts();
            View list = carts.get().findViewById(R.id.shop_car_list);

            // the carts of the shops that deliver here form the first group
            assertEquals(2, ((ExpandableListView) list.findViewById(android.R.id.list)).getExpandableListAdapter().getChildrenCount(0));
            assertTrue(shows(list, "Beef Noodles"));
            assertTrue(shows(list, "x2"));
            // 2 x 22 and a box each
            assertTrue(text(list, R.id.dish_price).endsWith("46"));
        } finally {
            if (carts != null) {
                carts.pause().stop().destroy();
            }
            backend.stop();
        }
    }

    @Test
    public void aDishMarkTakesTheDishOutOfTheShopsTotalAndBack() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        ActivityController<GlobalShopCarActivity> carts = null;
        try {
            call(backend, "shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
            call(backend, "shopcaroper", "shop_id=1001&o_type=add&si_id=0:12&num=1");
            carts = openCarts();
            GlobalShopCarActivity screen = carts.get();
            ViewGroup dishes = (ViewGroup) screen.findViewById(R.id.shopcar_dish_container);

            // Cold Noodles unmarked: 2 x 22 and their boxes remain, and one dish goes to checkout
            tap(screen, dishes.getChildAt(1).findViewById(R.id.dish_select_icon));
            assertTrue(waitFor(() -> text(screen, R.id.dish_price).endsWith("46")));
            assertEquals("去结算(1)", text(screen, R.id.submit_text));

            // marked again, its 16 and box come back
            tap(screen, dishes.getChildAt(1).findViewById(R.id.dish_select_icon));
            assertTrue(waitFor(() -> text(screen, R.id.dish_price).endsWith("63")));
            assertEquals("去结算(2)", text(screen, R.id.submit_text));
        } finally {
            if (carts != null) {
                carts.pause().stop().destroy();
            }
            backend.stop();
        }
    }

    @Test
    public void aDishsOptionsChangeFromItsRow() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        ActivityController<GlobalShopCarActivity> carts = null;
        try {
            call(backend, "shopcaroper", "shop_id=1001&o_type=add&si_id=0:12-1&num=2");
            call(backend, "shopcaroper", "shop_id=1001&o_type=add&si_id=0:12-2&num=1");
            carts = openCarts();
            GlobalShopCarActivity screen = carts.get();
            View list = screen.findViewById(R.id.shop_car_list);
            assertTrue(shows(list, "Mild") && shows(list, "Spicy"));

            // the mild noodles' options open from their row; spicy instead joins them to the spicy ones
            tap(screen, screen.findViewById(R.id.shopmenu_dish_attr_container));
            assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
            View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("Cold Noodles", text(choice, R.id.shopmenu_attr_actionbar_title));
            TextView spicy = (TextView) ((ViewGroup) choice.findViewById(R.id.shopmenu_group_feature_holder)).getChildAt(1);
            assertEquals("Spicy", spicy.getText().toString());
            spicy.performClick();
            choice.findViewById(R.id.add_to_shopcart_tv).performClick();

            // one row of 3 spicy noodles at 16 and a box each
            assertTrue(waitFor(() -> "x3".equals(text(screen, R.id.current_buy_num))));
            assertTrue(!shows(list, "Mild") && text(screen, R.id.dish_price).endsWith("51"));
            assertTrue(call(backend, "shopcarlist", "").contains("\"si_id\":\"0:12-2\",\"item_id\":\"12\",\"name\":\"Cold Noodles\",\"num\":3"));
        } finally {
            if (carts != null) {
                carts.pause().stop().destroy();
            }
            backend.stop();
        }
    }

    @Test
    public void plusWhileEditingAddsAPieceOnTheServer() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        ActivityController<GlobalShopCarActivity> carts = null;
        try {
            call(backend, "shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
            carts = openCarts();
            GlobalShopCarActivity screen = carts.get();

            tap(screen, screen.findViewById(R.id.shop_edit_text));
            tap(screen, screen.findViewById(R.id.dish_plus_img));

            assertTrue(waitFor(() -> "3".equals(text(screen, R.id.dish_num))));
            assertTrue(call(backend, "shopcarlist", "").contains("\"num\":3"));
        } finally {
            if (carts != null) {
                carts.pause().stop().destroy();
            }
            backend.stop();
        }
    }

    @Test
    public void clearEmptiesEveryCartOnTheServer() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        ActivityController<GlobalShopCarActivity> carts = null;
        try {
            call(backend, "shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
            call(backend, "shopcaroper", "shop_id=1002&o_type=add&si_id=0:21&num=1");
            carts = openCarts();
            GlobalShopCarActivity screen = carts.get();

            tap(screen, screen.findViewById(R.id.right));
            ShadowDialog.getLatestDialog().findViewById(CommonDialog.RIGHT_BUTTON_ID).performClick();

            assertTrue(waitFor(() -> "购物车(0)".equals(text(screen, R.id.title))));
            assertTrue(call(backend, "shopcarlist", "").contains("\"cart_list\":[]"));
        } finally {
            if (carts != null) {
                carts.pause().stop().destroy();
            }
            backend.stop();
        }
    }

    @Test
    public void checkoutSignsInAndOpensConfirmOrderForTheShop() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        ActivityController<GlobalShopCarActivity> carts = null;
        ActivityController<LoginActivity> signIn = null;
        try {
            LoginUser.getInstance().logout();
            call(backend, "shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
            carts = openCarts();
            GlobalShopCarActivity screen = carts.get();

            // signed out, 去结算 asks for the sign-in first
            tap(screen, screen.findViewById(R.id.submit_text));
            Intent login = started(screen);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            signIn = Robolectric.buildActivity(LoginActivity.class, login).setup();
            LoginActivity form = signIn.get();
            field(form, me.ele.signin.R.id.phone_edit_text).setText("13955556666");
            VerificationCodeButton sendCode = (VerificationCodeButton) form.findViewById(me.ele.signin.R.id.verification_code_button);
            sendCode.performClick();
            // the screen keeps the code's token once the button shows the code as sent
            assertTrue(waitFor(() -> sendCode.getState() == VerificationCodeButton.State.SENT));
            field(form, me.ele.signin.R.id.verification_code_edit_text).setText(SignInEndpoints.sentCode("13955556666"));
            form.findViewById(me.ele.signin.R.id.login).performClick();

            // once signed in, the shop's cart goes on to confirm order
            Intent order = started(screen);
            assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
            assertEquals("1001", order.getStringExtra("shop_id"));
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

    @Test
    public void anOperationOnAShopOutOfRangeLeavesTheShopsInRangeInTheCart() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        ActivityController<GlobalShopCarActivity> carts = null;
        try {
            call(backend, "shopcaroper", "shop_id=1002&o_type=add&si_id=0:21&num=1");
            call(backend, "shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
            carts = openCarts();
            GlobalShopCarActivity screen = carts.get();
            View list = screen.findViewById(R.id.shop_car_list);

            // Dumpling Corner is being edited when it stops delivering here and a pull reloads the carts
            tap(screen, screen.findViewById(R.id.shop_edit_text));
            backend.setOutOfRange("1002");
            long now = SystemClock.uptimeMillis();
            for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) move[0], 100, move[1], 0));
            }
            assertTrue(waitFor(() -> shows(list, "点击展开")));
            tap(screen, screen.findViewById(R.id.group_expand_text));
            // the list expands a group once the row's pressed state has passed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // its + still adds a piece; Noodle House stays in the cart
            ViewGroup rows = (ViewGroup) list.findViewById(android.R.id.list);
            View dumplings = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                dumplings = shows(rows.getChildAt(i), "Dumpling Corner") ? rows.getChildAt(i) : dumplings;
            }
            tap(screen, dumplings.findViewById(R.id.dish_plus_img));
            assertTrue(waitFor(() -> ShopCarManager.getInstance().pendingActions.isEmpty()));
            assertTrue(call(backend, "shopcarlist", "").contains("\"name\":\"Pork Dumplings\",\"num\":2"));
            assertTrue(shows(list, "Noodle House"));
        } finally {
            if (carts != null) {
                carts.pause().stop().destroy();
            }
            backend.stop();
        }
    }

    /** The next screen that from starts (sign-in and confirm order are started after answers come). */
    private static Intent started(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static EditText field(Activity screen, int id) {
        return ((EasyEditText) screen.findViewById(id)).getEditText();
    }
}

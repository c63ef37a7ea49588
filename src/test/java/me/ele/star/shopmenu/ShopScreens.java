package me.ele.star.shopmenu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import backend.WaimaiBackend;

import com.baidu.lbs.waimai.R;

import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragmentContainer;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

import org.robolectric.Robolectric;

/** What the shop menu's tests share: opening a screen the way the app does and waiting for the back end's answers. */
public final class ShopScreens {

    private ShopScreens() {
    }

    /**
     * Starts the back end's stand-in where the app sends its requests, with the app's carts as a new
     * start leaves them (the cart manager is one for the whole run, and so is this test JVM).
     */
    public static WaimaiBackend startBackend() throws java.io.IOException {
        ShopCarManager2.getInstance().resetState();
        ShopCarManager2.getInstance().clearCartStates();
        ShopMenuDiskDetailsActivity.isShowing = false;
        return WaimaiBackend.startAtApiHost();
    }

    /** Runs the main looper until done holds (the answers come on the HTTP client's threads); false after 10 s. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Starts the activity that caller's last startActivity named, as the system would. */
    public static <T extends Activity> T next(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens shop shopId's menu from a plain activity and waits until its dishes are listed. */
    public static ShopMenuFragmentContainer openMenu(String shopId) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopMenuFragment.startShopMenu(caller, shopId);
        final ShopMenuFragmentContainer menu = next(caller, ShopMenuFragmentContainer.class);
        waitFor(() -> dishRow(menu.findViewById(R.id.waimai_shopmenu_content_list), null) != null);
        return menu;
    }

    /** The shown list row (inside root) whose dish name is name, or the first dish row when name is null. */
    public static View dishRow(View root, String name) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        TextView title = (TextView) root.findViewById(R.id.waimai_shopmenu_adapter_item_shopname);
        if (title != null && (root.getParent() instanceof android.widget.AdapterView
                || root.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            return name == null || name.contentEquals(title.getText()) ? root : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = dishRow(((ViewGroup) root).getChildAt(i), name);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Calls the back end's endpoint name with the query's parameters, as a client other than the app would; its answer. */
    public static String call(WaimaiBackend backend, String name, String query) throws java.io.IOException {
        java.net.URL url = new java.net.URL(backend.url() + "/mobileui/" + name + "?" + query);
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Books and pays an order of count pieces of dish dishId at shop shopId (as another client would); its id. */
    public static String paidOrder(WaimaiBackend backend, String shopId, String dishId, int count) throws java.io.IOException {
        String address = call(backend, "addressadd", "user_name=Li&user_phone=13800000000&sug_address=Central+Square&e_lat=39.9087&e_lng=116.3975")
                .replaceAll(".*\"address_id\":\"([^\"]*)\".*", "$1");
        call(backend, "shopcaroper", "shop_id=" + shopId + "&o_type=add&si_id=0:" + dishId + "&num=" + count);
        String order = call(backend, "bookorder", "shop_id=" + shopId + "&address_id=" + address)
                .replaceAll(".*\"order_id\":\"([^\"]*)\".*", "$1");
        backend.setPaid(order);
        return order;
    }

    /** A finger's tap on view: down and up through screen's window at the view's centre. */
    public static void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown text view inside view reads text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The text of view id on screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of view id inside root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

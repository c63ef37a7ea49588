package com.baidu.lbs.waimai.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.baidu.lbs.waimai.AddressActivity;
import com.baidu.lbs.waimai.EditActivity;
import com.baidu.lbs.waimai.R;

import java.time.Duration;
import java.util.function.Supplier;

import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.shopmenu.ShopScreens;
import me.ele.star.router.web.UrlRouter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Address book: from the "my addresses" route the user adds an address (place picked from the
 * back end's suggestions), then edits it; the list shows what the back end keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void signOut() {
        LoginUser.getInstance().logout();
    }

    @Test
    public void addThenEditAnAddress() throws Exception {
        User user = new User();
        user.setUserId(1001L);
        LoginUser.getInstance().login(user);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.route("bdwm://native?pageName=myAddress", home);
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> list.mFragment.mTast.getDataSet());

        // add: the new-address button, then the place picker
        list.mFragment.mTitleBar.mSave.performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, toEdit.intent).setup().get();
        pickPlace(edit, "Central");
        assertEquals("Central Square", edit.mFragment.mPoiAddress.getText().toString());
        edit.mFragment.mUsername.setText("Li Lei");
        edit.mFragment.mPhone.setText("13800000000");
        edit.mFragment.mDetailUserAddress.setText("Room 5");
        edit.mFragment.mSaveView.performClick();
        await(() -> edit.isFinishing() ? true : null);
        shadowOf(list).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AddressItemView row = await(() -> firstRow(list));
        assertEquals("Li Lei", row.mModel.getUser_name());
        // the saved address's id goes back to the screen that asked for it
        assertEquals(row.mModel.getId(), shadowOf(edit).getResultIntent().getStringExtra("mSelectAddressId"));
        assertEquals(39.9087, row.mModel.getLat(), 0.0001);

        // edit: the row opens the edit page with the address filled in
        row.performClick();
        ShadowActivity.IntentForResult toEdit2 = shadowOf(list).getNextStartedActivityForResult();
        EditActivity edit2 = Robolectric.buildActivity(EditActivity.class, toEdit2.intent).setup().get();
        assertEquals("Room 5", edit2.mFragment.mDetailUserAddress.getText().toString());
        edit2.mFragment.mUsername.setText("Han Meimei");
        edit2.mFragment.mSaveView.performClick();
        await(() -> edit2.isFinishing() ? true : null);
        shadowOf(list).receiveResult(toEdit2.intent, shadowOf(edit2).getResultCode(), shadowOf(edit2).getResultIntent());
        await(() -> firstRow(list) != null && "Han Meimei".equals(firstRow(list).mModel.getUser_name()) ? true : null);
        assertEquals(1, list.mFragment.mTast.getDataSet().size());
    }

    @Test
    public void longPressOnAnAddressAsksToDeleteItAndOpensNoEditor() throws Exception {
        User user = new User();
        user.setUserId(1002L);
        LoginUser.getInstance().login(user);
        String id = ShopScreens.call(backend, "addressadd", "user_name=Li&user_phone=13800000000&sug_address=Central+Square&e_lat=39.9087&e_lng=116.3975")
                .replaceAll(".*\"address_id\":\"([^\"]*)\".*", "$1");
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            UrlRouter.route("bdwm://native?pageName=myAddress", home);
            AddressActivity list = Robolectric.buildActivity(AddressActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            View row = await(() -> list.mFragment.mAddressList.getChildCount() > 0 && list.mFragment.mAddressList.getChildAt(0) instanceof AddressItemView
                    ? list.mFragment.mAddressList.getChildAt(0) : null);
            // a finger held on the row past the long-press time, then lifted
            int[] at = new int[2];
            row.getLocationInWindow(at);
            float x = at[0] + row.getWidth() / 2f;
            float y = at[1] + row.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            View window = list.getWindow().getDecorView();
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            for (ShadowActivity.IntentForResult each; (each = shadowOf(list).getNextStartedActivityForResult()) != null; ) {
                assertNotEquals(EditActivity.class.getName(), each.intent.getComponent().getClassName());
            }
            ShadowDialog.getLatestDialog().dismiss();
        } finally {
            ShopScreens.call(backend, "addressdel", "id=" + id);
        }
    }

    @Test
    public void savingAnAddressWhileTheBackEndIsDownClosesTheLoadingDialog() throws Exception {
        User user = new User();
        user.setUserId(1003L);
        LoginUser.getInstance().login(user);
        ShopScreens.call(backend, "addressadd", "user_name=Li&user_phone=13800000000&sug_address=Central+Square&e_lat=39.9087&e_lng=116.3975");
        boolean down = false;
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            UrlRouter.route("bdwm://native?pageName=myAddress", home);
            AddressActivity list = Robolectric.buildActivity(AddressActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            await(() -> firstRow(list)).performClick();
            ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
            while (!EditActivity.class.getName().equals(toEdit.intent.getComponent().getClassName())) {
                toEdit = shadowOf(list).getNextStartedActivityForResult();
            }
            EditActivity edit = Robolectric.buildActivity(EditActivity.class, toEdit.intent).setup().get();
            backend.stop();
            down = true;
            edit.mFragment.mSaveView.performClick();
            assertNotNull(await(() -> edit.mFragment.loadingDialog.isShowing() ? null : true));
        } finally {
            // a fresh back end, without this address, for the other cases
            if (!down) {
                backend.stop();
            }
            backend = WaimaiBackend.startAtApiHost();
        }
    }

    /** Opens the place picker from the edit page, types a word and takes the first suggestion. */
    private static void pickPlace(EditActivity edit, String word) throws Exception {
        edit.findViewById(R.id.address_useraddress_container).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(edit).getNextStartedActivityForResult();
        MyReceiveLocationActivity picker = Robolectric.buildActivity(MyReceiveLocationActivity.class, toPicker.intent).setup().get();
        picker.mActionbarLocal.setText(word);
        View suggestion = await(() -> picker.mSugListView.getAdapter().getCount() > 1
                ? picker.mSugListView.getAdapter().getView(0, null, picker.mSugListView) : null);
        suggestion.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.mFragment.onActivityResult(toPicker.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static AddressItemView firstRow(AddressActivity list) {
        ListView rows = list.mFragment.mAddressList;
        return rows.getAdapter() == null || rows.getAdapter().getCount() == 0 ? null
                : (AddressItemView) rows.getAdapter().getView(0, null, rows);
    }

    private static <T> T await(Supplier<T> value) throws Exception {
        T result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            result = value.get();
        }
        return result;
    }
}

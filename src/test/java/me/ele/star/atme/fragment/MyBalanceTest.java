package me.ele.star.atme.fragment;

import static me.ele.star.atme.fragment.AtmePageTest.entry;
import static me.ele.star.atme.fragment.AtmePageTest.openMyPage;
import static me.ele.star.atme.fragment.AtmePageTest.texts;
import static me.ele.star.order.fragment.OrderScreensTest.await;
import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.lbs.waimai.WaimaiActivity;

import java.util.ArrayList;
import java.util.List;

import backend.SignInEndpoints;
import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.atme.R;
import me.ele.star.atme.activity.ModifyLimitActivity;
import me.ele.star.atme.activity.MyBalanceActivity;
import me.ele.star.atme.activity.MyBalanceTradingRecordActivity;
import me.ele.star.atme.model.UserLeftItemModel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Balance: an enterprise card exchanged on the server shows as the balance on the my page and on the
 * balance screen it opens, a day's pay limit set there with a texted code shows on it, and its trading
 * records list the recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBalanceTest {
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
    public void balanceEntryShowsTheBalanceAndItsRecords() throws Exception {
        User user = new User();
        user.setUserId(SignInEndpoints.account("13800001001"));
        user.setUserName("bob");
        user.setPhone("13800001001");
        LoginUser.getInstance().login(user);
        post("exchangecode", "cardcode=QY20002");

        ActivityController<WaimaiActivity> home = Robolectric.buildActivity(WaimaiActivity.class).setup();
        AtmeFragment page = openMyPage(home.get());
        List<String> shown = texts(page.header.userInfoLayout, new ArrayList<>());
        assertEquals("100", shown.get(shown.indexOf("Balance") + 1));

        entry(page.header.userInfoLayout, "Balance").performClick();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(MyBalanceActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MyBalanceActivity> screen = Robolectric.buildActivity(MyBalanceActivity.class, started).setup();
        MyBalanceActivity balance = screen.get();
        TextView amount = (TextView) balance.findViewById(R.id.my_balance);
        assertEquals("100.00", await(() -> amount.getText().length() > 0 ? amount.getText().toString() : null));

        // the day's pay limit changes with the code texted to the user's phone; a wrong code is refused
        balance.findViewById(R.id.my_limit_container).performClick();
        await(() -> shadowOf(balance).peekNextStartedActivity());
        Intent limitIntent = shadowOf(balance).getNextStartedActivity();
        ActivityController<ModifyLimitActivity> limitScreen = Robolectric.buildActivity(ModifyLimitActivity.class, limitIntent).setup();
        ModifyLimitFragment limit = (ModifyLimitFragment) limitScreen.get().getSupportFragmentManager().findFragmentById(R.id.modify_limit_fragment);
        assertEquals("+86 13800001001", limit.phoneView.getText().toString());
        limit.quotaViews.get(3).amountView.performClick();
        limit.getCodeButton.performClick();
        String code = await(() -> SignInEndpoints.sentCode("13800001001"));
        limit.codeInput.setText("000000".equals(code) ? "111111" : "000000");
        limit.commitButton.performClick();
        assertEquals("Wrong verification code", await(() -> limit.errorView.getText().length() > 0 ? limit.errorView.getText().toString() : null));
        Thread.sleep(600);
        limit.codeInput.setText(code);
        limit.commitButton.performClick();
        assertNotNull(await(() -> limitScreen.get().isFinishing() ? limitScreen : null));
        limitScreen.pause().stop().destroy();
        screen.pause().resume();
        TextView shownLimit = (TextView) balance.findViewById(R.id.my_limit);
        assertEquals("300)", await(() -> shownLimit.getText().toString().startsWith("300") ? shownLimit.getText().toString() : null));

        balance.findViewById(R.id.btn_trade_record).performClick();
        Intent records = shadowOf(balance).getNextStartedActivity();
        assertEquals(MyBalanceTradingRecordActivity.class.getName(), records.getComponent().getClassName());
        ActivityController<MyBalanceTradingRecordActivity> recordScreen = Robolectric.buildActivity(MyBalanceTradingRecordActivity.class, records).setup();
        MyBalanceTradingRecordFragment list = (MyBalanceTradingRecordFragment) recordScreen.get().getSupportFragmentManager().getFragments().get(0);
        assertNotNull(await(() -> list.mDataSetController.getData().isEmpty() ? null : list.mDataSetController.getData()));
        UserLeftItemModel record = (UserLeftItemModel) list.mDataSetController.getData().get(0);
        assertEquals("100", record.getTransAmount());
        assertEquals("100", record.getLeftAmount());
        assertTrue(record.getCreateTime(), record.getCreateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        recordScreen.pause().stop().destroy();
        screen.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}

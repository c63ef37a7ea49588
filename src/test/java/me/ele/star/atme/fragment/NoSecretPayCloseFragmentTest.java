package me.ele.star.atme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import backend.WaimaiBackend;
import me.ele.star.atme.R;
import me.ele.star.atme.activity.NoSecretPayCloseActivity;
import me.ele.star.atme.activity.PayWithHoldListActivity;
import me.ele.star.atme.activity.SmartPayCloseActivity;
import me.ele.star.atme.pay.GetWithHoldItemView;
import me.ele.star.atme.pay.PayChannelController;
import me.ele.star.atme.pay.PayWithHoldPresenter;
import me.ele.star.order.fragment.OrderScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * No-secret pay close: pay settings list the channels the server keeps and smart pay; the balance row's 开通 signs it up
 * on the server; a signed channel's row opens its
 * close screen, which, once the channel reports it closed (status "2"), shows one fresh pay button.
 */
@RunWith(RobolectricTestRunner.class)
public class NoSecretPayCloseFragmentTest {

    @Test
    public void closedChannelRebuildsASingleButton() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        Intent intent;
        try {
            // pay settings with smart pay signed; the balance channel's 开通 signs it up
            OrderScreensTest.post("smartsign", "");
            ActivityController<PayWithHoldListActivity> settings = Robolectric.buildActivity(PayWithHoldListActivity.class).setup();
            try {
                PaymentManageListFragment list = (PaymentManageListFragment) settings.get().getSupportFragmentManager()
                        .findFragmentById(R.id.pay_with_hold_list_fragment);
                ListView rows = list.listView.getRefreshableView();
                OrderScreensTest.await(() -> ((PayWithHoldPresenter) list.mPresenter).getDataSetController().getDataSize() == 1 && list.smartPayItem.signStatus != null ? true : null);
                ((GetWithHoldItemView) rows.getAdapter().getView(0, null, rows)).turnOnButton.getView().performClick();
                for (int i = 0; i < 100 && !OrderScreensTest.post("withholdsignlist", "").contains("\"status\":\"1\""); i++) {
                    Thread.sleep(50);
                }
                // back on the screen, the balance row shows it signed; each signed row opens its close screen
                settings.pause().resume();
                assertNotNull(OrderScreensTest.await(() -> ((PayWithHoldPresenter) list.mPresenter).getDataSetController().getData().get(0).getStatus() == 1 ? true : null));
                list.smartPayItem.closeLayout.performClick();
                assertEquals(SmartPayCloseActivity.class.getName(), shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());
                ((GetWithHoldItemView) rows.getAdapter().getView(0, null, rows)).relativeLayout_close.performClick();
                intent = shadowOf(settings.get()).getNextStartedActivity();
            } finally {
                settings.pause().stop().destroy();
            }
        } finally {
            backend.stop();
        }
        FragmentActivity screen = Robolectric.buildActivity(NoSecretPayCloseActivity.class, intent).setup().get();
        NoSecretPayCloseFragment fragment = (NoSecretPayCloseFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.nosecretpay_close_fragment);
        assertEquals("Balance", fragment.payType.getText().toString());
        PayChannelController before = fragment.payController;

        fragment.payStatusListener.onStatusChanged("2");

        assertEquals(0, fragment.status);
        assertNotSame(before, fragment.payController);
        assertEquals(1, fragment.btnContainer.getChildCount());
    }
}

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
import me.ele.star.atme.pay.PayConfig;
import me.ele.star.atme.pay.PayWithHoldPresenter;
import me.ele.star.order.fragment.OrderScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * No-secret pay close: pay settings list the channels the server keeps and smart pay; the balance row's 开通 signs it up
 * on the server, and back on the screen its status check reads it signed; a signed channel's row opens its
 * close screen, whose 关闭 and 确定 close it on the server, which answers it closed (status "2"): the screen shows one
 * fresh pay button and goes.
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
                // the sign-up's answer leaves its token for the status check
                assertNotNull(OrderScreensTest.await(() -> PayConfig.getInstance().getSignToken()));
                // back on the screen, the sign-up's status check is answered as signed, and the balance row shows it signed;
                // each signed row opens its close screen
                settings.pause().resume();
                assertNotNull(OrderScreensTest.await(() -> "成功开通Balance免密支付".equals(list.loadingDialog.messageView.getText().toString()) ? true : null));
                assertNotNull(OrderScreensTest.await(() -> ((PayWithHoldPresenter) list.mPresenter).getDataSetController().getData().get(0).getStatus() == 1 ? true : null));
                list.smartPayItem.closeLayout.performClick();
                assertEquals(SmartPayCloseActivity.class.getName(), shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());
                ((GetWithHoldItemView) rows.getAdapter().getView(0, null, rows)).relativeLayout_close.performClick();
                intent = shadowOf(settings.get()).getNextStartedActivity();
            } finally {
                settings.pause().stop().destroy();
            }
            FragmentActivity screen = Robolectric.buildActivity(NoSecretPayCloseActivity.class, intent).setup().get();
            NoSecretPayCloseFragment fragment = (NoSecretPayCloseFragment)
                    screen.getSupportFragmentManager().findFragmentById(R.id.nosecretpay_close_fragment);
            assertEquals("Balance", fragment.payType.getText().toString());
            PayChannelController before = fragment.payController;

            // 关闭, then 确定 in its dialog: the server closes it and the screen reads it closed
            before.getView().performClick();
            before.dialog.findViewById(R.id.btn_confirm).performClick();
            assertNotNull(OrderScreensTest.await(() -> screen.isFinishing() ? true : null));

            assertEquals(0, fragment.status);
            assertNotSame(before, fragment.payController);
            assertEquals(1, fragment.btnContainer.getChildCount());
        } finally {
            PayConfig.getInstance().setPayChannel(0);
            backend.stop();
        }
    }
}

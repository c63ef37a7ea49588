package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.BookTaskModel;
import com.baidu.lbs.waimai.model.OrderItemModel;
import com.baidu.lbs.waimai.model.OrderModel;
import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.widget.ShopMenuGiftView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {

    private final Gson gson = new Gson();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
    }

    private TextView text(BaseDialog dialog, int id) {
        return (TextView) dialog.contentView.findViewById(id);
    }

    @Test
    public void callPhoneDialogListsEachGivenNumberAndCallsTheFirstRider() {
        OrderModel.Result.OrderdetailData.PhoneInfo phones = gson.fromJson(
                "{\"service_phone\":\"4001\",\"rider_phone\":\" 1381,1392 \"}",
                OrderModel.Result.OrderdetailData.PhoneInfo.class);
        OrderCallPhoneDialog dialog = new OrderCallPhoneDialog(activity, phones, "42");

        LinearLayout items = (LinearLayout) dialog.contentView.findViewById(R.id.orderdetail_callphone_root);
        assertEquals(2, items.getChildCount());
        View rider = items.getChildAt(1);
        assertEquals("1381", rider.getTag());
        assertEquals("联系骑士", ((TextView) rider.findViewById(R.id.orderdetail_phone_title)).getText().toString());
    }

    @Test
    public void senderInfoDialogShowsTheRiderAndPunctualityAsPercent() {
        OrderModel.Result.OrderdetailData.RiderInfo rider = gson.fromJson(
                "{\"delivery_name\":\"Li\",\"service_score\":\"4.5\",\"total_order_count\":\"120\","
                        + "\"on_time_rate\":\"0.95\",\"picture\":\"http://img.example/r.png\"}",
                OrderModel.Result.OrderdetailData.RiderInfo.class);
        SenderInfoDialog dialog = new SenderInfoDialog(activity, rider);

        assertEquals("Li", text(dialog, R.id.orderdetail_dialog_sender_name).getText().toString());
        assertEquals("120", text(dialog, R.id.orderdetail_dialog_ordercountnum).getText().toString());
        assertEquals("95%", text(dialog, R.id.orderdetail_dialog_orderpunctualnum).getText().toString());
        assertEquals(4.5f, ((RatingBar) dialog.contentView.findViewById(R.id.orderdetail_dialog_score_ratingbar)).getRating(), 0.01f);
    }

    @Test
    public void senderInfoDialogShowsTheRiderWithoutAPicture() {
        OrderModel.Result.OrderdetailData.RiderInfo rider = gson.fromJson(
                "{\"delivery_name\":\"Li\",\"service_score\":\"4.5\",\"total_order_count\":\"120\",\"on_time_rate\":\"0.95\"}",
                OrderModel.Result.OrderdetailData.RiderInfo.class);
        SenderInfoDialog dialog = new SenderInfoDialog(activity, rider);

        assertEquals("Li", text(dialog, R.id.orderdetail_dialog_sender_name).getText().toString());
        assertEquals("95%", text(dialog, R.id.orderdetail_dialog_orderpunctualnum).getText().toString());
    }

    @Test
    public void scoreAndErrorDialogsShowWhatTheyAreGiven() {
        OrderItemModel.UserScoreInfo score = gson.fromJson(
                "{\"score_amout\":\"12\",\"score_msg\":\"thanks\"}", OrderItemModel.UserScoreInfo.class);
        ScoreDialog scoreDialog = new ScoreDialog(activity, score);
        assertEquals("+12", text(scoreDialog, R.id.score_tv).getText().toString());
        assertEquals("thanks", text(scoreDialog, R.id.msg_tv).getText().toString());

        ErrorDialog errorDialog = new ErrorDialog(activity, "coupon gone");
        assertEquals("coupon gone", text(errorDialog, R.id.msg_text).getText().toString());
    }

    @Test
    public void voiceVerifyDialogShowsOnlyErrorsOfTheVerifyRange() {
        BookTaskModel inRange = gson.fromJson(
                "{\"error_no\":118450,\"error_msg\":\"wrong code\",\"result\":{\"user_phone\":\"138****1\"}}",
                BookTaskModel.class);
        VoiceVerifyDialog dialog = new VoiceVerifyDialog(activity, "addr-1", inRange);
        assertEquals(View.VISIBLE, dialog.errorText.getVisibility());
        assertEquals("wrong code", dialog.errorText.getText().toString());
        assertEquals("手机号码: 138****1", text(dialog, R.id.tel_text).getText().toString());

        BookTaskModel outside = gson.fromJson(
                "{\"error_no\":118501,\"error_msg\":\"other\",\"result\":{\"user_phone\":\"139\"}}",
                BookTaskModel.class);
        dialog.bindModel(outside);
        assertEquals(View.GONE, dialog.errorText.getVisibility());
    }

    @Test
    public void shopGiftCouponDialogListsEachCouponAndCloses() {
        ShopCouponListModel gift = gson.fromJson("{\"result\":{\"name\":\"Shop gift\",\"activity\":["
                + "{\"coupon\":{\"amount\":\"5\",\"limit_amount\":\"30\",\"coupon_type_name\":\"Shop\"}},"
                + "{\"coupon\":{\"amount\":\"3\",\"limit_amount\":\"0\",\"coupon_type_name\":\"Shop\"}}]}}",
                ShopCouponListModel.class);
        ShopMenuGiftView giftView = new ShopMenuGiftView(activity);
        giftView.setData(gift, "shop_id=1");
        giftView.showCouponDialog(activity, null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Shop gift", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.coupon_container);
        assertEquals(2, rows.getChildCount());
        assertEquals("满30可用", ((TextView) rows.getChildAt(0).findViewById(R.id.limit)).getText().toString());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }
}

package me.ele.star.order.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderProduct;
import me.ele.star.order.model.OrderProductContainerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Partial refund: a dish row's plus and minus set how many of that dish go back, never more than
 * were ordered nor fewer than none, and the refund list that the submit sends follows them.
 */
@RunWith(RobolectricTestRunner.class)
public class PartialRefundDishContainerTest {

    private static OrderProductContainerModel dish(String json) {
        return new OrderProductContainerModel(new Gson().fromJson(json, OrderProduct.class));
    }

    @Test
    public void plusAndMinusSetTheRefundList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        PartialRefundDishContainer container = new PartialRefundDishContainer(activity);
        final List<String> sent = new ArrayList<>();
        container.setRefundDishButtonListener(sent::add);
        container.setData(Arrays.asList(
                dish("{\"id\":\"11\",\"name\":\"Noodles\",\"number\":\"2\",\"product_index\":\"1\",\"cart_id\":\"0\"}"),
                dish("{\"id\":\"13\",\"name\":\"Juice\",\"number\":\"1\",\"product_index\":\"2\",\"cart_id\":\"0\"}")), false, true, null);
        View noodles = container.getChildAt(0);

        for (int i = 0; i < 3; i++) {
            noodles.findViewById(OrderResources.IdRes2.plus).performClick();
        }
        assertEquals("[{\"cart_id\":\"0\",\"product_index\":\"1\",\"product_quantity\":2,\"product_name\":\"Noodles\"}]",
                sent.get(sent.size() - 1));

        noodles.findViewById(OrderResources.IdRes2.minus).performClick();
        assertEquals("[{\"cart_id\":\"0\",\"product_index\":\"1\",\"product_quantity\":1,\"product_name\":\"Noodles\"}]",
                sent.get(sent.size() - 1));

        noodles.findViewById(OrderResources.IdRes2.minus).performClick();
        noodles.findViewById(OrderResources.IdRes2.minus).performClick();
        assertEquals("", sent.get(sent.size() - 1));
        assertEquals(0, container.models.get(0).getRefund_number());
    }

    @Test
    public void countColumnKeepsTheWidestCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        PartialRefundDishContainer container = new PartialRefundDishContainer(activity);
        container.setData(Arrays.asList(
                dish("{\"id\":\"11\",\"name\":\"Noodles\",\"number\":\"100\",\"product_index\":\"1\",\"cart_id\":\"0\"}"),
                dish("{\"id\":\"13\",\"name\":\"Juice\",\"number\":\"12\",\"product_index\":\"2\",\"cart_id\":\"0\"}")), false, true, null);
        assertEquals(3, container.maxNumberLength);
    }
}

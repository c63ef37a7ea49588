/*
 * Exercises the ShopCarManager2 instance directly, with no backend: a shop's cart state is filled
 * with CartItemModel entries keyed by si_id, then counted by dish id across specs and for one
 * exact spec. The second test saves a shop's cart, removes it from memory and loads it back,
 * checking that the count comes back. The two tests use different shop keys, so their carts stay
 * apart in the shared manager.
 */
package me.ele.star.shopmenu.shopcar;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.model.shopcar.CartItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cart: how many of a dish the shop's cart holds, over its specs and for one spec. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarManager2Test {

    /**
     * Builds an entry with only si_id and quantity set; every other field keeps its default.
     */
    private static CartItemModel item(String siId, int quantity) {
        CartItemModel item = new CartItemModel();
        item.setSi_id(siId);
        item.setQuantity(quantity);
        return item;
    }

    @Test
    public void countsDishesInTheShopsCart() {
        ShopCarManager2 manager = ShopCarManager2.getInstance();
        List<CartItemModel> items = new ArrayList<CartItemModel>();
        items.add(item("0:123@spicy", 2));
        items.add(item("1:123@mild", 1));
        items.add(item("0:456", 4));
        manager.getCartState("shop-a").setCartItems(items);

        // 0:123@spicy (2) and 1:123@mild (1) both belong to dish 123, so the count over specs is
        // 3; the exact count matches the id after the prefix whole, so "456" finds 0:456 (4) but
        // "123" finds neither spec (0), and an unknown shop counts 0.
        assertEquals(3, manager.getItemCount("shop-a", "123"));
        assertEquals(4, manager.getExactItemCount("shop-a", "456"));
        assertEquals(0, manager.getExactItemCount("shop-a", "123"));
        assertEquals("0:456", manager.getCartState("shop-a").findItemId("456"));
        assertEquals(0, manager.getItemCount("shop-b", "123"));
    }

    @Test
    public void keepsTheShopsCartWhenTheMenuIsLeftAndOpenedAgain() {
        ShopCarManager2 manager = ShopCarManager2.getInstance();
        List<CartItemModel> items = new ArrayList<CartItemModel>();
        items.add(item("0:789@large", 3));
        manager.getCartState("shop-c").setCartItems(items);
        // The cart is saved before its state is removed; after removal hasShopCar is false, and
        // loadShopCar is expected to bring back 0:789@large with its 3 pieces.
        manager.saveShopCar("shop-c");
        manager.removeCartState("shop-c");
        assertEquals(false, manager.hasShopCar("shop-c"));

        manager.loadShopCar("shop-c");

        assertEquals(true, manager.hasShopCar("shop-c"));
        assertEquals(3, manager.getExactItemCount("shop-c", "789@large"));
    }
}

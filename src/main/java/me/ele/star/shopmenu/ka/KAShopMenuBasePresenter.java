package me.ele.star.shopmenu.ka;

import me.ele.star.shopmenu.base.ShopMenuPresenter;

/**
 * Binds the shared shop menu presenter to the KA contract type; back leaves the page.
 */
public class KAShopMenuBasePresenter extends ShopMenuPresenter<KAShopMenuBaseContract> {

    public void onBackPressed() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }
}

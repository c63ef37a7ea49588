/*
 * Shows a shop page whose header carries a back action, a favorite toggle and two header images,
 * with a container where fragments are swapped in. Shop id, category flag and shop detail come
 * from the saved state or the launching intent, and the detail's id fills in a missing shop id.
 * The favorite button starts disabled until renderMenu enables it and sets its state. A click
 * flips the button at once, then sends an add (type 0) or remove (type 1) request; the response
 * code decides whether that flip stands, is reverted or is overridden. Loading dialog calls are
 * posted through one handler, which onDestroy clears.
 */
package me.ele.star.shopmenu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import app.network.FavoriteShopTask;
import app.network.HttpTask;
import app.network.UserSession;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.shopmenu.model.ShopDetailModel;
import me.ele.star.shopmenu.widget.FavoriteButton;
import me.ele.star.shopmenu.widget.ShopHeader;
import me.ele.star.shopmenu.widget.ShopTipBar;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

public class ShopMenuActivity extends BaseFragmentActivity  {
    public static final String EXTRA_SHOP_ID = "shop_id";
    public static final String EXTRA_SHOP_DETAIL = "shop_detail";
    public static final String EXTRA_CATEGORY_FLAG = "category_flag";


    /**
     * Response error numbers that requestFavorite handles apart from the generic failure path;
     * each forces the button into a fixed state instead of just reverting the click.
     */
    public static final int ERROR_ALREADY_FAVORITED = 12010;
    public static final int ERROR_NOT_FAVORITED = 12014;
    public static final int ERROR_FAVORITE_REJECTED = 12025;
    public ShopHeader header;
    public LinearLayout menuContainer;
    public ImageView leftHeaderImage;
    public ImageView rightHeaderImage;
    public FavoriteButton favoriteButton;
    public String shopId;
    public String categoryFlag;
    public ShopDetailModel shopDetail;
    /**
     * Holds the most recent favorite request; each click creates a new task and replaces it.
     */
    public FavoriteShopTask favoriteTask;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper, which lets
     * the dialog methods be called from other threads.
     */
    public Handler handler = new Handler();
    public Dialog loadingDialog;
    public FragmentManager fragmentManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.LayoutRes2.activity_shop);
        readExtras(savedInstanceState);
        initViews();
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    private void initViews() {
        loadingDialog = LoadingDialog.create(this);
        header = (ShopHeader) findViewById(ShopMenuResources.IdRes2.shop_header);
        menuContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.ll_shop_menu_container);
        header.setCallBack(new ShopHeader.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        favoriteButton = header.getFavoriteButton();
        favoriteButton.setDrawable(ShopMenuResources.Drawable2.waimai_shopdetail_favorite, ShopMenuResources.Drawable2.ka_waimai_actionbar_not_favorite);
        setupFavoriteButton(favoriteButton);
        // The header's share button and share tips are exposed as the left and right header images
        // through the getters below.
        leftHeaderImage = header.getShareButton();
        rightHeaderImage = header.getShareTips();
    }

    /**
     * A saved-state bundle is read only when it holds the shop id; otherwise the intent is read.
     */
    private void readExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_SHOP_ID)) {
            shopId = savedInstanceState.getString(EXTRA_SHOP_ID);
            categoryFlag = savedInstanceState.getString(EXTRA_CATEGORY_FLAG);
            shopDetail = (ShopDetailModel) savedInstanceState.getSerializable(EXTRA_SHOP_DETAIL);
        } else {
            Intent intent = getIntent();
            shopId = intent.getStringExtra(EXTRA_SHOP_ID);
            categoryFlag = intent.getStringExtra(EXTRA_CATEGORY_FLAG);
            shopDetail = (ShopDetailModel) intent.getSerializableExtra(EXTRA_SHOP_DETAIL);
        }
        // Fallback: when neither source gave a shop id but a shop detail was passed, the id is
        // taken from the detail, so a detail-only launch can still favorite.
        if (TextUtils.isEmpty(shopId) && shopDetail != null){
            shopId = shopDetail.getShopId();
        }

    }


    private void setupFavoriteButton(final FavoriteButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flip the state at once; it is flipped back when the request cannot be sent.
                button.toggle();
                // Read after the first toggle, so this is the state the user asked for: an
                // unchecked button becomes checked, checked is true and the request is an add.
                final boolean checked = button.isChecked();
                // Without login the flip is undone and the login flow starts; no request is sent.
                if (!UserSession.isLogin()) {
                    new CustomToast(ShopMenuActivity.this, "请先登录").showFor(0);
                    button.toggle();
                    UserSession.login(ShopMenuActivity.this);
                } else if (TextUtils.isEmpty(shopId)) {
                    new CustomToast(ShopMenuActivity.this, "无法收藏该商户").showFor(0);
                    button.toggle();
                } else {
                    // The request goes out only after the toggle animation ends, so the network
                    // call starts once the visual change is complete.
                    button.animateToggle(new FavoriteButton.AnimationEndListener() {
                        @Override
                        public void onAnimationComplete() {
                            if (checked) {
                                addFavorite(shopId, button);
                            } else {
                                removeFavorite(shopId, button);
                            }
                        }
                    });
                }
            }
        });
        // Disabled until renderMenu learns the current favorite state, so a click cannot act on an
        // unknown starting state.
        button.setEnabled(false);
    }

    private void removeFavorite(String shopId, FavoriteButton button) {
        requestFavorite(1, "取消收藏", button);
    }

    /**
     * Sets the favorite state from the loaded page data. Example: "1" parses to 1 and checks the
     * button; "0" parses to 0 and unchecks it. Either way the button becomes clickable.
     */
    public void renderMenu(String val) {
        favoriteButton.setEnabled(true);
        if (NumberUtils.toInt(val) == 1) {
            favoriteButton.setChecked(true);
        } else {
            favoriteButton.setChecked(false);
        }
    }


    /**
     * Shows the server's message as a tip bar inside the menu container; it is skipped when the
     * container is not yet bound or the message is empty.
     */
    private void showFavoriteTip(String message) {
        if (menuContainer != null && !TextUtils.isEmpty(message)) {
            new ShopTipBar(this, menuContainer, message).show();
        }
    }
    private void addFavorite(String shopId, FavoriteButton button) {
        requestFavorite(0, "收藏", button);
    }

    /**
     * type 0 adds and type 1 removes; label builds the "favorite"/"unfavorite" success and failure
     * toasts. The request is built from the activity's shopId field. A network type of 0 counts as
     * no connection, and the optimistic flip is undone at once.
     */
    private void requestFavorite(int type, final String label, final FavoriteButton button) {
        if (NetworkUtils.getNetworkType(this) == 0) {
            new CustomToast(this, "当前网络不可用，请稍后重试").showFor(0);
            button.toggle();
        } else {
            favoriteTask = new FavoriteShopTask(new HttpCallBack() {

                @Override
                public void onSuccess(HttpTask task) {
                    int eCode = ((FavoriteShopTask) task).getModel().getErrorNo();
                    String eMsg = ((FavoriteShopTask) task).getModel().getErrorMsg();
                    switch (eCode) {
                        // Success keeps the optimistic state and broadcasts a FAV_SHOP or
                        // UNFAV_SHOP event on the default EventBus so other screens can refresh.
                        case 0:
                            if (type == 0) {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.FAV_SHOP));
                            } else if (type == 1) {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.UNFAV_SHOP));
                            }
                            new CustomToast(ShopMenuActivity.this, label + "成功").showFor(0);
                            break;
                        // The button is set to checked rather than toggled, so it ends up checked
                        // whichever way the user clicked.
                        case ERROR_ALREADY_FAVORITED:
                            button.setChecked(true);
                            new CustomToast(ShopMenuActivity.this, ShopMenuResources.StringRes2.waimai_favorites_fav_already).showFor(0);

                            break;
                        // Likewise forced unchecked, matching the server rather than the click.
                        case ERROR_NOT_FAVORITED:
                            button.setChecked(false);
                            new CustomToast(ShopMenuActivity.this, ShopMenuResources.StringRes2.waimai_favorites_fav_cancelled).showFor(0);
                            break;
                        // Only for an add: the server's message is shown as a tip and the button
                        // is unchecked. For a remove the button keeps its flipped state.
                        case ERROR_FAVORITE_REJECTED:
                            if (type == 0) {
                                showFavoriteTip(eMsg);
                                button.setChecked(false);

                            }
                            break;
                        // Any other code undoes the optimistic flip and shows the server's
                        // message.
                        default:
                            button.toggle();
                            new CustomToast(ShopMenuActivity.this, eMsg).showFor(0);
                            break;
                    }
                }

                @Override
                public void onStart(HttpTask task) {
                }

                @Override
                public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception ex) {
                    new CustomToast(ShopMenuActivity.this, label + "失败，请稍后重试").showFor(0);
                    button.toggle();
                }
            }, this, shopId, type);
            favoriteTask.execute();
        }

    }


    @Override
    public void showLoadingDialog() {
        // The show runs later on the handler's looper; the isShowing check keeps repeated calls
        // from showing the dialog twice, and any exception from show is only printed.
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void dismissLoadingDialog() {
        // Mirrors showLoadingDialog: dismissal is posted, skipped when the dialog is not showing,
        // and exceptions are printed.
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The fragment manager is fetched on first use and reused. replace drops whatever fragment the
     * container held. commitAllowingStateLoss does not throw when the activity state is already
     * saved, but such a change can be lost on restore.
     */
    public void showFragment(Fragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(ShopMenuResources.IdRes2.shop_fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }
    @Override
    public String getCurrentReference() {
        return null;
    }

    public ImageView getLeftHeaderImage() {
        return leftHeaderImage;
    }

    public ImageView getRightHeaderImage() {
        return rightHeaderImage;
    }

    @Override
    public void onDestroy() {
        // Drops pending show and dismiss posts so none runs after destruction; the null check
        // guards against a second call.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // A dialog still on screen is dismissed before super.onDestroy so its window is not left
        // attached to a destroyed activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}

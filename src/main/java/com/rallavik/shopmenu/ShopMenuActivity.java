/*
 * Shows one shop's header and menu container, takes the shop id, detail model and category flag
 * from a saved bundle or the launching intent, and runs the header's favorite toggle. The favorite
 * button starts disabled and is enabled by updateFavoriteState. A click flips the button at once.
 * It then checks login and shop id, plays the button animation and sends a FavoriteTask. The
 * reply's error number decides whether the flipped state stays, is forced, or is reverted.
 * Loading-dialog calls go through a Handler that onDestroy clears, and showFragment swaps
 * fragments in a container.
 */
package com.rallavik.shopmenu;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.FavoriteTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.FavoriteTask;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.shopmenu.model.ShopDetailModel;
import com.rallavik.shopmenu.widget.FavoriteButton;
import com.rallavik.shopmenu.widget.FavoriteTipPopup;
import com.rallavik.shopmenu.widget.ShopHeader;

import de.greenrobot.event.EventBus;

/**
 * 菜单首页
 */
public class ShopMenuActivity extends BaseFragmentActivity {

    protected ShopHeader shopHeader;
    private LinearLayout menuContainer;
    // 收藏按钮
    protected FavoriteButton favoriteButton;
    /**
     * Set by loadArguments and may stay empty. A favorite click then shows a toast and sends no
     * request.
     */
    protected String shopId;
    protected ShopDetailModel shopDetail;
    protected String categoryFlag;

    private ImageView headerImageOne;
    private ImageView headerImageTwo;

    protected Dialog loadingDialog;

    /**
     * The same keys are read from the saved bundle and from the intent extras, so both must use
     * these names.
     */
    private static final String KEY_SHOP_ID = "shop_id";
    private static final String KEY_SHOP_DETAIL = "shop_detail";
    private static final String KEY_CATEGORY_FLAG = "category_flag";

    // 已收藏
    private static final int CODE_ALREADY_FAVORITE = 12010;
    // 取消收藏成功
    private static final int CODE_NOT_FAVORITE = 12014;
    // 需要提示信息
    private static final int CODE_SHOW_ERROR_MSG = 12025;

    /**
     * Replaced by a new task on every favorite or unfavorite request.
     */
    private FavoriteTask favoriteTask;
    /**
     * Created with the activity, so it posts runnables to the thread that built the activity,
     * normally the main thread.
     */
    private Handler uiHandler = new Handler();
    private FragmentManager fragmentManager ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which looks up views that exist only after the layout is
        // inflated.
        setContentView(R.layout.activity_shop);
        loadArguments(savedInstanceState);
        initViews();
    }

    @Override
    protected boolean allowSkipPage() {
        return false;
    }

    private void initViews() {
        loadingDialog = CustomProgressDialog.createDialog(this);
        shopHeader = (ShopHeader) findViewById(R.id.shop_header);
        menuContainer = (LinearLayout) findViewById(R.id.ll_shop_menu_container);

        shopHeader.setCallBack(new ShopHeader.OnBackClickListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        favoriteButton = shopHeader.getFavoriteButton();
        favoriteButton.setDrawable(R.drawable.waimai_shopdetail_favorite,
                R.drawable.ka_waimai_actionbar_not_favorite);
        setupFavoriteButton(favoriteButton);

        // The header's share button and share tip view are kept only so getHeaderImageOne and
        // getHeaderImageTwo can return them.
        headerImageOne = shopHeader.getShareButton();
        headerImageTwo = shopHeader.getShareTipsView();
    }

    private void loadArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SHOP_ID)) {
            shopId = savedInstanceState.getString(KEY_SHOP_ID);
            categoryFlag = savedInstanceState.getString(KEY_CATEGORY_FLAG);
            shopDetail = (ShopDetailModel) savedInstanceState.getSerializable(KEY_SHOP_DETAIL);

        } else {
            Intent intent = getIntent();
            shopId = intent.getStringExtra(KEY_SHOP_ID);
            categoryFlag = intent.getStringExtra(KEY_CATEGORY_FLAG);
            shopDetail = (ShopDetailModel) intent.getSerializableExtra(KEY_SHOP_DETAIL);
        }
        // A bundle may carry only the detail model. In that case the shop id falls back to the
        // model's id. A restored instance reads the saved bundle, if it holds the shop id, instead
        // of the launching intent.
        if (TextUtils.isEmpty(shopId) && shopDetail != null) {
            shopId = shopDetail.getShopId();
        }
    }

    private void setupFavoriteButton(final FavoriteButton button) {
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle comes first, so isChecked reports the state the user asked for. For
                // example, an unchecked button becomes checked, isFavorited is true, and favorite
                // is called. Every failure path below toggles back to undo this.
                button.toggle();
                final boolean isFavorited = button.isChecked();
                if (!HostBridge.isLogin()) {
                    new CustomToast(ShopMenuActivity.this, "请先登录").show(0);
                    // Undoes the early toggle so the button keeps its real state while the login
                    // screen opens.
                    button.toggle();
                    HostBridge.toLoginActivity(ShopMenuActivity.this);
                } else {
                    if (TextUtils.isEmpty(shopId)) {
                        new CustomToast(ShopMenuActivity.this, "无法收藏该商户").show(0);
                        button.toggle();
                    } else {
                        // The network request waits until the toggle animation has finished.
                        button.playAnimation(new FavoriteButton.ToggleAnimationListener() {

                            @Override
                            public void onAnimationDone() {
                                if (isFavorited) {
                                    favorite(shopId, button);
                                } else {
                                    unfavorite(shopId, button);
                                }
                            }
                        });
                    }
                }

            }
        });
        // 未取到收藏状态前禁用
        button.setEnabled(false);
    }

    private void unfavorite(String shopId, FavoriteButton button) {
        // Type 1 means unfavorite in requestFavorite. The shopId argument is not passed on;
        // requestFavorite reads the field.
        requestFavorite(1, "取消收藏", button);
    }

    /**
     * Enables the button and sets its checked state. The button is checked only when the value
     * parses to 1; any other parsed value leaves it unchecked.
     */
    public void updateFavoriteState(String shopstate) {
        favoriteButton.setEnabled(true);
        if (TypeUtil.parseInt(shopstate) == 1) {
            favoriteButton.setChecked(true);
        } else {
            favoriteButton.setChecked(false);
        }
    }

    private void favorite(String shopId, FavoriteButton button) {
        requestFavorite(0, "收藏", button);
    }

    // type: 0 收藏, 1 取消收藏
    private void requestFavorite(final int type, final String action, final FavoriteButton button) {
        // A status of 0 means no network, so the optimistic toggle is undone and no task is
        // created.
        if (NetworkStatsUtil.checkNetStatus(this) == 0) {// 无网络
            new CustomToast(ShopMenuActivity.this,
                    "当前网络不可用，请稍后重试").show(0);
            button.toggle();
        } else {
            favoriteTask = new FavoriteTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {
                }

                @Override
                public void onSuccess(HttpTask task) {
                    // The task's model carries the server's error number and message, and the
                    // switch below chooses the button's final state from them.
                    int errorNo = ((FavoriteTaskModel) ((FavoriteTask) task).getModel()).getErrorNo();
                    String errorMsg = ((FavoriteTaskModel) ((FavoriteTask) task).getModel()).getErrorMsg();
                    switch (errorNo) {
                        // Success keeps the toggled state. It posts FAV_SHOP for type 0 or
                        // UNFAV_SHOP for type 1 on the default EventBus, then shows the action
                        // name with "成功".
                        case 0:
                            if (type == 0) {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.FAV_SHOP));
                            } else if (type == 1) {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.UNFAV_SHOP));
                            }
                            new CustomToast(ShopMenuActivity.this,
                                    action + "成功").show(0);
                            break;
                        // The server says the shop is already a favorite, so the button is forced
                        // to checked whatever the toggle did.
                        case CODE_ALREADY_FAVORITE:// 已收藏
                            button.setChecked(true);
                            new CustomToast(ShopMenuActivity.this,
                                    R.string.waimai_favorites_fav_already).show(0);
                            break;
                        // The server says the shop is already not a favorite, so the button is
                        // forced to unchecked.
                        case CODE_NOT_FAVORITE:// 已经取消收藏成功
                            button.setChecked(false);
                            new CustomToast(ShopMenuActivity.this,
                                    R.string.waimai_favorites_fav_cancelled).show(0);
                            break;
                        // For type 0 the server's message is shown in a popup and the button is
                        // forced to unchecked. For type 1 the button keeps its toggled state.
                        case CODE_SHOW_ERROR_MSG: // 需要提示信息
                            if (type == 0) {// 需要对收藏进行信息提示
                                showFavoriteTip(errorMsg);
                                button.setChecked(false);
                            }
                            break;
                        // Any other code undoes the optimistic toggle and shows the server's
                        // message as it stands.
                        default:
                            button.toggle();
                            new CustomToast(ShopMenuActivity.this,
                                    errorMsg).show(0);
                            break;
                    }

                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                    new CustomToast(ShopMenuActivity.this,
                            action + "失败，请稍后重试").show(0);
                    button.toggle();
                }
            }, ShopMenuActivity.this, shopId, type);
            favoriteTask.execute();
        }
    }

    private void showFavoriteTip(final String favoriteTip) {
        // Nothing is shown without a container to anchor the popup or without tip text.
        if (menuContainer == null || TextUtils.isEmpty(favoriteTip)) {
            return;
        }
        final FavoriteTipPopup popup = new FavoriteTipPopup(ShopMenuActivity.this, menuContainer,
                favoriteTip);
        popup.show();
    }

    @Override
    public void showLoadingDialog() {
        // Posted through uiHandler, so callers on other threads never touch the dialog directly.
        // The isShowing check keeps the dialog from showing twice, and any exception from show is
        // only printed.
        uiHandler.post(new Runnable() {
            @Override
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
        // This mirrors showLoadingDialog: it dismisses only a showing dialog and catches
        // exceptions from dismiss.
        uiHandler.post(new Runnable() {
            @Override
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

    public void showFragment(Fragment fragment) {
        // The manager is fetched on the first call and reused afterwards.
        if(fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace removes whatever fragment the container holds, so only one fragment is there at
        // a time.
        fragmentTransaction.replace(R.id.shop_fragment_container, fragment);
        // Allows the commit after the activity state has been saved, at the cost that this change
        // may be missing when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public ImageView getHeaderImageOne() {
        return headerImageOne;
    }

    public ImageView getHeaderImageTwo() {
        return headerImageTwo;
    }


    @Override
    protected void onDestroy() {
        if (uiHandler != null) {
            // Drops runnables not yet run, so queued show or dismiss calls do not touch the dialog
            // after destruction.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        // Dismisses a still-showing dialog before the window goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}

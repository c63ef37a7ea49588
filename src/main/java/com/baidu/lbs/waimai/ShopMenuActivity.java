/*
 * Shows a shop's page. onCreate loads the shop id, category flag and detail model from saved state
 * or the intent, then wires the header: its back button finishes the activity and its favorite
 * button adds or removes the shop. A click flips the button at once and plays an animation. It
 * then sends a FavoriteUpdateTask whose reply confirms, corrects or undoes the flip. Loading
 * dialog calls go through a shared handler that onDestroy clears, and replaceFragment swaps the
 * shop content.
 */
package com.baidu.lbs.waimai;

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

import com.baidu.lbs.waimai.model.FavoriteTaskModel;
import com.baidu.lbs.waimai.model.ShopDetailModel;
import com.baidu.lbs.waimai.net.http.task.json.FavoriteUpdateTask;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.widget.FavoriteButton;
import com.baidu.lbs.waimai.widget.ShopHeader;
import com.baidu.lbs.waimai.widget.TipPopup;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;

import de.greenrobot.event.EventBus;
import gpt.ExceptionLogger;

public class ShopMenuActivity extends BaseFragmentActivity {
    protected ShopHeader shopHeader;
    protected FavoriteButton favCheckBox;
    protected String mShopId;
    protected String mCategoryFlag;
    protected ShopDetailModel mShopDetailModel;
    protected Dialog loadingDialog;
    private LinearLayout shopMenuContainer;
    private FavoriteUpdateTask favTask;
    private ImageView shareImageView;
    private ImageView shareTips;
    private FragmentManager fragmentManager;
    /**
     * Bound to the thread that creates the activity, so the dialog runnables run there. It is
     * cleared and set to null in onDestroy.
     */
    private Handler handler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        loadShopArguments(savedInstanceState);
        initViews();
    }

    private void initViews() {
        loadingDialog = CustomProgressDialog.createDialog(this);
        shopHeader = (ShopHeader) findViewById(R.id.shop_header);
        shopMenuContainer = (LinearLayout) findViewById(R.id.ll_shop_menu_container);
        shopHeader.setCallBack(new ShopHeader.HeaderCallBack() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        favCheckBox = shopHeader.getCheckBox();
        favCheckBox.setDrawable(R.drawable.waimai_shopdetail_favorite,
            R.drawable.ka_waimai_actionbar_not_favorite);
        setupFavButton(favCheckBox);
        shareImageView = shopHeader.getmShareImageView();
        shareTips = shopHeader.getShareTips();
    }
    
    private void loadShopArguments(Bundle savedInstanceState) {
        // Saved state that holds the shop id takes precedence over the launch intent; otherwise a
        // recreated activity reads its shop from the intent.
        if (savedInstanceState != null && savedInstanceState.containsKey("shop_id")) {
            mShopId = savedInstanceState.getString("shop_id");
            mCategoryFlag = savedInstanceState.getString("category_flag");
            mShopDetailModel =
                (ShopDetailModel) savedInstanceState.getSerializable("shop_detail");
        } else {
            Intent intent = getIntent();
            mShopId = intent.getStringExtra("shop_id");
            mCategoryFlag = intent.getStringExtra("category_flag");
            mShopDetailModel = (ShopDetailModel) intent.getSerializableExtra("shop_detail");
        }
        // An id missing from both sources falls back to the detail model's id. An intent holding
        // only shop_detail still yields a shop id.
        if (TextUtils.isEmpty(mShopId) && mShopDetailModel != null) {
            mShopId = mShopDetailModel.getShopId();
        }
    }

    private void setupFavButton(final FavoriteButton favoriteButton) {
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling first makes checked hold the state the user asked for. Every branch
                // that cannot proceed toggles back to undo it.
                favoriteButton.toggle();
                final boolean checked = favoriteButton.isChecked();// 获取最新的checked状态.
                if (!HostBridge.isLogin()) {
                    new CustomToast(ShopMenuActivity.this, "请先登录").show(0);
                    favoriteButton.toggle();// 回滚状态.
                    HostBridge.toLoginActivity(ShopMenuActivity.this);
                } else if (TextUtils.isEmpty(mShopId)) {
                    new CustomToast(ShopMenuActivity.this, "无法收藏该商户").show(0);
                    favoriteButton.toggle();// 回滚状态.
                } else {
                    // The request is sent only when the animation ends, using the checked value
                    // captured at click time.
                    favoriteButton.playFavCheckBoxAni(new FavoriteButton.FavoriteAnimationListener() {
                        @Override
                        public void onFinished() {
                            if (checked) {
                                addFavorite(mShopId, favoriteButton);
                            } else {
                                cancelFavorite(mShopId, favoriteButton);
                            }
                        }
                    });
                }
            }
        });
        // The button stays disabled until refreshFavState enables it, so clicks before the known
        // favorite state arrives are ignored.
        favoriteButton.setEnabled(false);
    }

    private void cancelFavorite(String shopId, final FavoriteButton favoriteButton) {
        // Action 1 asks to remove and action 0 to add. The label is the prefix of the result
        // toasts.
        requestFavoriteChange(1, "取消收藏", favoriteButton);
    }

    public void refreshFavState(final String isFav) {
        favCheckBox.setEnabled(true);
        // Only a parsed value of 1 checks the button; any other value unchecks it. Either way the
        // button becomes clickable.
        if (NumberUtils.parseInt(isFav) == 1) {
            favCheckBox.setChecked(true);
        } else {
            favCheckBox.setChecked(false);
        }
    }

    private void addFavorite(String shopId, final FavoriteButton favoriteButton) {
        requestFavoriteChange(0, "收藏", favoriteButton);
    }

    private void requestFavoriteChange(final int action, final String actionLabel, final FavoriteButton button) {
        // A status of 0 is treated as no network. The click is undone and no request is sent.
        if (NetworkStatsUtil.checkNetStatus(ShopMenuActivity.this) == 0) {
            new CustomToast(ShopMenuActivity.this, "当前网络不可用，请稍后重试").show(0);
            button.toggle(); // 回滚状态
        } else {
            // favTask holds only the most recent request, and each click replaces it.
            favTask = new FavoriteUpdateTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask httpTask) {
                }

                @Override
                public void onSuccess(HttpTask httpTask) {
                    FavoriteTaskModel favoriteTaskModel = ((FavoriteUpdateTask) httpTask).getModel();
                    int errNO = favoriteTaskModel.getErrorNo();
                    String errMsg = favoriteTaskModel.getErrorMsg();
                    switch (errNO) {
                        // Success keeps the click's state and posts FAV_SHOP or UNFAV_SHOP on the
                        // default EventBus so other listeners can update.
                        case 0: {
                            if (action == 0) {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.FAV_SHOP));
                            } else if (action == 1) {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.UNFAV_SHOP));
                            }
                            new CustomToast(ShopMenuActivity.this, actionLabel + "成功").show(0);
                            break;
                        }
                        case 12010:// 已收藏过餐厅
                        {
                            // 设置互动按钮为已收藏.
                            button.setChecked(true);
                            new CustomToast(ShopMenuActivity.this, R.string.waimai_favorites_fav_already)
                                    .show(0);
                            break;
                        }
                        // Like 12010, this sets a fixed state rather than toggling, so the result
                        // does not depend on the click's direction.
                        case 12014: {
                            button.setChecked(false);// 设置互动按钮为未收藏.
                            new CustomToast(ShopMenuActivity.this, R.string.waimai_favorites_fav_cancelled)
                                    .show(0);
                            break;
                        }
                        case 12025: {
                            // With 12025, only an add shows the server message as a tip and
                            // unchecks. A remove leaves the button as the click set it.
                            if (action == 0) {
                                showTipWidget(errMsg);
                                button.setChecked(false);// 设置互动按钮为未收藏.
                            }
                            break;
                        }
                        // Any other error number undoes the click and shows the server's message.
                        default:
                            button.toggle();
                            new CustomToast(ShopMenuActivity.this, errMsg).show(0);
                            break;
                    }
                }

                @Override
                public void onException(HttpTask httpTask, HttpCallBack.EXCEPTION_TYPE exType, Exception e) {
                    new CustomToast(ShopMenuActivity.this, actionLabel + "失败，请稍后重试").show(0);
                    // Any request failure undoes the click, whichever action was asked.
                    button.toggle();
                }
            }, ShopMenuActivity.this, mShopId, action);
            favTask.execute();
        }
    }

    private void showTipWidget(String msg) {
        // The tip is anchored to the menu container and is skipped when the message is empty.
        if (shopMenuContainer != null && !TextUtils.isEmpty(msg)) {
            new TipPopup(ShopMenuActivity.this, shopMenuContainer, msg).show();
        }
    }
    
    @Override
    public void showLoadingDialog() {
        // Posting runs the check on the handler's thread. An exception from show is logged instead
        // of thrown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The isShowing check makes repeated show calls harmless.
                    if ((loadingDialog != null) && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                } catch (final Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    @Override
    public void dismissLoadingDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if ((loadingDialog != null) && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (final Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }
    
    public void replaceFragment(Fragment fragment) {
        // The manager is fetched on first use and reused after that.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.shop_fragment_container, fragment);
        // commitAllowingStateLoss lets the swap happen even after state is saved. Such a change
        // may then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public ImageView getShareImageView() {
        return shareImageView;
    }

    public ImageView getShareTips() {
        return shareTips;
    }
    
    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending show and dismiss runnable, so none runs after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // A dialog still showing is dismissed before the activity goes, so its window is not left
        // attached.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}

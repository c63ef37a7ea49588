/*
 * Drives the spell list screen. Each user action stores its name in action and refreshes the data
 * set. The data set's controller then builds a fresh ShopSpellListTask from the current action,
 * spellId, shopId and reason. Only the most recent task's reply is read; a successful one stores
 * resultBean and spellId and redraws the list. startPolling arms polling, which begins after the
 * next successful reply and reloads every 4 seconds while polling stays true. Submitting checks
 * resultBean's products with a CheckCategoryTask, then either shows shops for a required category
 * or routes to order confirmation.
 */
package app.network;

import android.text.TextUtils;

import com.rallavik.bumblebee.RouteBuilder;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopSpellItemModel;
import me.ele.star.shopmenu.model.ShopSpellListModel;
import me.ele.star.shopmenu.net.task.CheckCategoryTask;
import me.ele.star.shopmenu.net.task.ShopSpellListTask;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.base.mvp.BaseListPresenter;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class SpellListPresenter extends BaseListPresenter<ShopSpellListModel, ShopSpellItemModel, ShopSpellListView>{

    /**
     * Latest list task: replies from any other task are ignored, and cancelListTask cancels this
     * one.
     */
    public ShopSpellListTask listTask;
    public String action = "";
    public static final String ACTION_CANCEL = "cancel";
    public static final String ACTION_CREATE = "create";
    public static final String ACTION_PINDAN_LIST = "pindanlist";
    public static final String ACTION_UNLOCK = "unlock";
    public static final String ACTION_JOIN = "join";
    public String spellId;
    public String shopId;
    /**
     * Sent only with a cancel request.
     */
    public String reason = "";
    /**
     * Set by startPolling so the next successful list reply starts the poll loop, then cleared.
     */
    public boolean pendingRefresh;
    public boolean polling;
    private static final int LOAD_MID_INTERVAL = 4000;
    public CheckCategoryTask spellTask;

    /**
     * Loads the list and reschedules itself. Once polling is false it stops rescheduling, but a
     * run already posted still loads once.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            loadSpellList();
            schedulePoll();
        }
    };

    public static final String ERROR_CODE_SPELL_ENDED = "114013";
    public ShopSpellListModel.ResultBean resultBean;

    @Override
    public DataSetController<ShopSpellListModel, ShopSpellItemModel> createDataSetController() {
        return new DataSetController<ShopSpellListModel, ShopSpellItemModel>(
                getActivity().getApplicationContext(), mHandler
        ) {
            @Override
            public DataSetListRequest<ShopSpellListModel, ShopSpellItemModel> getDataSetTask(final HttpCallBack httpCallBack, long timH) {
                return listTask = new ShopSpellListTask(mContext, new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask task) {
                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        // Only the latest request's reply is read (the data set reads the latest
                        // task): unlock's reply, sent just before join, may come before join's.
                        if (task != listTask) {
                            return;
                        }
                        // The ended-spell reply never reaches the data set; it is shown as a
                        // message and polling stops.
                        if (ERROR_CODE_SPELL_ENDED.equals(getTaskModel().getErrorNo())) {
                            getViewInterface().showMessage(getTaskModel().getErrorMsg());
                            cancelListTask();
                            return;
                        }
                        httpCallBack.onSuccess(task);
                        // errorNo "0" marks success. Only then are resultBean and spellId
                        // replaced, so submitSpell and confirmSpell use the last good reply.
                        if ("0".equals(getTaskModel().getErrorNo())) {
                            resultBean = getTaskModel().getResult();
                            spellId = resultBean.getPindan_id();
                            getViewInterface().showSpellList(resultBean);
                        }
                        // A failed or ignored reply never gets here, so the poll start waits for
                        // the next good one.
                        if (pendingRefresh) {
                            schedulePoll();
                            pendingRefresh = false;
                        }
                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                        httpCallBack.onException(task, type, e);
                    }
                }, action, spellId, shopId, reason);
            }
        };
    }

    /**
     * Empty, so the base class's first-page load sends nothing; every list request goes through
     * requestAction.
     */
    @Override
    public void refreshFirstPage(boolean showLoading) {
    }

    private void schedulePoll() {
        if (polling) {
            // Removing first keeps a single pending poll, so repeated calls don't stack timers.
            mHandler.removeCallbacks(pollRunnable);
            mHandler.postDelayed(pollRunnable, LOAD_MID_INTERVAL);
        }
    }

    public void cancelListTask() {
        polling = false;
        listTask.cancel();
    }

    public void startPolling() {
        pendingRefresh = true;
        polling = true;
    }

    public void stopPolling() {
        polling = false;
    }

    public void loadSpellList() {
        requestAction(ACTION_PINDAN_LIST, false);
    }

    public void createSpell() {
        requestAction(ACTION_CREATE, true);
    }

    public void cancelSpell(String reason) {
        // reason is set only around the request call, so later actions send an empty reason.
        this.reason = reason;
        requestAction(ACTION_CANCEL, false);
        this.reason = "";
    }

    public void unlockSpell() {
        requestAction(ACTION_UNLOCK, false);
    }

    public void joinSpell() {
        requestAction(ACTION_JOIN, false);
    }

    private void requestAction(String action, boolean showLoading) {
        // action must be set before refreshDataSet, because the controller reads it when it builds
        // the task.
        this.action = action;
        refreshDataSet(showLoading);
        getViewInterface().hideLoading();
    }

    public void submitSpell() {
        // Needs a prior successful list reply, since resultBean is null until then. A non-empty
        // tip blocks submission and is shown as an error.
        if (!TextUtils.isEmpty(resultBean.getLeft_num_nothing_tip())) {
            getViewInterface().showError(resultBean.getLeft_num_nothing_tip());
        } else {
            executeSpellTask(shopId, resultBean.getProducts());
        }
    }

    public void confirmSpell() {
        executeSpellTask(shopId, resultBean.getProducts());
    }

    private void executeSpellTask(String shopId, String products) {
        spellTask = new CheckCategoryTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                // The view may be detached when a callback runs, so each callback checks it first.
                if (getViewInterface() != null) {
                    getViewInterface().showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(HttpTask task) {
                if (getViewInterface() != null) {
                    getViewInterface().dismissLoadingDialog();
                    String requiredId = spellTask.getModel().getRequireCategoryId();
                    String jumpUrl = spellTask.getModel().getJumpUrl();
                    // A non-empty required category id stops the flow: the view shows those shops
                    // with a tip and the jump URL instead of routing.
                    if (!TextUtils.isEmpty(requiredId)) {
                        getViewInterface().showSpellShops(getActivity().getResources().getString(ShopMenuResources.ShopMenuStringResources.shopcar_require_tip), jumpUrl, requiredId);
                    } else {
                        // Routes to the order component's confirm action with the shop, the
                        // products, spellId and the user list from the last good reply.
                        RouteBuilder.component("order").setContext(getActivity()).setActionName("spell2ConfirmOrder")
                                .addParam("shopId", SpellListPresenter.this.shopId)
                                .addParam("products", resultBean.getProducts())
                                .addParam("spell_id", spellId)
                                .addParam("spell_list", resultBean.getPindan_user_list())
                                .build().call();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                if (getViewInterface() != null) {
                    getViewInterface().dismissLoadingDialog();
                }
            }
        }, getActivity(), shopId, products);
        spellTask.execute();
    }

    public void setSpellId(String spellId) {
        this.spellId = spellId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}

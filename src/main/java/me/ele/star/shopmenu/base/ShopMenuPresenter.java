/*
 * Presenter for a shop menu screen. It takes the shop id, name and order id from fragment
 * arguments or the launching intent, then requests coupon info for that shop. It fills the view
 * from ShopMenuModel payloads that arrive as EventBus MessageEvents keyed by shop id. Share,
 * search, favorite, group-order and coupon-exchange actions read that stored model and talk to the
 * view through ShopMenuActivityView casts. attachView registers the presenter on the default
 * EventBus and detachView unregisters it, so events only reach onEvent while a view is attached.
 * shopMenuModel stays null until the first matching SHOP_MENU_DATA_DONE event, and most actions do
 * nothing until then.
 */
package me.ele.star.shopmenu.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import app.network.FavoriteShopTask;
import app.network.HttpTask;
import app.network.SeenKeys;
import app.network.ShopStatLogger;
import app.network.StorageFacade;
import app.network.UserSession;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.ShopMenuResources.ShopMenuStringResources;
import me.ele.star.shopmenu.fragment.ShopSpellFragment;
import me.ele.star.shopmenu.model.ShareInfo;
import me.ele.star.shopmenu.model.ShareTip;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopQuanInfoModel;
import me.ele.star.shopmenu.model.SpellInfoModel;
import me.ele.star.shopmenu.model.SvipCouponExchangeModel;
import me.ele.star.shopmenu.net.task.ShopMenuTask;
import me.ele.star.shopmenu.net.task.ShopQuanInfoTask;
import me.ele.star.shopmenu.net.task.SvipCouponExchangeTask;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.FavoriteButton;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.event.MessageEvent.Type;
import me.ele.star.waimaihostutils.model.ShareToWXBean;
import me.ele.star.waimaihostutils.model.ShopListGuessModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.UtmTracker;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

/**
 * The type parameter only bounds the view accepted by attachShopView. Every other call fetches the
 * view from the base class and casts it to ShopMenuActivityView on the spot.
 */
public class ShopMenuPresenter<V extends ShopMenuActivityView> extends BasePresenter2 {

    /**
     * These keys are shared by initArguments, saveState and restoreState, so Bundle arguments,
     * intent extras and saved state all use the same names.
     */
    public static final String SHOP_ID_KEY = "shop_id";
    public static final String SHOP_NAME_KEY = "shop_name";

    /**
     * Assigned only in onEvent, from a SHOP_MENU_DATA_DONE payload whose key equals shopId. While
     * it is null, the share, search, spell, announce and guess paths either return early or show a
     * toast.
     */
    public ShopMenuModel shopMenuModel;
    /**
     * Overwritten by every successful ShopQuanInfoTask response, including ones whose error number
     * is not "0". onEvent reads it once per menu payload to decide the coupon count visibility, so
     * the result depends on which coupon response had landed by then.
     */
    public ShopQuanInfoModel shopQuanInfoModel;
    /**
     * Filled by initArguments or restoreState. It is the filter key for incoming events and the
     * shop parameter of every request built here.
     */
    public String shopId;
    public String shopName;
    /**
     * Read from arguments or the intent and handed to ShopCarManager2 in initArguments.
     */
    public String orderId;
    /**
     * Error numbers compared against FavoriteShopTask's errorNo in changeFavorite's switch.
     */
    public static final int ERROR_FAVORITE_EXISTS = 12010;
    public static final int ERROR_NOT_FAVORITE = 12014;
    public static final int ERROR_FAVORITE_LIMIT = 12025;

    /**
     * Header alpha values applied by onEvent on ACTIVITY_ALPHA and ACTIVITY_NORMAL.
     */
    public static final float ALPHA_DIM = 0.3f;
    public static final float ALPHA_FULL = (float) 1.0;

    /**
     * Each request method replaces its field with a new task. The callbacks then read the response
     * through these fields, not through the HttpTask argument they receive.
     */
    public FavoriteShopTask favorTask;
    public SvipCouponExchangeTask svipExchangeTask;
    public ShopQuanInfoTask shopMenuTask;
    /**
     * A single instance is mutated and reposted by postGuessData, so every GUESS_DATA_SHOW
     * subscriber receives the same object.
     */
    public ShopListGuessModel guessModel = new ShopListGuessModel();


    @Override
    public void attachView(ViewCallback view) {
        // Casts unchecked to V and delegates, so both attach paths end with the EventBus
        // registration.
        attachShopView((V) view);
    }

    public void attachShopView(V view) {
        // The base attach runs first, so the view is already in place when the registration lets
        // events reach onEvent.
        super.attachView(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregistering stops later events from reaching onEvent after the view is gone.
        EventBus.getDefault().unregister(this);
    }


    public void resetViews() {
        // When no view is attached, nothing is reset.
        if (getViewInterface() != null) {
            ((ShopMenuActivityView) getViewInterface()).initViewPager();
            ((ShopMenuActivityView) getViewInterface()).showSearch();
            ((ShopMenuActivityView) getViewInterface()).hideSearch();
            ((ShopMenuActivityView) getViewInterface()).initActivityContainer();

        }
    }

    public void initArguments(Bundle arguments) {
        // The fragment bundle takes priority. The intent is used only when the bundle itself is
        // null; a bundle with missing keys leaves the fields null.
        if (arguments != null) {
            shopId = arguments.getString(SHOP_ID_KEY);
            shopName = arguments.getString(SHOP_NAME_KEY);
            orderId = arguments.getString("order_id");
        } else if (getActivity() != null) {
            Intent it = getActivity().getIntent();
            shopId = it.getStringExtra(SHOP_ID_KEY);
            shopName = it.getStringExtra(SHOP_NAME_KEY);
            orderId = it.getStringExtra("order_id");
        }
        // This runs even when neither source exists, so the cart manager then receives whatever
        // orderId already held. The coupon request also fires with the current shopId.
        ShopCarManager2.getInstance().setOrderId(orderId);
        loadShopQuanInfo();
    }

    public void saveState(Bundle outState) {
        // Written under the same keys that restoreState and initArguments read back.
        outState.putString(SHOP_ID_KEY, shopId);
        outState.putString(SHOP_NAME_KEY, shopName);
        outState.putString("order_id", orderId);
    }

    public void restoreState(Bundle savedInstanceState) {
        // The bundle must be non-null. Only the id and the name are read back here.
        shopId = savedInstanceState.getString(SHOP_ID_KEY);
        shopName = savedInstanceState.getString(SHOP_NAME_KEY);
    }

    public void onShopCartChanged() {
        // The order is: guess data is posted first, then the cart refresh event, then the view
        // update, and only when a view is attached.
        UtmTracker.clearIfPendingReset1();
        postGuessData();
        //刷新购物车
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPCART_EVENT));
        if (isViewAttached()) {
            ((ShopMenuActivityView) getViewInterface()).showEmpty();
        }
    }


    public void onShareClick(String shareChannel) {

        // The click is logged before any check, so it is counted even when sharing turns out to be
        // impossible.
        ShopStatLogger.logShutteringEvent("shopmenupg.sharebtn", "click", PageNameManager.getInstance().getPreviousPageName(), shareChannel, shopId);
        // Without a share tip, only a toast is shown; the shop is not marked as seen and no share
        // is started.
        if (shopMenuModel == null || shopMenuModel.getShopInfo().getShareTip() == null) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (isViewAttached()) {
                ((ShopMenuActivityView) getViewInterface()).refreshData();
            }
            // updateShareBubble checks this key with containsKey, so once a share has started, the
            // shop takes the refreshData branch instead of finishPage.
            SeenKeys.addKey(shopId);
            shareShopInfo();
        }

    }

    public void saveAnnounceRead() {
        // The board's time is stored under a per-shop key. For example, a shop info id "123" gives
        // the key "ShopMenuAnnounceView_123" with the time as a string. The id comes from the
        // model's shop info, not from the shopId field.
        if (shopMenuModel == null || shopMenuModel.getShopInfo() == null) {
            return;
        }
        ShopMenuModel.ShopInfo info = shopMenuModel.getShopInfo();
        if (info.getShopDynamicBoard() != null) {
            String spkey = "ShopMenuAnnounceView_" + info.getShopId();
            StorageFacade.putString(spkey, "" + info.getShopDynamicBoard().getTime());
        }
    }

    public void shareShopInfo() {
        // The mini-program bean stays null unless the model carries non-null WeChat share info,
        // and the view then receives null.
        ShareToWXBean wxBean = null;


        if (shopMenuModel != null) {
            ShareTip shareTip;
            final ShareInfo shareInfo;
            ShopMenuModel.WechatShareInfo weixinShareInfo = shopMenuModel.getShopInfo().getWechatShareInfo();

            if (weixinShareInfo != null && !weixinShareInfo.isNull()) {
                wxBean = new ShareToWXBean();
                wxBean.setTitle(weixinShareInfo.getTitle());
                wxBean.setDescription(weixinShareInfo.getDescription());
                wxBean.setThumbUrl(weixinShareInfo.getImage());
                wxBean.setMiniProgramPath(weixinShareInfo.getPath());
                wxBean.setMiniProgramUrlForLowerVer(weixinShareInfo.getWebpage_url());
                // TextUtils.isEmpty treats null like empty, so both cases are passed on as the
                // same empty value.
                if (TextUtils.isEmpty(weixinShareInfo.getUser_name())) {
                    wxBean.setUserName("");
                } else {
                    wxBean.setUserName(weixinShareInfo.getUser_name());
                }
            }
            // A share tip with an empty channel list leads to neither a share nor a toast.
            shareTip = shopMenuModel.getShopInfo().getShareTip();
            if (shareTip != null) {
                if (shareTip.getChannel().size() > 0) {
                    shareInfo = shareTip.getShareInfo();
                    // Only channel codes "1" or "2" lead to the share call. For example, ["3"]
                    // shows the toast, while ["3","2"] shares.
                    if (shareTip.getChannel().contains("1") || shareTip.getChannel().contains("2")) {
                        //获取路径地址
                        String thumbUrl = Utils.resizeImageUrl(shareInfo.getIcon(), 150, 150);
                        String shareContent = shareInfo.getContent();
                        String title = shareInfo.getTitle();
                        String url = shareInfo.getUrl();
                        if (isViewAttached()) {
                            ((ShopMenuActivityView) getViewInterface()).shareToWeChat(shareTip.getDescription(), thumbUrl, shareContent, title, url, wxBean);
                        }
                    } else {
                        Toast.makeText(getContext(), "不能分享信息", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getContext(), "没有分享信息", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public void onSearchClick(String shuttering) {
        // The trace item and the click statistic are sent before the model check, so they are
        // recorded even before menu data arrives.
        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mCode + "-2-1",
                "shanghusearch", "");
        JSONObject ext = new JSONObject();
        // The JSON sent to the statistics call carries the shop id and the shuttering value given
        // by the caller.
        ext = StatReporter2.putJsonValue(ext, "shop_id", shopId);
        StatReporter2.putJsonValue(ext, "shuttering", shuttering);
        StatReporter2.sendStatisticRequest("shopmenu.search", "click", ext.toString());
        if (shopMenuModel != null) {
            ShopMenuModel.ShopInfo shopInfo;
            shopInfo = shopMenuModel.getShopInfo();
            String businessStatus = shopInfo.getBusinessStatus();
            // A null or empty business status is replaced by "4" before it goes to the view.
            if (TextUtils.isEmpty(businessStatus)) {
                businessStatus = "4";
            }
            if (isViewAttached()) {
                ((ShopMenuActivityView) getViewInterface()).shareShop(shopId, shopName, businessStatus, shopInfo.getShowTexts().getStarbucksCombineBtnText());
            }
        }
    }

    public void openSpellPage() {
        // This needs both the model and its shop info. The spell id passed on is the one that
        // refreshSpellInfo last synchronised.
        if (shopMenuModel != null && shopMenuModel.getShopInfo() != null) {
            ShopMenuModel.ShopSpellInfo spellInfo = shopMenuModel.getShopInfo().getSpellInfo();

            ShopSpellFragment.startSpellActivity(getActivity(), shopId, spellInfo.getSpellId());
        }
    }

    private void postGuessData() {
        // The view check comes before the cast and the isLogin call. The call posts only for a
        // logged-in user whose cart for this shop has guess items, and only once the menu model
        // exists.
        if (getViewInterface() != null
                && ((ShopMenuActivityView) getViewInterface()).isLogin()
                && !Utils.isEmptyList(ShopCarManager2.getInstance().getCartState(shopId).getGuessItems())
                && shopMenuModel != null) {
            // The shared guessModel is refreshed with this shop's category and id right before
            // each post.
            guessModel.setShopCategory(shopMenuModel.getShopInfo().getShopCategory());
            guessModel.setShopId(shopId);
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GUESS_DATA_SHOW, guessModel));
        }
    }

    public void loadShopQuanInfo() {


        // Each call builds a fresh task and replaces the field, so the success callback reads the
        // newest task's model.
        shopMenuTask = new ShopQuanInfoTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                shopQuanInfoModel = shopMenuTask.getModel();
                // The view shows coupon info only when the error number is "0". Any other response
                // is still stored in the field above.
                if (shopQuanInfoModel != null && "0".equals(shopQuanInfoModel.getErrorNo())) {
                    ((ShopMenuActivityView) getViewInterface()).showQuanInfo(shopQuanInfoModel);
                }
            }

            // Failures are ignored. The previously stored coupon model stays in place and nothing
            // is shown.
            @Override
            public void onException(HttpTask httpTask, final EXCEPTION_TYPE exception_type,
                                    final Exception e) {

            }
        }, getActivity(), shopId);
        shopMenuTask.execute();
    }

    /**
     * Parses the status and treats codes 2 and 5 as closed. For example, "5" gives true and "4"
     * gives false.
     */
    private boolean isStatusClosed(String status) {
        boolean closed = false;
        int s = NumberUtils.parseInt(status);
        if (s == 2 || s == 5) {
            closed = true;
        }
        return closed;
    }

    /**
     * EventBus delivers to this method by its name, onEvent. Each event type below picks one
     * branch.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == Type.SHOP_MENU_DATA_DONE) {
                if (!isViewAttached()) {
                    return;
                }
                if (event.getPayload() == null) {
                    return;
                }
                // Payloads for other shops are dropped. An event keyed "123" is handled only while
                // shopId is "123".
                if (!TextUtils.isEmpty(event.key) && event.key.equals(shopId)) {

                    shopMenuModel = (ShopMenuModel) event.getPayload();
                    // For a closed status with a non-empty start time, that start time value is
                    // passed to the view's openUrl.
                    if (isStatusClosed(shopMenuModel.getShopInfo().getBusinessStatus())) {
                        if (shopMenuModel.getShopInfo().getStartTime() != null && !"".equals(shopMenuModel.getShopInfo().getStartTime())) {
                            ((ShopMenuActivityView) getViewInterface()).openUrl(shopMenuModel.getShopInfo().getStartTime());
                        }
                    }
                    // A name already taken from arguments is kept. The model's name fills it only
                    // when it is empty.
                    if (Utils.isEmptyString(shopName)) {
                        shopName = shopMenuModel.getShopInfo().getShopName();
                    }

                    ((ShopMenuActivityView) getViewInterface()).setRefreshing("1".equals(shopMenuModel.getShopInfo().isFavorite()));
                    ((ShopMenuActivityView) getViewInterface()).showCart();
                    ((ShopMenuActivityView) getViewInterface()).showRetry();
                    ((ShopMenuActivityView) getViewInterface()).updateShopInfo(shopMenuModel);
                    ((ShopMenuActivityView) getViewInterface()).updateShopMenu(shopMenuModel);
                    ((ShopMenuActivityView) getViewInterface()).showShopActivity(shopMenuModel.findShopActivity());
                    ((ShopMenuActivityView) getViewInterface()).showMenuList(shopMenuModel.getTakeoutMenu());
                    // 0 is the value of View.VISIBLE. The count shows only when the coupon model
                    // already holds a shop card with a coupon; otherwise it gets View.GONE.
                    if (shopQuanInfoModel != null && shopQuanInfoModel.getShopCard() != null && shopQuanInfoModel.getShopCard().getCoupon() != null) {
                        ((ShopMenuActivityView) getViewInterface()).updateCount(0);
                    } else {
                        ((ShopMenuActivityView) getViewInterface()).updateCount(View.GONE);
                    }
                    // Spell info is pushed twice, to the info area and to the detail area, from
                    // the same object.
                    if (shopMenuModel.getShopInfo() != null) {
                        ((ShopMenuActivityView) getViewInterface()).showSpellInfo(shopMenuModel.getShopInfo().getSpellInfo());
                        ((ShopMenuActivityView) getViewInterface()).showSpellDetail(shopMenuModel.getShopInfo().getSpellInfo());
                    }

                    // This runs last, after every view update above, and may call finishPage.
                    updateShareBubble(shopMenuModel.getShopInfo());
                }
            } else if (event.getType() == Type.UPDATE_SHOP_COUPON) {
                // A coupon update triggers a fresh coupon request for the current shopId.
                loadShopQuanInfo();
            } else if (event.getType() == Type.BOOK_SUCCESS) {
                getActivity().finish();
            } else if (event.getType() == Type.ACTIVITY_ALPHA) {
                if (isViewAttached()) {
                    ((ShopMenuActivityView) getViewInterface()).setHeaderAlpha(ALPHA_DIM);
                }
            } else if (event.getType() == Type.ACTIVITY_NORMAL) {
                if (isViewAttached()) {
                    ((ShopMenuActivityView) getViewInterface()).setHeaderAlpha(ALPHA_FULL);
                }
            } else if (event.getType() == Type.CLICK_SHARE_IN_DETAIL_PAGE) {
                if (isViewAttached()) {
                    ((ShopMenuActivityView) getViewInterface()).refreshData();
                }
            } else if (event.getType() == Type.SHOPMENU_HEADER_COLLPASE) {
                if (isViewAttached()) {
                    ((ShopMenuActivityView) getViewInterface()).resetState();
                }
            } else if (event.getType() == Type.SHOP_SPELL_REQUIRE_CATEGORY) {
                // The payload is cast to String and shown as a toast. This happens only when the
                // key matches this shop and the text is non-empty.
                String key = event.key;
                if (!TextUtils.isEmpty(key) && key.equals(shopId)) {
                    String categoryName = (String) event.getPayload();
                    if (!TextUtils.isEmpty(categoryName) && getViewInterface() != null) {
                        ((ShopMenuActivityView) getViewInterface()).showToast(categoryName);
                    }
                }
            } else if (event.getType() == Type.SHOPMENU_ANNOUNCE_SHOW) {
                // When the announcement is shown, the view is asked to scroll to the top.
                if (getViewInterface() != null) {
                    ((ShopMenuActivityView) getViewInterface()).scrollToTop();
                }
            }
        }
    }

    /**
     * When the share tip asks for the bubble (isShowBuddle equal to 1) and the shop is not yet in
     * SeenKeys, the view gets finishPage. Every other case gets refreshData. For example, after
     * onShareClick has added the shop id, the flag 1 now leads to refreshData.
     */
    private void updateShareBubble(ShopMenuModel.ShopInfo shopinfo) {
        if (shopinfo == null || shopinfo.getShareTip() == null) {
            return;
        }
        if (shopinfo.getShareTip().isShowBuddle() == 1 && !SeenKeys.containsKey(shopId)) {
            if (isViewAttached()) {
                ((ShopMenuActivityView) getViewInterface()).finishPage();
            }
        } else {
            if (isViewAttached()) {
                ((ShopMenuActivityView) getViewInterface()).refreshData();
            }
        }

    }

    /** Back at the front (from the group order's page): the group order as the cart manager has it now. */
    @Override
    public void onResume() {
        // No request is made here; only the in-memory sync below runs.
        refreshSpellInfo();
    }

    /**
     * Syncs spell info in both directions. If the cart manager's model belongs to this shop, its
     * support flag, spell id and status are copied into the menu model. Otherwise the cart
     * manager's model is rewritten to this shop using the menu's values. For example, a cart model
     * for shop "A" viewed from shop "B" becomes B's.
     */
    public void refreshSpellInfo() {
        if (shopMenuModel != null && shopMenuModel.getShopInfo() != null) {
            ShopMenuModel.ShopInfo shopInfo = shopMenuModel.getShopInfo();
            ShopMenuModel.ShopSpellInfo spellInfo = shopInfo.getSpellInfo();
            SpellInfoModel spellCartModel = ShopCarManager2.getInstance().getSpellInfoModel();
            // With an empty shopId or no cart model, no sync happens, but the view below is still
            // refreshed from the menu model.
            if (!TextUtils.isEmpty(shopId) && spellCartModel != null) {
                if (shopId.equals(spellCartModel.getShopId())) {
                    spellInfo.setIsSupportSpell(spellCartModel.isSupportSpell());
                    spellInfo.setSpellId(spellCartModel.getSpellId());
                    spellInfo.setSpellStatus(spellCartModel.getSpellStatus());
                } else {
                    spellCartModel.setShopId(shopId);
                    spellCartModel.setSpellId(spellInfo.getSpellId());
                    spellCartModel.setIsSupportSpell(spellInfo.isSupportSpell());
                    spellCartModel.setSpellStatus(spellInfo.getSpellStatus());
                }
            }
            // The view is refreshed from the menu model after either sync direction.
            if (getViewInterface() != null) {
                ((ShopMenuActivityView) getViewInterface()).showSpellDetail(shopInfo.getSpellInfo());
                ((ShopMenuActivityView) getViewInterface()).showSpellInfo(shopInfo.getSpellInfo());
            }
        }


    }

    /**
     * The action is 0 to favorite and 1 to unfavorite, as set by favorShop and unfavorShop. The
     * message is shown on success and prefixed to the failure toast.
     */
    private void changeFavorite(final int action, final String message) {
        if (getActivity() != null) {
            // A network type of 0 ends the call here with a toast and a cleared view cache; no
            // request is sent.
            if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(0);
                if (isViewAttached()) {
                    ((ShopMenuActivityView) getViewInterface()).clearCache();
                }
                return;
            }
            favorTask = new FavoriteShopTask(new HttpCallBack() {
                @Override
                public void onSuccess(final HttpTask httpTask) {
                    // The error number chooses the outcome. 0 posts FAV_SHOP or UNFAV_SHOP
                    // according to the action. The exists and not-favorite codes force the button
                    // state to true or false. Any other code clears the view cache and shows the
                    // server message.
                    int code = favorTask.getModel().getErrorNo();
                    final String errorMsg = favorTask.getModel().getErrorMsg();
                    switch (code) {
                        case 0: {
                            if (action == 0) {
                                EventBus.getDefault().post(new MessageEvent("", Type.FAV_SHOP));
                            } else if (action == 1) {
                                EventBus.getDefault().post(new MessageEvent("", Type.UNFAV_SHOP));
                            }
                            new CustomToast(getActivity(), message + "").showFor(0);
                            break;
                        }
                        case ERROR_FAVORITE_EXISTS:
                            if (isViewAttached()) {
                                ((ShopMenuActivityView) getViewInterface()).setFavorited(true);
                            }
                            new CustomToast(getActivity(), ShopMenuStringResources.waimai_favorites_fav_already).showFor(0);
                            break;
                        case ERROR_NOT_FAVORITE:
                            //取消收藏
                            if (isViewAttached()) {
                                ((ShopMenuActivityView) getViewInterface()).setFavorited(false);
                            }
                            new CustomToast(getActivity(), ShopMenuStringResources.waimai_favorites_fav_cancelled).showFor(0);
                            break;
                        // The limit code acts only when favoriting: a dialog shows the server
                        // message and the button is set back to not favorited. For action 1
                        // nothing is shown.
                        case ERROR_FAVORITE_LIMIT:
                            //收藏满了
                            if (action == 0) {
                                showDialogMessage(errorMsg);
                                if (isViewAttached()) {
                                    ((ShopMenuActivityView) getViewInterface()).setFavorited(false);
                                }
                            }
                            break;
                        default: {
                            if (isViewAttached()) {
                                ((ShopMenuActivityView) getViewInterface()).clearCache();
                            }
                            new CustomToast(getActivity(), errorMsg).showFor(0);
                        }
                    }
                }

                @Override
                public void onStart(HttpTask httpTask) {
                }

                @Override
                public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception e) {
                    // On failure the toast prefixes the action message to a retry note, and the
                    // view cache is cleared as in the offline case.
                    new CustomToast(getActivity(), message + "失败，请稍后重试").showFor(0);
                    if (isViewAttached()) {
                        ((ShopMenuActivityView) getViewInterface()).clearCache();
                    }
                }
            }, getActivity(), shopId, action);
            favorTask.execute();
        }
    }

    /**
     * 显示收藏提示
     */
    private void showDialogMessage(String message) {
        if (getViewInterface() != null) {
            ((ShopMenuActivityView) getViewInterface()).showDialog(message);
        }
    }

    public void unfavorShop() {
        // Action code 1 is the unfavorite request.
        changeFavorite(1, "");
    }

    public void favorShop() {
        // Action code 0 is the favorite request.
        changeFavorite(0, "");
    }

    public void onFavoriteClick(boolean shouldFav, String shuttering) {
        // The click is logged with a collect or a cancel event name, chosen by shouldFav.
        if (getActivity() == null) {
            return;
        }
        if (shouldFav) {
            ShopStatLogger.logShutteringEvent("shopmenupg.morebtn.collectbtn", "click", PageNameManager.getInstance().getPreviousPageName(), shuttering, shopId);
        } else {
            ShopStatLogger.logShutteringEvent("shopmenupg.morebtn.collectcancelbtn", "click", PageNameManager.getInstance().getPreviousPageName(), shuttering, shopId);
        }

        // A logged-out user gets a toast and a cleared view cache, and no request is made.
        if (!UserSession.isLogin()) {
            new CustomToast(getActivity(), "").showFor(0);
            if (isViewAttached()) {
                ((ShopMenuActivityView) getViewInterface()).clearCache();
            }
            return;
        }
        if (TextUtils.isEmpty(shopId)) {
            new CustomToast(getActivity(), "无法收藏该商户").showFor(0);
        } else {
            // The request is deferred until the favorite button's animation completes. With no
            // attached view, no listener is set and no request is ever sent.
            if (isViewAttached()) {
                ((ShopMenuActivityView) getViewInterface()).setFavoriteListener(new FavoriteButton.AnimationEndListener() {
                    @Override
                    public void onAnimationComplete() {
                        if (shouldFav) {
                            favorShop();
                        } else {
                            unfavorShop();
                        }

                    }
                });
            }

        }
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * loadShopMenu cancels the previous task here before starting a new one, so only the latest
     * menu request is kept.
     */
    public ShopMenuTask menuTask;

    public void loadShopMenu(String shopId, boolean showEnded) {

        if (menuTask != null) {
            menuTask.cancel();
        }
        if (getActivity() != null) {
            // The task uses the application context, the shopId parameter and the session's
            // address coordinates. On success it hides the loading state and passes the result to
            // updateShopInfo.
            menuTask = new ShopMenuTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask httpTask) {

                }

                @Override
                public void onSuccess(HttpTask httpTask) {
                    if (isViewAttached()) {
                        ((ShopMenuActivityView) getViewInterface()).hideLoading();
                    }
                    ((ShopMenuActivityView) getViewInterface()).updateShopInfo(menuTask.getModel().getResult());
                }

                @Override
                public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception e) {
                    if (isViewAttached()) {
                        ((ShopMenuActivityView) getViewInterface()).hideLoading();
                    }
                }
            }, getActivity().getApplicationContext(), shopId, UserSession.getAddressLat(), UserSession.getAddressLng(), "");

            menuTask.execute();
        }
    }

    public void exchangeCoupon(final ShopMenuModel.PrivilegeInfo privilegeInfo, final int couponIndex) {
        // Loading is shown when the exchange starts. On success, loadShopMenu's callback hides it
        // again.
        svipExchangeTask = new SvipCouponExchangeTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
                if (isViewAttached()) {
                    ((ShopMenuActivityView) getViewInterface()).showLoading();
                }

            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                SvipCouponExchangeModel exchangeModel = svipExchangeTask.getModel();
                // An error number of 0 reloads the menu for the current shopId. Any other value
                // hides loading and shows the server's message.
                if (exchangeModel.getError_no() == 0) {
                    loadShopMenu(shopId, false);
                } else {
                    if (isViewAttached()) {
                        ((ShopMenuActivityView) getViewInterface()).hideLoading();
                    }
                    new CustomToast(getActivity(), exchangeModel.getError_msg()).show();

                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception e) {
                if (isViewAttached()) {
                    ((ShopMenuActivityView) getViewInterface()).hideLoading();
                }
                // A request failure hides loading and shows a short toast.
                new CustomToast(getActivity(), "").showFor(0);
            }
        }, getActivity(),
                privilegeInfo.getCouponInfo().get(couponIndex).getActivityId(),
                String.valueOf(privilegeInfo.getCouponInfo().get(couponIndex).getExchangeType()),
                String.valueOf(privilegeInfo.getCouponInfo().get(couponIndex).getUpgradeRule()),
                "shop",
                privilegeInfo.getCouponInfo().get(couponIndex).getShopId());
        // couponIndex must address an entry in privilegeInfo's coupon list, because the task's
        // activity id, exchange type, upgrade rule and shop id are all read from that entry.
        svipExchangeTask.execute();
    }
}

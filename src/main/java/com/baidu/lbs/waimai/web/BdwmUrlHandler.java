package com.baidu.lbs.waimai.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.lbs.passport.BindWidgetActivity;
import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.pay.WalletPayer;
import com.baidu.lbs.waimai.CallbackRegistry;
import gpt.ErrorListenerManager;
import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.address.AddressListFragment;
import com.baidu.lbs.waimai.address.AddressSelectFragment;
import com.baidu.lbs.waimai.address.EditFragment;
import com.baidu.lbs.waimai.comment.CommentFragment;
import me.ele.star.shopmenu.comment.MyCommentListFragment;
import me.ele.star.order.fragment.ConfirmOrderCouponListFragment;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import me.ele.star.order.model.ConfirmOrderParameter;
import me.ele.star.atme.fragment.CouponListFragment;
import me.ele.star.atme.fragment.FavListFragment;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import me.ele.star.atme.fragment.MyBalanceSimpleFragment;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.atme.fragment.RefundListFragment;
import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;
import me.ele.star.atme.activity.MessageTypeActivity;
import me.ele.star.shopmenu.shopdetail.ShopDetailFragment;
import com.baidu.lbs.waimai.noncatering.NonCateringShopMenuFragment;
import com.baidu.lbs.waimai.noncatering.NonCateringShopViewFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.util.ChoosePhotoUtilActivity;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.util.ZaoCanUrlHelper;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.widget.ConfirmDialog;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.widget.WXShareDialog;
import com.baidu.lbs.waimai.widget.WebViewTitleBar;
import com.baidu.lbs.waimai.wxapi.WebpageShareInfo;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.BindWidgetAction;
import com.baidu.wallet.api.BaiduWallet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.dialog.LocationHelper;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields; both methods are static and share state only through the registries they write
 * to.
 */
public final class BdwmUrlHandler {

	/**
	 * The bridge's "doPay": payType 1 and 11 pay through the wallet, 2 and 12 through the wallet's
	 * all-in-one pay, as the web page's openPay does; any other type is not supported here.
	 */
	private static boolean payByType(Activity activity, String payType, String payParams, WalletPayer.PayResultCallback callback) {
		// A new payer is bound to the activity on each call; only the callback carries the result
		// back to the page.
		WalletPayer walletPayer = new WalletPayer(activity);
		if ("1".equals(payType) || "11".equals(payType)) {
			walletPayer.doWalletPay(payParams, null, callback);
		} else if ("2".equals(payType) || "12".equals(payType)) {
			// This route takes a map, so the JSON text is converted first; any exception thrown
			// here reaches the caller's catch, which reports a failure to the page.
			walletPayer.doPolymerPay2(WalletPayer.parseJsonToMap(payParams), null, callback);
		} else {
			// Unknown types, including a missing one, land here; no payer call was made, so the
			// caller sends the failure response itself.
			return false;
		}
		return true;
	}
	public static boolean handleUrl(String url, Context context) {
		boolean handle = false;
		if (Utils.isEmpty(url) == false) {
			// Assumed handled up front; only the final else clears the flag.
			handle = true;
			// The bridge actions need the hosting activity, so the context must itself be a
			// BridgeWebView; a websdk URL from any other context matches none of the later
			// prefixes and yields false.
			if (url.startsWith("bdwm://websdk") && context instanceof BridgeWebView){
				try {
					Uri uri = Uri.parse(url);
					String action = uri.getQueryParameter("action");
					String _params = uri.getQueryParameter("params");
					String callback = uri.getQueryParameter("callback");
					JSONObject params = null;
					// A missing or malformed params value leaves params null, and the action still
					// runs, so actions that read no params, such as back or getNetwork, work
					// regardless.
					try {
						params = new JSONObject(_params);
					} catch (Exception e) {
					}

					BridgeWebView webView = (BridgeWebView) context;
					WebView innerWebView = webView.getWebView();
					// A missing action makes the string switch throw, which the outer catch
					// absorbs, so the URL still counts as handled; an unknown action matches no
					// case and does nothing.
					switch(action) {
					case "login":
						// The callback is registered before LoginActivity starts, so it is already
						// in place while the login screen runs.
						ConfirmCallback loginCallback = new ConfirmCallback(callback, innerWebView);
						CallbackRegistry.getInstance().setProgressCallback(loginCallback);
						Intent intent = new Intent(webView, LoginActivity.class);
						// Only this login intent adds FLAG_ACTIVITY_NEW_TASK; the login intents in
						// the native branch set no flags.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						webView.startActivity(intent);
						break;
					case "getUserInfo":
						UserInfoCallback callbackUserInfo = new UserInfoCallback(callback, innerWebView);
						// The current session token from PassportHelper names the user, and
						// UserInfoCallback receives the account service's answer for the page.
						SapiAccountManager.getInstance().getAccountService().getUserInfo(callbackUserInfo, PassportHelper.getBDUSS());
						break;
					case "doPay":
						WebPayCallback payResultCallback = new WebPayCallback(callback, innerWebView);
						// An unsupported payType and an exception while starting payment both send
						// the same failure response to the page.
						try {
							if (!payByType(webView, WMUtils.getValue(params, "payType"),
									WMUtils.getValue(params, "payParams"), payResultCallback)) {
								BridgeJsonHelper.notifySingle(callback, BridgeJsonHelper.failResponse(), innerWebView);
							}
						} catch (Exception e) {
							BridgeJsonHelper.notifySingle(callback, BridgeJsonHelper.failResponse(), innerWebView);
						}
						break;
					case "toast":
						String text = WMUtils.getValue(params, "text");
						String duration = WMUtils.getValue(params, "duration");
						// Only the value "long" selects show(1); any other value, including an
						// empty one, selects show(0).
						if (duration.equals("long")) {
							new MessageToast(webView, text).show(1);
						} else {
							new MessageToast(webView, text).show(0);
						}
						break;
					case "dialog":
						String title = WMUtils.getValue(params, "title");
						String content = WMUtils.getValue(params, "content");
						String cancelBtnText = WMUtils.getValue(params, "cancelBtnText");
						String confirmBtnText = WMUtils.getValue(params, "confirmBtnText");
						// Page fields are renamed to the dialog's bundle keys: content becomes
						// infoText, the cancel text the left button and the confirm text the
						// right, red-marked button.
						Bundle data = ConfirmDialog.newBundle();
						data.putString("title", title);
						data.putString("infoText", content);
						data.putString("leftText", cancelBtnText);
						data.putString("rightText", confirmBtnText);
						data.putBoolean("rightRed", true);
						ConfirmDialog confirmDialog = new ConfirmDialog(webView, data);
						// Both button listeners receive the dialog and the page callback target.
						confirmDialog.setButtonListeners(new DialogDismissRetryClickListener(confirmDialog, callback, innerWebView),
								new DialogClickListener(confirmDialog, callback, innerWebView));
						confirmDialog.setDismissListener(new EmptyDismissListener());
						confirmDialog.setupWindow();
						confirmDialog.show();
						break;
					case "loading":
						// Only "1" shows the loading dialog; any other value dismisses it.
						if (WMUtils.getValue(params, "show").equals("1")) {
							webView.showLoadingDialog();
						} else {
							webView.dismissLoadingDialog();
						}
						break;
					case "title":
						WebViewTitleBar titleBar = webView.getTitleBar();
						String titleText = WMUtils.getValue(params, "titleText");
						String titleClickAble = WMUtils.getValue(params, "titleClickAble");
						String actionText = WMUtils.getValue(params, "actionText");
						String actionClickAble = WMUtils.getValue(params, "actionClickAble");

						titleBar.setTitleTextOrIcon(titleText, null);
						titleBar.setRightText(actionText);

						// Clickability defaults to on: only the literal "0" disables the title or
						// the right action.
						if (titleClickAble.equals("0")) {
							titleBar.setTitleClickable(false);
						} else {
							titleBar.setTitleClickable(true);
						}
						if (actionClickAble.equals("0")) {
							titleBar.setRightClickable(false);
						} else {
							titleBar.setRightClickable(true);
						}

						break;
					case "back":
						// Closes the hosting activity, ending the page itself.
						webView.finish();
						break;
					case "share":
						// Share failures are only logged; this action answers no callback either
						// way.
						try {
							String imageUrl = WMUtils.getValue(params, "imageUrl");
							String shareTitle = WMUtils.getValue(params, "title");
							String description = WMUtils.getValue(params, "description");
							String linkUrl = WMUtils.getValue(params, "linkUrl");

							WebpageShareInfo shareInfo = new WebpageShareInfo(imageUrl, description, shareTitle, linkUrl);
							WXShareDialog.create(webView).showShareInfo(shareInfo);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case "universalShare":
						// The whole params object is handed over, unlike "share", which picks out
						// four fields.
						BridgeJsonHelper.share(params, webView);
						break;
					case "debug":
						// Only "1" enables debug mode; any other value disables it.
						if (WMUtils.getValue(params, "debug").equals("1")) {
							webView.enableDebug();
						} else {
							webView.disableDebug();
						}
						break;
					case "log":
						webView.appendDebugLog(WMUtils.getValue(params, "text"));
						break;
					case "takePhoto":
						// The upload handler keeps the view and the callback name; the photo
						// chooser is started on that same view and reports through a listener that
						// wraps the handler.
						ImageUploadHandler imageUploadHandler = new ImageUploadHandler(webView, callback);
						ChoosePhotoUtilActivity.startPhotoChoose(imageUploadHandler.bridgeView,
								new PhotoChooserListener(imageUploadHandler));
						break;
					case "bindUserPhone":
						ActionCallback callbackBindPhone = new ActionCallback(callback, innerWebView);
						// Registered before BindWidgetActivity starts; the bind screen is given
						// the mobile-binding action and the current session token.
						CallbackRegistry.getInstance().setRefreshCallback(callbackBindPhone);
						Intent bindIntent = new Intent(webView, BindWidgetActivity.class);
						bindIntent.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.BIND_MOBILE);
						bindIntent.putExtra("EXTRA_BDUSS", PassportHelper.getBDUSS());
						webView.startActivity(bindIntent);
						break;
					case "location":
						WebJsCallback jsCallback = new WebJsCallback(callback, innerWebView);
						// The location result reaches the page through WebJsCallback.
						LocationHelper.getInstance().requestLocation(jsCallback);
						break;
					case "openPageRefresh":
						// PULL_FROM_START turns pull-down refresh on, and DISABLED below turns it
						// off.
						webView.getPullToRefreshWebView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						break;
					case "closePageRefresh":
						webView.getPullToRefreshWebView().setMode(PullToRefreshBase.Mode.DISABLED);
						break;
					case "hidePageRefresh":
						webView.getPullToRefreshWebView().p();
						break;
					case "openShake":
						webView.enableShake();
						break;
					case "closeShake":
						webView.disableShake();
						break;
					case "getNetwork":
						// Answered at once with no listener: the network JSON is built and sent to
						// the callback in the same call.
						BridgeJsonHelper.notifySingle(callback, BridgeJsonHelper.buildNetworkJson(webView), innerWebView);
						break;
					case "selectAddress":
						try {
							String shopId = WMUtils.getValue(params, "shopId");
							String addressId = WMUtils.getValue(params, "addressId");
							// Without a shop id nothing opens and no reply is sent; the listener
							// is set only when the selection screen will open.
							if (TextUtils.isEmpty(shopId)==false) {
								AddressSelectCallback addressSelectCallback = new AddressSelectCallback(callback,innerWebView);
								ErrorListenerManager.getInstance().setAddressSelectedListener(addressSelectCallback);
								AddressSelectFragment.toAddressSelect(webView, shopId,addressId);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case "addAddress":
						try {
							String shopId = WMUtils.getValue(params, "shopId");
							if (TextUtils.isEmpty(shopId)==false) {
								AddressChangeCallback addressChangeCallback = new AddressChangeCallback(callback,innerWebView);
								// This registry is the one in app.network, a different class from
								// the CallbackRegistry used for login.
								app.network.CallbackRegistry.getInstance().setTextCallback(addressChangeCallback);
								EditFragment.toEditFromWebViewConfirmOrder(webView, shopId);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case "selectCoupon":
						try{
							String couponSelectedId = WMUtils.getValue(params, "couponSelectedId");
							String couponSelectTip = WMUtils.getValue(params, "couponSelectTip");
							String couponInfo = WMUtils.getValue(params, "couponInfo");
							// Empty or missing values become "", so an absent couponInfo reaches
							// the JSONArray parse as "", which throws, and the catch only logs it;
							// the callback is stored before that parse, so it stays registered
							// even when the list never opens.
							if(TextUtils.isEmpty(couponSelectedId))
								couponSelectedId="";
							if(TextUtils.isEmpty(couponSelectTip))
								couponSelectTip="";
							if(TextUtils.isEmpty(couponInfo))
								couponInfo="";
							CouponCallback couponCallback = new CouponCallback(callback,innerWebView);
							app.network.CallbackRegistry.getInstance().setStringCallback(couponCallback);
							JSONArray jsonCoupon = new JSONArray(couponInfo);
							JSONObject couponObject = new JSONObject();
							// The coupon list expects an object holding the array under
							// coupon_info, e.g. [{...}] becomes {"coupon_info":[{...}]}.
							couponObject.put("coupon_info", jsonCoupon);
							ConfirmOrderCouponListFragment.launchFromWebview(webView, couponSelectedId, couponObject.toString());
						}catch (Exception e)  {
							e.printStackTrace();
						}
						break;
					case "sendRequest":
						// The request parameters, the callback name and the inner WebView go to
						// BridgeJsonHelper unchanged.
						BridgeJsonHelper.sendHttpRequest(webView, params, callback, innerWebView);
						break;
					case "antiCheating":
						try{
							// Device info is gathered on a new plain thread, off the caller's
							// thread; only a failure to create or start that thread is reported
							// here.
							Thread proThread= new Thread(new DeviceInfoTask(webView,innerWebView,callback));
							proThread.start();
						}catch(Exception e) {
							BridgeJsonHelper.notifySingle(callback, BridgeJsonHelper.failResponse(), innerWebView);
							e.printStackTrace();
						}
						break;
					}

				} catch (Exception e) {
				}

				// Reached even after an exception in the try, so a websdk URL from a bridge is
				// reported handled.
				return true;
			} else if (url.startsWith("bdwm://native")) {
				try {
					Uri uri = Uri.parse(url);
					String pageName = uri.getQueryParameter("pageName");
					// A missing pageName throws here and is caught below, leaving the URL handled
					// with no page opened.
					switch(pageName) {
					case "home":
						HomeFragment.toHome(context);
						break;
					case "shopMenu":
						String shopId = uri.getQueryParameter("shopId");        //店铺ID
						String categoryId = uri.getQueryParameter("categoryId");
						String shopDishId = uri.getQueryParameter("dishId");    //跳转到具体的某个菜品
						String dishActivityId = uri.getQueryParameter("dishActivityId");
						String addToCart = uri.getQueryParameter("addToCart");  //是否添加至购物车
						// The optional ids default to "", and addToCart is reduced to a boolean
						// true only for "1"; the menu opens only when shopId is present.
						if(TextUtils.isEmpty(categoryId))
							categoryId="";
						if(TextUtils.isEmpty(shopDishId))
							shopDishId="";
						if(TextUtils.isEmpty(dishActivityId))
							dishActivityId="";
						if(TextUtils.isEmpty(addToCart))
							addToCart="";
						if (Utils.isEmpty(shopId) == false) {
							ShopMenuFragment.startShopMenuFull(context, shopId, categoryId, shopDishId, null, addToCart.equals("1"), dishActivityId, "", "", null);
						}
						break;
					case "shopList":
						String promotion=uri.getQueryParameter("promotion");//促销信息
						String title=uri.getQueryParameter("title");
						String label=uri.getQueryParameter("taste");//口味标签
						if(TextUtils.isEmpty(promotion))
							promotion="";
						if(TextUtils.isEmpty(title))
							title="";
						if(TextUtils.isEmpty(label))
							label="";
						// The shop list opens unconditionally; all three filters may be empty.
						ShopListFragment.toDishStoreList(context, label, promotion, title, "");
						break;
					case "superMarket":
						String shopIdSale = uri.getQueryParameter("shopId");
						String itemIdSale = uri.getQueryParameter("itemId");
						String addToCartSale = uri.getQueryParameter("addToCart");
						// addToCart "1" chooses the cart entry, and any other value chooses the
						// plain menu; both pass the optional item id.
						if (Utils.isEmpty(itemIdSale)) {
							itemIdSale = "";
						}
						if (Utils.isEmpty(addToCartSale)) {
							addToCartSale = "";
						}
						if (!Utils.isEmpty(shopIdSale)) {
							if (addToCartSale.equals("1")) {
								NonCateringShopMenuFragment.toCartNonCateringShopMenu(context, shopIdSale, itemIdSale);
							} else {
								NonCateringShopMenuFragment.toNonCateringShopMenu(context, shopIdSale, itemIdSale);
							}
						}
						break;
					case "superMarketCategory":
						String shopIdCategory = uri.getQueryParameter("shopId");
						String categoryIdCategory = uri.getQueryParameter("categoryId");
						String activityId = uri.getQueryParameter("activityId");
						if (Utils.isEmpty(categoryIdCategory)) {
							categoryIdCategory = "";
						}
						if (Utils.isEmpty(activityId)) {
							activityId = "";
						}
						// The activity id wins over the category id; with neither present, nothing
						// opens even when the shop id is set.
						if (!Utils.isEmpty(shopIdCategory)) {
							if (!Utils.isEmpty(activityId)) {
								NonCateringShopViewFragment.toNonCateringMenuDishActivity(context, shopIdCategory, activityId);
							} else if (!Utils.isEmpty(categoryIdCategory)) {
								NonCateringShopViewFragment.toNonCateringMenu(context, shopIdCategory, categoryIdCategory);
							}
						}
						break;
					case "coupon":
						// Account pages check the login first; when the user is logged out, a
						// navigator built from the same context is registered as the progress
						// callback before LoginActivity starts. The same pattern repeats for
						// comments, addresses, balance, refunds, messages, favourites and the
						// wallet.
						if (PassportHelper.isSapiLoggedIn()) {
							CouponListFragment.launch(context, "unused");
						} else {
							CallbackRegistry.getInstance().setProgressCallback(new CouponListNavigator(context));
							Intent intent = new Intent();
							intent.setClass(context, LoginActivity.class);
							context.startActivity(intent);
						}
						break;
					case "myComment":
						if (PassportHelper.isSapiLoggedIn()) {
							MyCommentListFragment.openCommentList(context);
						} else {
							CallbackRegistry.getInstance().setProgressCallback(new CommentListNavigator(context));
							Intent intent = new Intent();
							intent.setClass(context, LoginActivity.class);
							context.startActivity(intent);
						}
						break;
					case "shopDetail":
						String shopIdDetail = uri.getQueryParameter("shopId");
						if (!TextUtils.isEmpty(shopIdDetail)) {
							ShopDetailFragment.startShopDetail(context, shopIdDetail);
						}
						break;
					case "orderDetail":
						String orderId = uri.getQueryParameter("orderId");
						OrderDetailFragment.startOrderDetail(context, orderId, "", null);
						break;
					case "orderList":
						HomeFragment.jumpToOrderList(context);
						break;
					case "userCenter":
						HomeFragment.jumpToAtme(context);
						break;
					case "shopComment":
						String shopIdComment = uri.getQueryParameter("shopId");
						if(!Utils.isEmpty(shopIdComment)){
							CommentFragment.startCommentActivity(context, shopIdComment);
						}
						break;
					case "webview":
						// Only header and pageData default to ""; the url is passed on as read.
						String launchUrl     = uri.getQueryParameter("url");
						String launchHeader  = uri.getQueryParameter("header");  // 标题
						String launchContent = uri.getQueryParameter("pageData");

						if (Utils.isEmpty(launchHeader)) {
							launchHeader = "";
						}

						if (Utils.isEmpty(launchContent)) {
							launchContent = "";
						}
						WebLauncher.launchWithOptions(context, launchUrl, launchHeader, launchContent);
						break;
					case "myAddress":
						if (PassportHelper.isSapiLoggedIn()) {
							AddressListFragment.toAddressList(context);
						} else {
							CallbackRegistry.getInstance().setProgressCallback(new AddressListNavigator(context));
							Intent intent = new Intent();
							intent.setClass(context, LoginActivity.class);
							context.startActivity(intent);
						}
						break;
					case "myBalance":
						if (PassportHelper.isSapiLoggedIn()) {
							MyBalanceSimpleFragment.launch(context);
						} else {
							CallbackRegistry.getInstance().setProgressCallback(new BalanceNavigator(context));
							Intent intent = new Intent();
							intent.setClass(context, LoginActivity.class);
							context.startActivity(intent);
						}
						break;
					case "myRefund":
						if (PassportHelper.isSapiLoggedIn()) {
							RefundListFragment.startRefundList(context);
						} else {
							CallbackRegistry.getInstance().setProgressCallback(new RefundListNavigator(context));
							Intent intent = new Intent();
							intent.setClass(context, LoginActivity.class);
							context.startActivity(intent);
						}
						break;
					case "myMessage":
						if (PassportHelper.isSapiLoggedIn()) {
							MessageTypeActivity.start(context);
						} else {
							CallbackRegistry.getInstance().setProgressCallback(new MessageNavigator(context));
							Intent intent = new Intent();
							intent.setClass(context, LoginActivity.class);
							context.startActivity(intent);
						}
						break;
					case "myFavorite":
						if (PassportHelper.isSapiLoggedIn()) {
							FavListFragment.startFavListActivity(context);
						} else {
							CallbackRegistry.getInstance().setProgressCallback(new FavListNavigator(context));
							Intent intent = new Intent();
							intent.setClass(context, LoginActivity.class);
							context.startActivity(intent);
						}
						break;
                    case "baiduWallet":   //钱包
                        if (PassportHelper.isSapiLoggedIn()) {
                            BaiduWallet.getInstance().startWallet(context);
                        } else {
                            CallbackRegistry.getInstance().setProgressCallback(new WalletNavigator(context));
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                        break;
					case "search":
						MVPSearchFragment.toSearch(context, null);
						break;
					case "confirmOrder":
						String shopIdConfirmOrder = uri.getQueryParameter("shopId");
						String products = uri.getQueryParameter("products");
						// Both shopId and products must be present, or no order screen opens.
						if (!Utils.isEmpty(shopIdConfirmOrder) && !Utils.isEmpty(products)) {
							ConfirmOrderFragment.openConfirmOrder(context, new ConfirmOrderParameter().setShopId(shopIdConfirmOrder).setProducts(products));
						}
						break;
                    case "bdwallet":
                        // The android_-prefixed query fields are renamed to type and link_addr and
                        // passed to the wallet entry as JSON text.
                        String type = uri.getQueryParameter("android_type");
                        String link_addr= uri.getQueryParameter("android_link_addr");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", type);
                        jsonObject.put("link_addr", link_addr);
                        BaiduWallet.getInstance().accessWalletEntry(context, jsonObject.toString());
                        //统计
                        StatisticsUtil.getInstance();
                        // The current page is switched first, then a click event is sent that
                        // carries the whole URL under common.url.
                        StatisticsUtil.updatePage(StatisticsUtil.Statics.WODEPAYINFO.value);
                        JSONObject element = new JSONObject();
                        element.put("url",URLEncoder.encode(uri.toString(),"UTF-8"));
                        JSONObject statistic = new JSONObject();
                        statistic.put("common",element);
                        StatUtils.sendNewStatistic(StatisticsUtil.getInstance().getCurrentPage(), StatisticsUtil.getInstance().getPreviousPage(), "click", statistic.toString());
                        break;
					}
				}catch (Exception e) {
				}
			} else if (url.startsWith("bdwm://plugin")) {
				// Plugin and zaocan URLs are delegated whole and reported handled as soon as the
				// launcher call returns.
				WebPluginLauncher.openPlugin(url, context, true);
				return true;
			} else if (url.startsWith("bdwm://zaocan")) {
				ZaoCanUrlHelper.openZaoCanUrl(url, context);
				return true;
			} else if (url.startsWith("bdwm://waimai")) {
				try {
					Uri uri = Uri.parse(url);
					// tag selects the next page, and data is optional JSON text.
					String tag = uri.getQueryParameter("tag");
					String data = uri.getQueryParameter("data");

					JSONObject parameter = null;
					// Starts as an empty object, so toNextPage receives a non-null parameter even
					// when data is missing or malformed.
					parameter = new JSONObject();
					try {
						if (!Utils.isEmpty(data)) {
							parameter = new JSONObject(data);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					SplashActivity.toNextPage(context, tag, parameter);
					// If toNextPage throws, the catch leaves handle set, so the method still
					// returns true.
					return true;
				} catch (Exception e) {
				}
			} else {
				handle = false;
			}
		}

		// Native-branch results and caught waimai errors arrive here still carrying true.
		return handle;
	}
}

/*
 * Presenter for the order-success screen: it reads the order id, source and smart-pay flag from
 * the launching intent, fetches the order detail and a recommendation list over the network, and
 * pushes the results into an OrderSuccessView. readIntent must run before loadData or onPageShow,
 * because both request paths build their OrderHistoryRequest from the orderId field it fills.
 * loadData fires two independent requests; the order response fills result and orderDetail,
 * renders them, builds a BaseOrderController through DefaultControllerFactory and, when the order
 * is still unpaid, schedules one onPageShow refresh a second later. Fields result, orderDetail and
 * orderPresenter are shared between the first load, the refresh and the OrderHost getters read by
 * the controller.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import de.greenrobot.event.EventBus;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.activity.OrderSuccessActivity;
import me.ele.star.order.base.BaseOrderController;
import me.ele.star.order.base.DefaultControllerFactory;
import me.ele.star.order.base.OrderHost;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderPayAgainModel;
import me.ele.star.order.model.OrderRecommendModel;
import me.ele.star.order.model.OrderSuccessCheckModel;
import me.ele.star.order.model.OrderSuccessHeaderModel;
import me.ele.star.order.view.OrderSuccessView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

/**
 * Acts both as the view's presenter and as the OrderHost handed to DefaultControllerFactory, so
 * the created controller reads the activity, order id, guest state and itself back through this
 * object.
 */
public class OrderSuccessPresenter extends BasePresenter2<OrderSuccessView> implements OrderHost {
    /**
     * Intent extra keys read by readIntent; the static start methods write the same keys as string
     * literals, so a change here must be mirrored there.
     */
    public static final String ORDER_ID_KEY = "order_id";
    public static final String FROM_KEY = "from";
    public static final String SMART_PAY_KEY = "smart_pay";

    public final static String CONFIRM_ORDER  = "confirmOrder";
    public final static String PAY_AGAIN = "payagain";
    /**
     * Replaced with a new request each time startRequest passes the network check.
     */
    public OrderHistoryRequest orderRequest;
    /**
     * Last successfully parsed order result; renderOrder dereferences it, so it must be set before
     * any render.
     */
    public OrderModel.Result result;
    /**
     * Controller built from orderDetail by DefaultControllerFactory; reset to null at the start of
     * each showOrder and left null when the response carries an error.
     */
    public BaseOrderController orderPresenter;

    /**
     * Detail section of result, read by the one-second unpaid check and by isGuestUser; null until
     * the first successful order response.
     */
    public OrderModel.OrderDetailData orderDetail;
    public UnfinishedOrderRequest recommendRequest;
    /**
     * Filled only by readIntent; a null value is still passed into OrderHistoryRequest and
     * OrderUrgeRequest.
     */
    public String orderId;
    public String from;
    /**
     * Only the value "1" triggers the follow-up requestOrderCheck after the first order load.
     */
    public String smartPay;


    /**
     * Copies the three extras out of the hosting activity's intent; with no activity or no intent
     * the fields keep their previous values, which start as null.
     */
    public void readIntent() {
        // Every method begins this way: if InstantFixClassMap returns an IncrementalChange for
        // this id pair, the call and its arguments go to _access$dispatch and the body in the else
        // branch is skipped.
        IncrementalChange $change = InstantFixClassMap.get(735, 5254);
        if ($change != null) {
            $change._access$dispatch(5254, this);
        } else {
            if (getActivity() != null) {
                if (getActivity().getIntent() != null) {
                    Intent intent = getActivity().getIntent();
                    orderId = intent.getStringExtra(ORDER_ID_KEY);
                    from = intent.getStringExtra(FROM_KEY);
                    smartPay = intent.getStringExtra(SMART_PAY_KEY);
                }
            }
        }
    }

    /**
     * Entry point for the first load; the order request and the recommendation request are started
     * one after the other without waiting, so their responses can arrive in any order.
     */
    public void loadData() {
        IncrementalChange $change = InstantFixClassMap.get(735, 5255);
        if ($change != null) {
            $change._access$dispatch(5255, this);
        } else {
            // Despite its name, this call posts the payment-success event and starts the first
            // order request.
            onPageHide();
            loadRecommend();
        }
    }

    @Override
    public void onPageHide() {
        IncrementalChange $change = InstantFixClassMap.get(735, 5256);
        if ($change != null) {
            $change._access$dispatch(5256, this);
        } else {
            // Broadcasts a PAY_SUCCESS MessageEvent with an empty text on the default EventBus
            // before the order is fetched, so subscribers are notified even if the request fails
            // or is skipped for lack of network.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PAY_SUCCESS));
            startRequest(new ResponseCallback2() {
                @Override
                public void onSuccess(Object o) {
                    IncrementalChange $change = InstantFixClassMap.get(731, 5234);
                    if ($change != null) {
                        $change._access$dispatch(5234, this, o);
                    } else {
                        // The response is cast to OrderModel; a different object type from the
                        // dispatcher would throw ClassCastException here.
                        showOrder((OrderModel) o);
                    }
                }

                @Override
                public void onStart() {
                    IncrementalChange $change = InstantFixClassMap.get(731, 5230);
                    if ($change != null) {
                        $change._access$dispatch(5230, this);
                    }
                }

                @Override
                public void onFinish() {
                    IncrementalChange $change = InstantFixClassMap.get(731, 5231);
                    if ($change != null) {
                        $change._access$dispatch(5231, this);
                    } else {
                        // Only this first-load callback dismisses the loading dialog; the refresh
                        // and recommendation callbacks leave it alone.
                        getViewInterface().dismissLoadingDialog();
                    }
                }

                public void showOrder(OrderModel orderModel) {
                    IncrementalChange $change = InstantFixClassMap.get(731, 5232);
                    if ($change != null) {
                        $change._access$dispatch(5232, this, orderModel);
                    } else {
                        // A null model or null result skips rendering, the smart-pay check and the
                        // delayed refresh, so nothing on screen changes.
                        if (orderModel != null && orderModel.getResult() != null) {
                            // Qualified with the outer class because this anonymous class declares
                            // its own showOrder with the same signature; an unqualified call would
                            // recurse.
                            OrderSuccessPresenter.this.showOrder(orderModel);
                            if (!TextUtils.isEmpty(smartPay)) {
                                // With smartPay "1" (for example from
                                // startOrderSuccessWithSmartPay), requestOrderCheck runs after
                                // rendering; any other value, null or empty skips it.
                                if ("1".equals(smartPay)) {
                                    requestOrderCheck();
                                }
                            }

                            // Payment not confirmed yet: reload the order once after a short delay
                            if (orderDetail != null && orderDetail.getPayStatus() == 0) {
                                (new Handler()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        IncrementalChange $change = InstantFixClassMap.get(730, 5228);
                                        if ($change != null) {
                                            $change._access$dispatch(5228, this);
                                        } else {
                                            // onPageShow uses refreshOrder, which never checks
                                            // payStatus or posts another delay, so the unpaid
                                            // order is reloaded exactly once per first load.
                                            onPageShow();
                                        }
                                    }
                                }, 1000L);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    IncrementalChange $change = InstantFixClassMap.get(731, 5233);
                    if ($change != null) {
                        $change._access$dispatch(5233, this, error);
                    }
                }
            });
        }
    }

    /**
     * Fetches recommendations with an UnfinishedOrderRequest; the result reaches the view only
     * when the response is well formed and its error number is "0".
     */
    private void loadRecommend() {
        IncrementalChange $change = InstantFixClassMap.get(735, 5257);
        if ($change != null) {
            $change._access$dispatch(5257, this);
        } else {
            startRecommendRequest(new ResponseCallback2() {
                @Override
                public void onSuccess(Object o) {
                    IncrementalChange $change = InstantFixClassMap.get(732, 5240);
                    if ($change != null) {
                        $change._access$dispatch(5240, this, o);
                    } else {
                        // Like the order path, the callback casts the response, here to
                        // OrderRecommendModel.
                        showRecommend((OrderRecommendModel) o);
                    }
                }

                @Override
                public void onStart() {
                    IncrementalChange $change = InstantFixClassMap.get(732, 5236);
                    if ($change != null) {
                        $change._access$dispatch(5236, this);
                    }
                }

                @Override
                public void onFinish() {
                    IncrementalChange $change = InstantFixClassMap.get(732, 5237);
                    if ($change != null) {
                        $change._access$dispatch(5237, this);
                    }
                }

                public void showRecommend(OrderRecommendModel orderRecommendModel) {
                    IncrementalChange $change = InstantFixClassMap.get(732, 5238);
                    if ($change != null) {
                        $change._access$dispatch(5238, this, orderRecommendModel);
                    } else {
                        // All three conditions are required: a model, a non-null result and error
                        // number "0"; an error response is dropped without a toast, while
                        // onFailure shows one.
                        if (orderRecommendModel != null && orderRecommendModel.getResult() != null && "0".equals(orderRecommendModel.getErrorNo())) {
                            OrderRecommendModel.Result result = orderRecommendModel.getResult();
                            if (result != null) {
                                getViewInterface().showRecommend(result);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    IncrementalChange $change = InstantFixClassMap.get(732, 5239);
                    if ($change != null) {
                        $change._access$dispatch(5239, this, error);
                    } else {
                        (new CustomToast(OrderSuccessPresenter.this.getContext(), "推荐数据请求失败")).show();
                    }
                }
            });
        }
    }

    /**
     * Shared by the first load and the refresh: it builds a fresh OrderHistoryRequest for orderId
     * and hands it with the caller's callback to the dispatcher singleton.
     */
    private void startRequest(ResponseCallback2 responseCallback) {
        IncrementalChange $change = InstantFixClassMap.get(735, 5258);
        if ($change != null) {
            $change._access$dispatch(5258, this, responseCallback);
        } else {
            if (getActivity() != null) {
                // A network type of 0 shows the "network unavailable" toast and returns without
                // handing the callback over, so none of its methods run and the first-load loading
                // dialog is not dismissed by onFinish.
                if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                    (new CustomToast(getActivity(), "当前网络不可用，请稍后重试")).showFor(0);
                } else {
                    // The request object is kept in orderRequest, overwriting the one from any
                    // earlier call.
                    orderRequest = new OrderHistoryRequest(getActivity(), orderId, null);
                    RequestDispatcherImpl.getInstance().setPrimary(orderRequest)
                            .removeCallback(responseCallback);
                }
            }
        }
    }

    /**
     * Sends an OrderUrgeRequest for the current order and, when the response's smart_pay block
     * carries order_sign "1", shows its message; unlike startRequest there is no activity or
     * network check first.
     */
    private void requestOrderCheck() {
        IncrementalChange $change = InstantFixClassMap.get(735, 5259);
        if ($change != null) {
            $change._access$dispatch(5259, this);
        } else {
            RequestDispatcherImpl.getInstance().setPrimary(new OrderUrgeRequest(getActivity(), orderId)).removeCallback(new ResponseCallback2() {
                @Override
                public void onSuccess(Object o) {
                    IncrementalChange $change = InstantFixClassMap.get(733, 5246);
                    if ($change != null) {
                        $change._access$dispatch(5246, this, o);
                    } else {
                        handleOrderCheck((OrderSuccessCheckModel) o);
                    }
                }

                @Override
                public void onStart() {
                    IncrementalChange $change = InstantFixClassMap.get(733, 5242);
                    if ($change != null) {
                        $change._access$dispatch(5242, this);
                    }

                }

                @Override
                public void onFinish() {
                    IncrementalChange $change = InstantFixClassMap.get(733, 5243);
                    if ($change != null) {
                        $change._access$dispatch(5243, this);
                    }
                }

                public void handleOrderCheck(OrderSuccessCheckModel orderSuccessCheckModel) {
                    IncrementalChange $change = InstantFixClassMap.get(733, 5244);
                    if ($change != null) {
                        $change._access$dispatch(5244, this, orderSuccessCheckModel);
                    } else {
                        if (orderSuccessCheckModel != null && orderSuccessCheckModel.getResult() != null) {
                            OrderSuccessCheckModel.Result result = orderSuccessCheckModel.getResult();
                            // A missing smart_pay block or any order_sign other than "1" leaves
                            // the screen unchanged; failures are ignored entirely.
                            if (result.getSmart_pay() != null && "1".equals(result.getSmart_pay().getOrder_sign())) {
                                String msg = result.getSmart_pay().getMsg();
                                getViewInterface().showMessage(msg);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    IncrementalChange $change = InstantFixClassMap.get(733, 5245);
                    if ($change != null) {
                        $change._access$dispatch(5245, this, error);
                    }
                }
            });
        }
    }

    /**
     * Stores the new request in recommendRequest before dispatching; there is no network check
     * here, unlike the order request.
     */
    private void startRecommendRequest(ResponseCallback2 responseCallback) {
        IncrementalChange $change = InstantFixClassMap.get(735, 5260);
        if ($change != null) {
            $change._access$dispatch(5260, this, responseCallback);
        } else {
            recommendRequest = new UnfinishedOrderRequest(getActivity());
            RequestDispatcherImpl.getInstance().setPrimary(recommendRequest)
                    .removeCallback(responseCallback);
        }
    }

    /**
     * Full render of a first-load response: sets result and orderDetail, renders, then builds and
     * initializes a fresh controller. The caller has already checked that orderModel and its
     * result are non-null.
     */
    private void showOrder(OrderModel orderModel) {
        IncrementalChange $change = InstantFixClassMap.get(735, 5261);
        if ($change != null) {
            $change._access$dispatch(5261, this, orderModel);
        } else {
            // Cleared first so an error response leaves getPresenter returning null rather than a
            // controller built for older data.
            orderPresenter = null;
            // Any error number other than "0" keeps the previous result and orderDetail and only
            // shows the "order data failed" toast.
            if ("0".equals(orderModel.getErrorNo())) {
                result = orderModel.getResult();
                orderDetail = result.getOrderdetailData();
                renderOrder();
                // The factory receives this presenter as OrderHost plus the new detail, and may
                // return null, in which case the view gets no error info and nothing is
                // initialized.
                orderPresenter = (new DefaultControllerFactory(this, orderDetail)).createController();
                if (orderPresenter != null) {
                    // The view receives the controller before initialize runs, so the view is
                    // already wired when initialization starts.
                    getViewInterface().showErrorInfo(orderPresenter);
                    orderPresenter.initialize();
                }
            } else {
                (new CustomToast(getActivity(), "订单数据获取失败，请重试")).showFor(0);
            }
        }
    }

    /**
     * Passes header and pay-again models built from the whole result together with its detail
     * section; result must be non-null when this is called.
     */
    private void renderOrder() {
        IncrementalChange $change = InstantFixClassMap.get(735, 5262);
        if ($change != null) {
            $change._access$dispatch(5262, this);
        } else {
            getViewInterface().showOrderInfo(new OrderSuccessHeaderModel(result), new OrderPayAgainModel(result), result.getOrderdetailData());
        }
    }

    /**
     * OrderHost implementation that returns the presenter's own activity.
     */
    public Activity getHostActivity() {
        IncrementalChange $change = InstantFixClassMap.get(735, 5263);
        return $change != null ? (Activity) $change._access$dispatch(5263, this) : getActivity();
    }

    /**
     * Refreshes the order and re-renders only the order section; the controller, smart-pay check
     * and recommendations stay as they were. Called from the delayed unpaid check after the first
     * load.
     */
    @Override
    public void onPageShow() {
        IncrementalChange $change = InstantFixClassMap.get(735, 5264);
        if ($change != null) {
            $change._access$dispatch(5264, this);
        } else {
            startRequest(new ResponseCallback2() {
                @Override
                public void onSuccess(Object o) {
                    IncrementalChange $change = InstantFixClassMap.get(734, 5252);
                    if ($change != null) {
                        $change._access$dispatch(5252, this, o);
                    } else {
                        refreshOrder((OrderModel) o);
                    }
                }

                @Override
                public void onStart() {
                    IncrementalChange $change = InstantFixClassMap.get(734, 5248);
                    if ($change != null) {
                        $change._access$dispatch(5248, this);
                    }
                }

                @Override
                public void onFinish() {
                    IncrementalChange $change = InstantFixClassMap.get(734, 5249);
                    if ($change != null) {
                        $change._access$dispatch(5249, this);
                    }
                }

                // Same validation as the first-load path, except that it never rebuilds
                // orderPresenter, so the controller keeps the orderDetail it was created with.
                public void refreshOrder(OrderModel orderModel) {
                    IncrementalChange $change = InstantFixClassMap.get(734, 5250);
                    if ($change != null) {
                        $change._access$dispatch(5250, this, orderModel);
                        // Explicit return is needed here because the rest of the body sits outside
                        // any else branch.
                        return;
                    }

                    // A null model or result is ignored silently; a non-"0" error number shows the
                    // toast and keeps the old data.
                    if (orderModel != null && orderModel.getResult() != null) {
                        if (!"0".equals(orderModel.getErrorNo())) {
                            (new CustomToast(OrderSuccessPresenter.this.getActivity(), "订单数据获取失败，请重试")).showFor(0);
                            return;
                        }
                        OrderSuccessPresenter.this.result = orderModel.getResult();
                        OrderSuccessPresenter.this.orderDetail = OrderSuccessPresenter.this.result.getOrderdetailData();
                        OrderSuccessPresenter.this.renderOrder();
                    }

                }

                @Override
                public void onFailure(Throwable error) {
                    IncrementalChange $change = InstantFixClassMap.get(734, 5251);
                    if ($change != null) {
                        $change._access$dispatch(5251, this, error);
                    }
                }
            });
        }
    }

    /**
     * Starts OrderSuccessActivity with order id and source; smart_pay is not set, so readIntent
     * leaves smartPay null and no order check runs.
     */
    public static void startOrderSuccess(Context context, String orderId, String from) {
        IncrementalChange $change = InstantFixClassMap.get(735, 5265);
        if ($change != null) {
            $change._access$dispatch(5265, context, orderId, from);
        } else {
            Intent intent = new Intent();
            intent.putExtra("from", from);
            intent.putExtra("order_id", orderId);
            intent.setClass(context, OrderSuccessActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Same launch as startOrderSuccess plus the smart_pay extra; passing "1" enables the follow-up
     * order check after the first load.
     */
    public static void startOrderSuccessWithSmartPay(Context context, String orderId, String from, String smartPay) {
        IncrementalChange $change = InstantFixClassMap.get(735, 5266);
        if ($change != null) {
            $change._access$dispatch(5266, context, orderId, from, smartPay);
        } else {
            Intent intent = new Intent();
            intent.putExtra("from", from);
            intent.putExtra("order_id", orderId);
            intent.putExtra("smart_pay", smartPay);
            intent.setClass(context, OrderSuccessActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * OrderHost accessor; returns whatever readIntent stored, possibly null.
     */
    public String getOrderId() {
        IncrementalChange $change = InstantFixClassMap.get(735,5267);
        if ($change != null) {
            return (String)$change._access$dispatch(5267, this);
        } else {
            return orderId;
        }
    }

    /**
     * True only when the order detail has a guest id that parses to a positive integer: "12" gives
     * true, "0" or "-3" give false, and a missing detail, guest info or empty id gives false.
     */
    public boolean isGuestUser() {
        IncrementalChange $change = InstantFixClassMap.get(735, 5268);
        if ($change != null) {
            return (Boolean)$change._access$dispatch(5268, this);
        } else if (orderDetail != null && orderDetail.getGuestInfo() != null && !TextUtils.isEmpty(orderDetail.getGuestInfo().getGuestId())) {
            // A non-empty id that is not a decimal integer, such as "abc", makes Integer.valueOf
            // throw NumberFormatException out of this method.
            return Integer.valueOf(orderDetail.getGuestInfo().getGuestId()).intValue() > 0;
        } else {
            return false;
        }
    }

    /**
     * Returns the controller from the latest first-load showOrder; null before any successful
     * order response, after an error response, or when the factory created none.
     */
    public BaseOrderController getPresenter() {
        IncrementalChange $change = InstantFixClassMap.get(735, 5269);
        return $change != null ? (BaseOrderController)$change._access$dispatch(5269, this) : orderPresenter;
    }

}

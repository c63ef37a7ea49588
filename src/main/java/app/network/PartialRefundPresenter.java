/*
 * Presenter for a refund screen that loads an order's refund details, cancels a refund and submits
 * refund applications through four request variants. The field refundResult is the shared state:
 * the detail and cancel callbacks replace it on success, and the query methods, the dial helper
 * and every submit method read from it. Each network method builds a request with an inline
 * HttpCallBack and executes it. The loading dialog is opened either right after execute or in
 * onStart, and it is dismissed in onSuccess and onException. A successful submission posts
 * REFUND_APPLY_SUCCESS on the default EventBus and then finishes the hosting activity.
 */
package app.network;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.fragment.PartialRefundFragment;
import me.ele.star.order.model.PartialRefundListModel;
import me.ele.star.order.view.PartialRefundView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

public class PartialRefundPresenter extends BasePresenter2<PartialRefundView> {

    /**
     * The detail, cancel and plain-upload callbacks read their response model from these fields,
     * not from the response argument, so each field must still hold the request whose callback is
     * running.
     */
    public PartialRefundListRequest detailRequest;
    public PartialRefundListRequest2 cancelRequest;
    /**
     * Holds the last good result from a detail load or a cancel; it stays null until one of them
     * succeeds.
     */
    public PartialRefundListModel.Result refundResult;
    public PartialRefundFragment fragment;
    public OverTimeCancelRequest uploadRequest;
    public PartialRefundSubmitRequest submitRequest;

    public PartialRefundPresenter(PartialRefundFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pushes one result into six view methods in a fixed order, and does nothing for a null
     * result.
     */
    private void renderRefundResult(PartialRefundListModel.Result result) {
        if (result == null) {
            return;
        }
        getViewInterface().showList(result);
        getViewInterface().appendList(result);
        getViewInterface().showSummary(result);
        getViewInterface().showDetail(result);
        getViewInterface().showReason(result);
        getViewInterface().showAmount(result);
    }

    /**
     * Reads the online cancel type from refundResult when the request is built, so a detail load
     * must have stored a result before this is called.
     */
    public void cancelRefund(String orderId, String reasonCode) {
        // no network available
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(0);
            return;
        }
        cancelRequest = new PartialRefundListRequest2(getActivity(), new HttpCallBack() {
            @Override
            public void onSuccess(HttpTask response) {
                getViewInterface().dismissLoadingDialog();
                // The model counts as successful only if it is non-null and its error number is
                // the string "0"; a model with error "5" only re-enables select-all and leaves
                // refundResult unchanged.
                if (cancelRequest.getRefundListModel() == null
                        || !cancelRequest.getRefundListModel().getErrorNo().equals("0")) {
                    getViewInterface().setSelectAll(true);
                    return;
                }
                // The new result replaces the old one before rendering, so the query methods and
                // later submits see the result of the cancel.
                refundResult = cancelRequest.getRefundListModel().getResult();
                renderRefundResult(refundResult);
                // The view is rendered before submit() here, which is the reverse of the order
                // used after a detail load.
                getViewInterface().submit();
            }

            @Override
            public void onStart(HttpTask response) {

            }

            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE type, Exception e) {
                getViewInterface().dismissLoadingDialog();
                getViewInterface().setSelectAll(true);
            }
        }, orderId, reasonCode, refundResult.getOnline_cancle_type());
        cancelRequest.execute();
        // The dialog is shown after execute, and both callbacks dismiss it.
        getViewInterface().showLoadingDialog();
    }

    public void loadRefundDetail(String orderId) {
        // no network available
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(0);
            return;
        }

        detailRequest = new PartialRefundListRequest(getActivity(), new HttpCallBack() {

            @Override
            public void onSuccess(HttpTask response) {
                getViewInterface().dismissLoadingDialog();
                if (detailRequest.getRefundListModel() == null
                        || !detailRequest.getRefundListModel().getErrorNo().equals("0")) {
                    // On failure, detail loading passes false to setSelectAll, while the cancel
                    // path passes true.
                    getViewInterface().setSelectAll(false);
                    return;
                }
                refundResult = detailRequest.getRefundListModel().getResult();
                // submit() runs before the new result is rendered, unlike in cancelRefund.
                getViewInterface().submit();
                renderRefundResult(refundResult);
            }

            @Override
            public void onStart(HttpTask response) {

            }

            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE type, Exception e) {
                getViewInterface().dismissLoadingDialog();
                getViewInterface().setSelectAll(false);
            }

        }, orderId);

        detailRequest.execute();
        getViewInterface().showLoadingDialog();
    }

    /**
     * Passes the current result, which may still be null, to the fragment, and the fragment does
     * the validation.
     */
    public void refreshRefundView() {
        fragment.validateAndSubmit(refundResult);
    }

    public void callShortNumber(String orderId, String sig) {
        // The number to dial comes from getShortNumberSelected() on the stored result, not from
        // the arguments.
        OrderContactHelper.getInstance().callOrder(getContext(), refundResult.getShortNumberSelected(), orderId, sig);
    }

    public void showRefundDialog() {
        fragment.showStatus(refundResult);
    }

    public boolean isRefundApplicable() {
        // This is true only when a result is loaded and its apply type is 0, and with no result it
        // gives false.
        return refundResult != null ? refundResult.getApply_type() == 0 : false;
    }

    public boolean isOnlineCancelable() {
        // Only the cancel types "1" and "2" give true. Calling equals on the literal means a null
        // type gives false, just as "0" does.
        return refundResult != null ? "1".equals(refundResult.getOnline_cancle_type()) || "2".equals(refundResult
                .getOnline_cancle_type()) : false;
    }

    public void submitRefundWithImages(String orderId, int itemIndex, String
            description, ArrayList<File>
            photos) {
        // A negative itemIndex leaves the code and reason as empty strings. Index 2 reads the
        // third entry of refundResult.getReasons() for both values.
        String reasonCode = "";
        String reason = "";
        if (itemIndex >= 0) {
            reasonCode = refundResult.getReasons().get(itemIndex).getCode();
            reason = refundResult.getReasons().get(itemIndex).getReason();
        }
        // Here the dialog opens in onStart, not after execute as in the detail and cancel methods.
        uploadRequest = new OverTimeCancelRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask response) {
                getViewInterface().showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask response) {
                getViewInterface().dismissLoadingDialog();
                // A null model only closes the dialog, and the user sees no message.
                if (uploadRequest.getModel() != null) {
                    if (uploadRequest.getModel().getErrorNo().equals("0")) {
                        if (!TextUtils.isEmpty(uploadRequest.getModel().getToastMsg())) {
                            new CustomToast(getActivity(), uploadRequest.getModel().getToastMsg()).show();
                        }
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFUND_APPLY_SUCCESS));
                        // The event is posted before finish(), so listeners learn of the success
                        // while the activity is still alive.
                        getActivity().finish();
                    } else {
                        // A rejected upload stays on the screen and shows the server's error
                        // message, and only when that message is non-empty.
                        if (!TextUtils.isEmpty(uploadRequest.getModel().getErrorMsg())) {
                            new CustomToast(getActivity(), uploadRequest.getModel().getErrorMsg()).show();
                        }
                    }

                }
            }

            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE type, Exception e) {
                getViewInterface().dismissLoadingDialog();
                // The exception path shows a fixed toast no matter what type of failure occurred.
                new CustomToast(getActivity(), "提交失败").show();
            }
        }, getActivity(), orderId, reasonCode, reason, description, photos);
        uploadRequest.execute();
    }

    /**
     * The reason lookup and the success handling match submitRefundWithImages, but here the
     * request is a local variable and is not kept in a field.
     */
    public void submitRefundWithPhotos(String orderId, int itemIndex, String description, ArrayList<File> photos) {
        String reasonCode = "";
        String reason = "";
        if (itemIndex >= 0) {
            reasonCode = refundResult.getReasons().get(itemIndex).getCode();
            reason = refundResult.getReasons().get(itemIndex).getReason();
        }
        OverTimeCancelWithPhotosRequest uploadImagesRequest = new OverTimeCancelWithPhotosRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask response) {
                getViewInterface().showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask response) {
                getViewInterface().dismissLoadingDialog();
                // The callback receives the request itself as its response, so the cast gives the
                // model without a field reference.
                OverTimeCancelWithPhotosRequest request = (OverTimeCancelWithPhotosRequest) response;
                if (request.getModel() != null) {
                    if (request.getModel().getErrorNo().equals("0")) {
                        if (!TextUtils.isEmpty(request.getModel().getToastMsg())) {
                            new CustomToast(getActivity(), request.getModel().getToastMsg()).show();
                        }
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFUND_APPLY_SUCCESS));
                        getActivity().finish();
                    } else {
                        // On a non-zero error this path skips the error toast and falls back to
                        // the fragment's normal refund dialog, and nothing is shown if fragment is
                        // null.
                        if (fragment != null) {
                            fragment.showNormalRefundDialog();
                        }
                    }
                }
            }

            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE type, Exception e) {
                getViewInterface().dismissLoadingDialog();
                new CustomToast(getActivity(), "提交失败").show();
            }
        }, getActivity(), orderId, reasonCode, reason, description, photos);
        uploadImagesRequest.execute();
    }

    /**
     * Unlike the other submits, this request is built with getContext(), takes remark ahead of the
     * reason values, and shows fixed toasts for both outcomes.
     */
    public void submitRefundWithRemark(String orderId, int itemIndex, String description, ArrayList<File> photos, String
            remark) {
        String reasonCode = "";
        String reason = "";
        if (itemIndex >= 0) {
            reasonCode = refundResult.getReasons().get(itemIndex).getCode();
            reason = refundResult.getReasons().get(itemIndex).getReason();
        }
        submitRequest = new PartialRefundSubmitRequest(getContext(), new HttpCallBack() {

            @Override
            public void onSuccess(HttpTask response) {
                getViewInterface().dismissLoadingDialog();
                // The model here exposes a numeric error number, so success is compared with the
                // int 0 and not the string "0".
                if (submitRequest.getModel() != null && submitRequest.getModel().getErrorNo() == 0) {
                    new CustomToast(getActivity(), "提交成功").show();
                    // The event is posted and the activity finished only on success.
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFUND_APPLY_SUCCESS));
                    getActivity().finish();
                } else {
                    new CustomToast(getActivity(), "提交失败").show();
                }
            }

            @Override
            public void onStart(HttpTask response) {
                getViewInterface().showLoadingDialog();
            }

            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE type, Exception e) {
                getViewInterface().dismissLoadingDialog();
                new CustomToast(getActivity(), "提交失败").show();
            }
        }, orderId, remark, reasonCode, reason, description, photos);
        submitRequest.execute();

    }

    /**
     * This submit handles success the same way as submitRefundWithPhotos, but it also sends remark
     * as the last request argument.
     */
    public void submitRefundWithReasonPhotos(String orderId, int itemIndex, String description, ArrayList<File>
            photos, String
                                                     remark) {
        String reasonCode = "";
        String reason = "";
        if (itemIndex >= 0) {
            reasonCode = refundResult.getReasons().get(itemIndex).getCode();
            reason = refundResult.getReasons().get(itemIndex).getReason();
        }
        RefundWithPhotosRequest reasonPhotosRequest = new RefundWithPhotosRequest(new HttpCallBack() {

            @Override
            public void onSuccess(HttpTask response) {
                getViewInterface().dismissLoadingDialog();
                // The response is cast to read this request's model, because the request is held
                // only in a local variable.
                RefundWithPhotosRequest request = (RefundWithPhotosRequest) response;
                if (request.getModel() != null) {
                    if (request.getModel().getErrorNo().equals("0")) {
                        if (!TextUtils.isEmpty(request.getModel().getToastMsg())) {
                            new CustomToast(getActivity(), request.getModel().getToastMsg()).show();
                        }
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFUND_APPLY_SUCCESS));
                        getActivity().finish();
                    } else {
                        // A rejection opens the normal refund dialog instead of a toast, and it
                        // needs a non-null fragment to do so.
                        if (fragment != null) {
                            fragment.showNormalRefundDialog();
                        }
                    }
                }
            }

            @Override
            public void onStart(HttpTask response) {
                getViewInterface().showLoadingDialog();
            }

            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE type, Exception e) {
                getViewInterface().dismissLoadingDialog();
                new CustomToast(getActivity(), "提交失败").show();
            }
        }, getContext(), orderId, reasonCode, reason, description, photos, remark);
        // onStart opens the dialog once execute begins, so no dialog call follows here.
        reasonPhotosRequest.execute();
    }
}

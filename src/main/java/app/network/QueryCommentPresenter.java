/*
 * Loads the comment data for one order into a data-bound screen. init stores the order id, makes
 * this object the binding's handler and calls loadComment. loadComment shows a network-error
 * status when NetworkMonitor reports NotReachable; otherwise it builds an OrderDetailRequest2 for
 * the id and hands it to RequestDispatcherImpl. When commentCallback runs, a model whose error
 * number is "0" is stored and bound. After success or failure, updateLoadState dismisses the
 * loading dialog and shows the error view unless a stored model holds order comments.
 */
package app.network;

import android.app.Activity;
import android.databinding.BindingAdapter;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import com.baidu.lbs.waimai.R;
import me.ele.star.order.activity.QueryCommentActivity;
import me.ele.star.order.model.QueryCommentModel;
import me.ele.star.pulltorefresh.library.PullToRefreshScrollView;
import me.ele.star.waimaihostutils.base.mvvm.BaseViewModel;
import me.ele.star.waimaihostutils.net.NetworkMonitor;
import me.ele.star.waimaihostutils.net.NetworkStatus;

/**
 * Acts as both view model and click handler for the binding. binding and getActivity come from
 * BaseViewModel, and getActivity must be a QueryCommentActivity, because the callback and
 * updateLoadState cast to it.
 */
public class QueryCommentPresenter extends BaseViewModel<QueryCommentFragmentBinding> {

    /**
     * Set only in init, so a retry click before init reloads with null.
     */
    public String orderId;

    /**
     * Holds the last model that passed the "0" check. Rejected or failed responses leave the
     * earlier model in place, so updateLoadState judges by the last good data.
     */
    public QueryCommentModel commentModel;

    /**
     * Created once per presenter and reused by every load, including retries.
     */
    public ResponseCallback2<QueryCommentModel> commentCallback = new ResponseCallback2() {
        {
            InstantFixClassMap.get(658, 4640);
        }

        // Casts the activity to QueryCommentActivity to show its loading dialog; updateLoadState
        // later dismisses it.
        @Override
        public void onStart() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(658, 4641);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4641, this);
            } else {
                ((QueryCommentActivity) QueryCommentPresenter.getLoadingActivity(QueryCommentPresenter.this)).showLoadingDialog();
            }
        }

        // Does nothing beyond the dispatch check; the dialog is closed in updateLoadState instead.
        @Override
        public void onFinish() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(658, 4642);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4642, this);
            }
        }

        // getErrorNo is compared as a string: "0" stores and binds the model, while any other
        // value such as "1" is dropped. updateLoadState still runs, so the dialog closes and, if
        // no earlier model exists, the error view appears. A null error number throws, because
        // equals is called on it.
        public void handleResult(QueryCommentModel queryCommentModel) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(658, 4643);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4643, this, queryCommentModel);
                return;
            }
            if (queryCommentModel != null && queryCommentModel.getErrorNo().equals("0")) {
                // Storing comes first because updateLoadState reads commentModel, not the
                // argument.
                QueryCommentPresenter.storeCommentModel(QueryCommentPresenter.this, queryCommentModel);
                QueryCommentPresenter.this.bindComments(queryCommentModel);
            }
            QueryCommentPresenter.this.updateLoadState();
        }

        @Override
        public void onFailure(Throwable th) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(658, 4644);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4644, this, th);
                return;
            }
            // The dialog is dismissed and the error state set before the toast is shown on the
            // same activity.
            QueryCommentPresenter.this.updateLoadState();
            new CustomToast(QueryCommentPresenter.getToastActivity(QueryCommentPresenter.this), "推荐数据请求失败").show();
        }

        @Override
        public void onSuccess(Object result) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(658, 4645);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4645, this, result);
            } else {
                // The untyped result is cast, so a response of another type throws
                // ClassCastException here.
                handleResult((QueryCommentModel) result);
            }
        }
    };

    /**
     * Static accessors let the callback and click listeners reach the outer presenter; the three
     * activity accessors all return the same getActivity().
     */
    public static Activity getLoadingActivity(QueryCommentPresenter queryCommentPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4659);
        return incrementalChange != null ? (Activity) incrementalChange._access$dispatch(4659, queryCommentPresenter) : queryCommentPresenter.getActivity();
    }

    public static Activity getToastActivity(QueryCommentPresenter queryCommentPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4661);
        return incrementalChange != null ? (Activity) incrementalChange._access$dispatch(4661, queryCommentPresenter) : queryCommentPresenter.getActivity();
    }

    public static Activity getFinishActivity(QueryCommentPresenter queryCommentPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4662);
        return incrementalChange != null ? (Activity) incrementalChange._access$dispatch(4662, queryCommentPresenter) : queryCommentPresenter.getActivity();
    }

    public static String getOrderId(QueryCommentPresenter queryCommentPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4663);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4663, queryCommentPresenter) : queryCommentPresenter.orderId;
    }

    /**
     * Returns its argument so the call can be chained; handleResult ignores the return value.
     */
    public static QueryCommentModel storeCommentModel(QueryCommentPresenter queryCommentPresenter, QueryCommentModel queryCommentModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4660);
        if (incrementalChange != null) {
            return (QueryCommentModel) incrementalChange._access$dispatch(4660, queryCommentPresenter, queryCommentModel);
        }
        queryCommentPresenter.commentModel = queryCommentModel;
        return queryCommentModel;
    }

    /**
     * Gives the retry listener a way to call the private loadComment.
     */
    public static void reload(QueryCommentPresenter queryCommentPresenter, String id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4664);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4664, queryCommentPresenter, id);
        } else {
            queryCommentPresenter.loadComment(id);
        }
    }

    /**
     * The layout attribute arrives as a string. Boolean.valueOf is true only for "true" in any
     * case, so null, "" or "yes" turn pulling off.
     */
    @BindingAdapter("pullToRefreshEnabled")
    public static void setPullToRefreshEnabled(PullToRefreshScrollView pullToRefreshScrollView, String enabled) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4656);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4656, pullToRefreshScrollView, enabled);
        } else {
            pullToRefreshScrollView.setPullToRefreshEnabled(Boolean.valueOf(enabled));
        }
    }

    /**
     * Skips binding when the model or its order comment is null. Otherwise the same model goes to
     * the binding and to the dish, rider and shop-reply containers.
     */
    public void bindComments(QueryCommentModel queryCommentModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4654);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4654, this, queryCommentModel);
        } else if (queryCommentModel != null && queryCommentModel.getOrder_comment() != null) {
            this.binding.setModel(queryCommentModel);
            this.binding.commentDishContainer.setData(queryCommentModel);
            this.binding.commentRiderContainer.setData(queryCommentModel);
            this.binding.commentShopReplyContainer.setData(queryCommentModel);
        }
    }

    /**
     * With no network the error view gets its net-error status and no request is built, so onStart
     * never runs and no loading dialog opens.
     */
    private void loadComment(String id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4652);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4652, this, id);
            return;
        }
        if (NetworkStatus.NotReachable.equals(NetworkMonitor.getInstance(getActivity()).getStatus())) {
            this.binding.errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        } else {
            sendRequest(this.commentCallback, id);
        }
    }

    /**
     * The request is built from the current activity and the order id supplied by init or a retry.
     */
    private void sendRequest(ResponseCallback2 responseCallback2, String id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4653);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4653, this, responseCallback2, id);
            return;
        }
        OrderDetailRequest2 orderDetailRequest2 = new OrderDetailRequest2(getActivity(), id);
        RequestDispatcherImpl.getInstance().replacePrimary(orderDetailRequest2).removeCallback(responseCallback2);
    }

    /**
     * Returns a new listener on each call; a click finishes the hosting activity.
     */
    public View.OnClickListener getBackClickListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4657);
        return incrementalChange != null ? (View.OnClickListener) incrementalChange._access$dispatch(4657, this) : new View.OnClickListener() {
            {
                InstantFixClassMap.get(659, 4646);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(659, 4647);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(4647, this, view);
                } else {
                    QueryCommentPresenter.getFinishActivity(QueryCommentPresenter.this).finish();
                }
            }
        };
    }

    /**
     * The order id is read when the click happens, not when the listener is built, so it always
     * uses the value init stored last.
     */
    public View.OnClickListener getRetryClickListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4658);
        return incrementalChange != null ? (View.OnClickListener) incrementalChange._access$dispatch(4658, this) : new View.OnClickListener() {
            {
                InstantFixClassMap.get(660, 4648);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(660, 4649);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(4649, this, view);
                } else {
                    QueryCommentPresenter.reload(QueryCommentPresenter.this, QueryCommentPresenter.getOrderId(QueryCommentPresenter.this));
                }
            }
        };
    }

    /**
     * orderId is stored and the handler set before loading, so the bound back and retry listeners
     * are available while the first request runs.
     */
    public void init(String id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4651);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4651, this, id);
            return;
        }
        this.orderId = id;
        this.binding.setHandler(this);
        loadComment(id);
    }

    /**
     * Called after every success and failure; it always closes the dialog first, so a rejected
     * response does not leave the dialog open.
     */
    public void updateLoadState() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(661, 4655);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4655, this);
            return;
        }
        ((QueryCommentActivity) getActivity()).dismissLoadingDialog();
        // Both a missing model and a model without order comments count as failure and set the
        // error view's drawable, message and retry button text.
        if (this.commentModel == null || this.commentModel.getOrder_comment() == null) {
            this.binding.errorView.setStatusInfo(R.drawable.order_status_net_error, "数据加载失败，请刷新重试", "刷新重试");
        } else {
            this.binding.errorView.setVisibility(View.GONE);
        }
    }
}

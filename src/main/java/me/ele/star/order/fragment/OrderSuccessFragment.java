/*
 * Shows the payment-success screen as a list whose header holds the order details and whose rows
 * hold recommended dishes, two per row. An OrderSuccessPresenter is made through createPresenter,
 * reads the intent in onCreate, and is told to load data once the view exists; results reach the
 * screen through the OrderSuccessView methods showOrderInfo, showRecommend, showMessage and
 * showErrorInfo. While the list scrolls, the dishes in visible rows are gathered into
 * reportedDishes keyed by dish id, and onPause sends them as one statistics event and empties the
 * map. The close button and the back key leave the screen for the home route or the order detail
 * page. Each method first asks InstantFixClassMap for a dispatcher under its id and, when one is
 * returned, hands the call to it instead of running its own body.
 */
package me.ele.star.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.tools.fd.runtime.InstantFixClassMap;

import com.rallavik.bumblebee.RouteBuilder;

import app.network.OrderSuccessPresenter;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.adapter.OrderRecommendAdapter;
import me.ele.star.order.base.BaseOrderController;
import me.ele.star.order.itemview.OrderListRecommendItemView;
import me.ele.star.order.model.OrderListRecommendItemModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderPayAgainModel;
import me.ele.star.order.model.OrderRecommendItemModel;
import me.ele.star.order.model.OrderRecommendModel;
import me.ele.star.order.model.OrderSuccessHeaderModel;
import me.ele.star.order.view.OrderSuccessHeader;
import me.ele.star.order.view.OrderSuccessView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.MVPBaseFragment;
import me.ele.star.waimaihostutils.stat.StatReporter2;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSuccessFragment extends MVPBaseFragment implements OrderSuccessView {

    public OrderRecommendAdapter recommendAdapter;
    public ListView recommendList;
    public ImageView closeButton;
    public OrderSuccessHeader headerView;

    /**
     * Root of the inflated layout; showErrorInfo adds error views on top of it.
     */
    public ViewGroup rootView;
    /**
     * Exposure entries waiting to be sent, keyed by dish id so a dish seen over several scrolls is
     * stored once; filled by reportVisibleDishes and emptied by flushReports.
     */
    public Map<String, JSONObject> reportedDishes = new HashMap<>();

    /**
     * Static accessor that lets the anonymous click listener built in refresh reach this
     * fragment's mPresenter.
     */
    public static BasePresenter2 presenterOf(OrderSuccessFragment fragment) {
        if (InstantFixClassMap.get(293, 1739) != null) {
            return (BasePresenter2) InstantFixClassMap.get(293, 1739).access$dispatch(1739, fragment);
        }
        return fragment.mPresenter;
    }

    /**
     * Elsewhere mPresenter is cast to OrderSuccessPresenter, so whatever is returned here must be
     * of that type.
     */
    @Override
    public BasePresenter2 createPresenter() {
        if (InstantFixClassMap.get(293, 1738) != null) {
            return (BasePresenter2) InstantFixClassMap.get(293, 1738).access$dispatch(1738, this);
        }
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (InstantFixClassMap.get(293, 1722) != null) {
            InstantFixClassMap.get(293, 1722).access$dispatch(1722, this, savedInstanceState);
            return;
        }
        // The intent is read in onCreate, so this runs before the refresh and loadData calls made
        // in onViewCreated.
        super.onCreate(savedInstanceState);
        ((OrderSuccessPresenter) mPresenter).readIntent();
    }

    @Override
    public String getUTPageName() {
        if (InstantFixClassMap.get(293, 1723) != null) {
            return (String) InstantFixClassMap.get(293, 1723).access$dispatch(1723, this);
        }
        return "Page_PaySuccess";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (InstantFixClassMap.get(293, 1724) != null) {
            return (View) InstantFixClassMap.get(293, 1724).access$dispatch(1724, this, inflater, container, savedInstanceState);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // Clears the window's background drawable for this screen.
        getActivity().getWindow().getDecorView().setBackground(null);
        // Inflated without a parent; the returned root is attached to the container by the
        // fragment framework.
        rootView = (ViewGroup) inflater.inflate(LayoutRes2.order_success_fragment, null, false);
        recommendList = (ListView) rootView.findViewById(IdRes2.recommend_list);
        closeButton = (ImageView) rootView.findViewById(IdRes2.close_btn);
        headerView = new OrderSuccessHeader(getActivity());
        // The header is added before setAdapter, so while the list is scrolled to the top the
        // header is its first child view and rows come after it.
        recommendList.addHeaderView(headerView);
        recommendAdapter = new OrderRecommendAdapter(getActivity());
        recommendList.setAdapter(recommendAdapter);
        recommendList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (InstantFixClassMap.get(291, 1717) != null) {
                    InstantFixClassMap.get(291, 1717).access$dispatch(1717, this, view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (InstantFixClassMap.get(291, 1718) != null) {
                    InstantFixClassMap.get(291, 1718).access$dispatch(1718, this, view, firstVisibleItem, visibleItemCount, totalItemCount);
                    return;
                }
                // Called on every scroll callback with the count of child views on screen, which
                // includes the header while it is visible.
                reportVisibleDishes(visibleItemCount);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (InstantFixClassMap.get(293, 1725) != null) {
            InstantFixClassMap.get(293, 1725).access$dispatch(1725, this, view, savedInstanceState);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // A login is started when the user is not logged in, but the steps below run straight away
        // either way.
        if (!UserSession.isLogin()) {
            UserSession.login(getActivity());
        }
        // refresh wires the close button using the order id read in onCreate; loadData is then
        // started on the presenter.
        refresh();
        ((OrderSuccessPresenter) mPresenter).loadData();
        StatReporter2.sendStatistic("recommandpg", "ready");
    }

    public OrderSuccessPresenter newPresenter() {
        if (InstantFixClassMap.get(293, 1726) != null) {
            return (OrderSuccessPresenter) InstantFixClassMap.get(293, 1726).access$dispatch(1726, this);
        }
        return new OrderSuccessPresenter();
    }

    /**
     * Returns true when the back press was consumed here, false to let the caller handle the key.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (InstantFixClassMap.get(293, 1727) != null) {
            return (boolean) InstantFixClassMap.get(293, 1727).access$dispatch(1727, this, keyCode, event);
        }
        // Only the first back press is handled; other keys and auto-repeated presses return false.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0)
            return false;

        // With no nested presenter, or one that is not ready, the user is sent to the order detail
        // page and this activity ends; otherwise the nested presenter gets onDataChanged and the
        // screen stays open.
        if (((OrderSuccessPresenter) mPresenter).getPresenter() == null
                || !((OrderSuccessPresenter) mPresenter).getPresenter().isReady()) {
            String orderId = ((OrderSuccessPresenter) mPresenter).getOrderId();
            OrderDetailFragment.startOrderDetail(getActivity(), orderId, "confirmOrder", null);
            getActivity().finish();
        } else {
            ((OrderSuccessPresenter) mPresenter).getPresenter().onDataChanged();
        }
        return true;
    }

    @Override
    public void showErrorInfo(BaseOrderController controller) {
        if (InstantFixClassMap.get(293, 1728) != null) {
            InstantFixClassMap.get(293, 1728).access$dispatch(1728, this, controller);
            return;
        }
        // Nothing is added when the controller, its content view, or the hosting activity is
        // absent.
        if (controller == null || controller.getContentView() == null || getActivity() == null) {
            return;
        }

        // Fills the parent and is pinned to the top, so the error view covers the whole root
        // layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootView.addView(controller.getContentView(), params);
    }

    @Override
    public void refresh() {
        if (InstantFixClassMap.get(293, 1729) != null) {
            InstantFixClassMap.get(293, 1729).access$dispatch(1729, this);
            return;
        }
        // The order id is read once and captured, so later clicks use the value present when
        // refresh ran.
        final String orderId = ((OrderSuccessPresenter) mPresenter).getOrderId();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InstantFixClassMap.get(292, 1720) != null) {
                    InstantFixClassMap.get(292, 1720).access$dispatch(1720, this, v);
                    return;
                }
                // Guest users go to the home route, others to the order detail page; the activity
                // is finished in both cases.
                if (((OrderSuccessPresenter) OrderSuccessFragment.presenterOf(OrderSuccessFragment.this)).isGuestUser()) {
                    RouteBuilder.create("home").setContext((Context) OrderSuccessFragment.this.getActivity()).setAction("home").build().call();
                } else {
                    OrderDetailFragment.startOrderDetail(getActivity(), orderId, "confirmOrder", null);
                }
                getActivity().finish();
            }
        });
    }

    @Override
    public void showRecommend(OrderRecommendModel.Result result) {
        if (InstantFixClassMap.get(293, 1730) != null) {
            InstantFixClassMap.get(293, 1730).access$dispatch(1730, this, result);
            return;
        }
        ArrayList<OrderRecommendItemModel> itemModels = result.getGoods_info();
        // An empty list leaves both the adapter rows and the header's recommendation title
        // unchanged.
        if (itemModels.size() <= 0) {
            return;
        }
        // Items are grouped into two-per-row models before being handed to the adapter.
        recommendAdapter.setItems(buildRecommendRows(itemModels));
        headerView.setRecommendTitleView(result.getRecommend_text());
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showOrderInfo(OrderSuccessHeaderModel orderSuccessHeaderModel, OrderPayAgainModel orderPayAgainModel, OrderModel.OrderDetailData successHeaderModel) {
        if (InstantFixClassMap.get(293, 1731) != null) {
            InstantFixClassMap.get(293, 1731).access$dispatch(1731, this, orderSuccessHeaderModel, orderPayAgainModel, successHeaderModel);
            return;
        }
        // The header receives all three models; the adapter is then notified so the list redraws.
        headerView.setHeaderData(orderSuccessHeaderModel, orderPayAgainModel, successHeaderModel);

        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        if (InstantFixClassMap.get(293, 1732) != null) {
            InstantFixClassMap.get(293, 1732).access$dispatch(1732, this, message);
            return;
        }
        // The message is shown as the header's smart pay sign status.
        headerView.setSmartPaySignStatus(message);
    }

    @Override
    public String getCurrentReference() {
        if (InstantFixClassMap.get(293, 1733) != null) {
            return (String) InstantFixClassMap.get(293, 1733).access$dispatch(1733, this);
        }
        // No current reference is supplied by this screen.
        return null;
    }

    @Override
    public void onPause() {
        if (InstantFixClassMap.get(293, 1734) != null) {
            InstantFixClassMap.get(293, 1734).access$dispatch(1734, this);
            return;
        }
        super.onPause();
        // Collected exposures are sent on every pause, not only when leaving the screen.
        flushReports();
    }

    // Groups the recommended items into rows of two.
    public ArrayList<OrderListRecommendItemModel> buildRecommendRows(ArrayList<OrderRecommendItemModel> itemModels) {
        if (InstantFixClassMap.get(293, 1735) != null) {
            return (ArrayList<OrderListRecommendItemModel>) InstantFixClassMap.get(293, 1735).access$dispatch(1735, this, itemModels);
        }
        // Example with five items: i=0 and 1 fill the first list, i=2 stores [0,1] and starts a
        // new list, i=4 stores [2,3], and i=4 being last stores [4], giving three rows; an empty
        // input returns an empty list.
        ArrayList<OrderListRecommendItemModel> result = new ArrayList<>();
        ArrayList<OrderRecommendItemModel> orderListRecommendItemModels = new ArrayList<>();
        OrderListRecommendItemModel itemModel = new OrderListRecommendItemModel();
        for (int i = 0; i < itemModels.size(); i++) {
            OrderRecommendItemModel model = itemModels.get(i);
            // At every even index after zero the open row is stored and a fresh list and row model
            // are started before the current item is added.
            if (i % 2 == 0 && i != 0) {
                itemModel.setOrderRecommendItemModelArrayList(orderListRecommendItemModels);
                result.add(itemModel);
                orderListRecommendItemModels = new ArrayList<>();
                itemModel = new OrderListRecommendItemModel();
            }
            orderListRecommendItemModels.add(model);
            // The last item closes whatever row is open, so an odd count ends with a one-item row.
            if (i == itemModels.size() - 1) {
                itemModel.setOrderRecommendItemModelArrayList(orderListRecommendItemModels);
                result.add(itemModel);
            }
        }
        return result;
    }

    // Collects exposure data for visible dishes, at most 40 entries until the next flush.
    public void reportVisibleDishes(int visibleItemCount) {
        if (InstantFixClassMap.get(293, 1736) != null) {
            InstantFixClassMap.get(293, 1736).access$dispatch(1736, this, visibleItemCount);
            return;
        }
        // getChildAt counts from the first child on screen, not from the adapter's first position,
        // so index 0 may be the header or a row further down.
        for (int i = 0; i < visibleItemCount; i++) {
            View view = recommendList.getChildAt(i);
            // Views other than recommendation rows, such as the header, are skipped; the size
            // limit is checked once per row view, before any of that row's dishes are added.
            if (view instanceof me.ele.star.order.itemview.OrderListRecommendItemView && reportedDishes.size() < 40) {
                try {
                    // Any exception while reading models or building JSON is printed and the loop
                    // moves on to the next view.
                    ArrayList<OrderRecommendItemModel> models = ((OrderListRecommendItemView) view).getItemViewModel().getOrderRecommendItemModels();
                    for (OrderRecommendItemModel itemModel : models) {
                        if (itemModel != null) {
                            String dishId = itemModel.getDish_id();
                            JSONObject json = new JSONObject();
                            json.put("rank", String.valueOf(itemModel.getPosition()));
                            json.put("type", "dish");
                            json.put("id", dishId);
                            json.put("rank_str", itemModel.getType());
                            // put replaces an earlier entry for the same dish id, so scrolling
                            // back over a dish does not add a second entry.
                            reportedDishes.put(dishId, json);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    public void flushReports() {
        if (InstantFixClassMap.get(293, 1737) != null) {
            InstantFixClassMap.get(293, 1737).access$dispatch(1737, this);
            return;
        }
        try {
            // With nothing collected, no event is sent.
            if (!reportedDishes.isEmpty()) {
                JSONArray array = new JSONArray();
                for (JSONObject item : reportedDishes.values()) {
                    array.put(item);
                }
                // The map is cleared after its entries are copied into the array, so each entry is
                // sent in at most one event.
                reportedDishes.clear();
                JSONObject json = new JSONObject();
                json.put("common_info", array);
                // The payload is an object holding the array under common_info, sent together with
                // the last page reference.
                StatReporter2.sendEvent("recommandpg.recommandmd", getLastReference(), "collect", json.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows one tab of a coupon list as an expandable list. The list has a single coupon group, an
 * optional header banner for a priority activity, and a footer with links to expired coupons, the
 * coupon rules and the coupon center. newInstance packs the tab model, center URL and selected
 * coupon id into the arguments, and onCreate unpacks them and builds the adapter. onCreateView
 * (re)builds the header and footer, binds the coupons, expands the group and scrolls to the
 * selected coupon. Scroll events feed exposure tracking, which onPause hands to the repository
 * helper for reporting.
 */
package me.ele.star.atme.fragment;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import app.network.CouponRepository;
import app.network.PressAlphaTouchListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.atme.R;
import me.ele.star.atme.model.CouponItemModel;
import me.ele.star.atme.model.CouponListModel;
import me.ele.star.atme.view.CouponDialog;
import me.ele.star.atme.view.CouponTabGroup;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.base.GroupAdapter;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class CouponTabListFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    public static final String KEY_CENTER_URL = "coupon_center_url";

    public static final String KEY_TAB_DATA = "coupon_tab_data";

    public static final String KEY_SELECT_ID = "coupon_select_id";

    /**
     * Kept across view recreation so the inflated layout and its list are reused instead of
     * inflated again.
     */
    public ViewGroup rootView;

    public LinearLayout headerView;

    public ExpandableListView listView;

    public GroupAdapter adapter;

    public View centerButton;

    public View expiredView;

    public String centerUrl;

    public CouponListModel.CouponTabModel tabModel;

    public String selectedId;

    /**
     * One tracker reused on every scroll; reportExposure overwrites its visible range each time.
     */
    public ExposureInfo exposureTracker = new ExposureInfo();

    public SimpleDraweeView headerImage;

    public CouponTabGroup tabGroup;

    public CouponDialog.CouponCallback callback;

    /**
     * Holds exactly one group, tabGroup, so every coupon lives in group 0.
     */
    public List<ExpandableGroupItem> groups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the model, URL and id stay null: the header is hidden, the center
        // button is hidden and no adapter is attached.
        Bundle bundle = getArguments();
        if (bundle != null) {
            centerUrl = bundle.getString(KEY_CENTER_URL);
            tabModel = (CouponListModel.CouponTabModel) bundle.getSerializable(KEY_TAB_DATA);
            selectedId = bundle.getString(KEY_SELECT_ID);
        }
        groups = new ArrayList<>();
        // The group gets the callback value held at this moment, so setCallback must run before
        // onCreate for the group to receive it.
        tabGroup = new CouponTabGroup(getActivity(), callback);
        groups.add(tabGroup);
        adapter = new GroupAdapter();
        adapter.setGroup(groups);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.atme_coupon_tab_fragment, null, false);
            listView = (ExpandableListView) rootView.findViewById(R.id.list);
        }

        // On a recreated view the reused list still carries the previous header and footer;
        // removing them prevents duplicates. Both are always assigned in the same pass, so
        // expiredView is set whenever headerView is.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
            listView.removeFooterView(expiredView);
        }
        headerView = (LinearLayout) inflater.inflate(R.layout.atme_coupon_header, null);
        headerImage = (SimpleDraweeView) headerView.findViewById(R.id.coupon_header_image);

        expiredView = inflater.inflate(R.layout.atme_coupon_expired, null);

        listView.addHeaderView(headerView);

        TextView expired = (TextView) expiredView.findViewById(R.id.look_expired_coupon);
        expired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExpiredClick(v);
            }
        });

        View mAllRuleTv = expiredView.findViewById(R.id.coupon_list_explain);
        mAllRuleTv.setOnClickListener(new CouponListFragment.CouponRuleClickListener(getActivity()));


        centerButton = expiredView.findViewById(R.id.coupon_get_center);
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTransferClick(v);
            }
        });

        // The banner is shown only for a priority activity with a non-empty icon URL; otherwise it
        // is hidden and its click handler is never installed.
        if (tabModel != null && tabModel.getPriorityActivity() != null &&
                !TextUtils.isEmpty(tabModel.getPriorityActivity().getIcon())) {
            BaseControllerListener listener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    ImageInfo info = (ImageInfo) imageInfo;
                    super.onFinalImageSet(id, info, animatable);
                    if (info != null) {
                        // For a 700x200 image, scale is 3.5; on a 1080px screen with 20dp = 60px,
                        // the height becomes 1020 / 3.5 = 291px. A zero height makes scale
                        // infinite or NaN, and the cast then yields 0.
                        float scale = (float) info.getWidth() / info.getHeight();

                        // Fit the header image height to the screen width minus 20dp, keeping its aspect ratio
                        ViewGroup.LayoutParams headers = headerImage.getLayoutParams();
                        headers.height = (int) ((CommonUtils.getScreenWidth(getActivity()) -
                                CommonUtils.dipToPx(getActivity(), 20.0F)) / scale);
                        headerImage.setLayoutParams(headers);
                        // The banner "show" statistic is sent only once the image has actually
                        // loaded with size info.
                        StatReporter2.sendStatistic("wodepg.coupon.renrentuimd", "show");
                    }
                }
            };
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(tabModel.getPriorityActivity().getIcon()))
                    .setControllerListener(listener)
                    .build();
            headerImage.setController(controller);

            headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefundClick(v);
                }
            });

            headerImage.setOnTouchListener(new PressAlphaTouchListener());
        } else {
            headerImage.setVisibility(View.GONE);
        }

        // The button is visible only when there is a center URL; onTransferClick checks again
        // before routing.
        if (TextUtils.isEmpty(centerUrl)) {
            centerButton.setVisibility(View.GONE);
        } else {
            centerButton.setVisibility(View.VISIBLE);
        }

        listView.addFooterView(expiredView);

        // The adapter is attached only when a model exists, after the header and footer have been
        // added. Every group is expanded so that the children have flat positions, which
        // scrollToSelected relies on.
        if (tabModel != null) {
            listView.setAdapter(adapter);
            tabGroup.setData(tabModel.getData());

            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }

            adapter.notifyDataSetChanged();
        }

        // Must follow the expansion above, since a child of a collapsed group has no place in the
        // flat list.
        scrollToSelected();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Runs on every scroll callback, including repeated ones for the same range;
                // deduplication is left to the exposure helper.
                reportExposure(firstVisibleItem, visibleItemCount);
            }
        });
        return rootView;
    }

    public final void onExpiredClick(View view) {
        StatReporter2.sendStatistic("couponlist.coupon.checkexpired", "click");
        // Opens the full coupon list in its expired mode.
        CouponListFragment.launch(getActivity(), "expired");
    }

    public final void onTransferClick(View view) {
        if (!TextUtils.isEmpty(centerUrl)) {
            StatReporter2.sendStatistic("couponlistpg.lingquanzhuanqubtn", "click");
            UrlRouter.route(centerUrl, getActivity());
        }
    }

    public final void onRefundClick(View view) {
        // Only installed inside the icon branch of onCreateView, so tabModel and its priority
        // activity are non-null here.
        UrlRouter.route(tabModel.getPriorityActivity().getUrl(), getActivity());
        StatReporter2.sendStatistic("wodepg.coupon.renrentuibtn", "click");
    }

    // Records which coupons are currently visible for exposure statistics
    private void reportExposure(int firstVisibleItem, int visibleItemCount) {
        // With no model or an empty coupon list there is nothing to expose.
        if (tabModel == null || CommonUtils.isListEmpty(tabModel.getData())) {
            return;
        }
        ViewExposureUtils.initVisibleInfo(exposureTracker, firstVisibleItem, visibleItemCount);
        CouponRepository.getInstance().getSecondaryHelper().exposeCoupons(tabModel.getData(), exposureTracker);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause triggers an asynchronous report of the exposures collected while scrolling.
        CouponRepository.getInstance().getSecondaryHelper().reportCollectedCouponsAsync();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Preferred way to create the fragment, because onCreate reads its state only from the
     * arguments bundle.
     */
    public static CouponTabListFragment newInstance(CouponListModel.CouponTabModel tabModel,
                                                    String centerUrl, String selectId) {
        CouponTabListFragment fragment = new CouponTabListFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CENTER_URL, centerUrl);
        b.putString(KEY_SELECT_ID, selectId);
        b.putSerializable(KEY_TAB_DATA, tabModel);
        fragment.setArguments(b);
        return fragment;
    }

    public void scrollToSelected() {
        // With no selected id the list keeps its default position.
        if (CommonUtils.isStringEmpty(selectedId)) {
            return;
        }
        int position = -1;
        // Linear search that takes the first coupon whose id matches; duplicate ids resolve to the
        // earliest one.
        for (int i = 0; i < tabGroup.getSize(); i++) {
            CouponItemModel item = tabGroup.getData().get(i);
            if (selectedId.equals(item.getId())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            // For coupons a, b, c with "b" selected, the position is 1. The flat position counts
            // the one header view, the group row and child 0, giving 3.
            listView.setSelection(listView.getFlatListPosition(
                    ExpandableListView.getPackedPositionForChild(0, position)));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be called before the fragment is created; see onCreate.
     */
    public void setCallback(CouponDialog.CouponCallback callback) {
        this.callback = callback;
    }
}

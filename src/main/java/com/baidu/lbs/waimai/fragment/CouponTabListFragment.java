/*
 * Shows one coupon tab as an expandable list with a single group whose children are the tab's
 * coupons, topped by an optional promo image and followed by a footer of links. onCreate reads the
 * tab data, the coupon-center URL and a preselected coupon id from the arguments that
 * buidlArgsCouponFragment writes, and builds a GroupAdapter over one CouponTabGroup. onCreateView
 * keeps the root view and list across calls but rebuilds the header and footer each time. It then
 * binds the data, expands the groups, scrolls to the preselected coupon and reports visible rows
 * on each scroll. onPause stops the coupon exposure tracking.
 */
package com.baidu.lbs.waimai.fragment;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CouponItemModel;
import com.baidu.lbs.waimai.model.CouponListModel;
import com.baidu.lbs.waimai.search.CouponTabGroup;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.GroupAdapter;
import com.baidu.lbs.waimai.waimaihostutils.stat.ExposureReporter;
import com.baidu.lbs.waimai.waimaihostutils.stat.ExposureTracker;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.CouponGroupItem;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallavik.router.web.WebRouterHelper;
import com.rallavik.router.web.WebRouter;

import gpt.ExposureHub;
import gpt.TouchFeedbackListener;

import java.util.ArrayList;
import java.util.List;

public class CouponTabListFragment extends BaseFragment {
    private ViewGroup rootView;
    private ExpandableListView expandableListView;
    private LinearLayout headerView;
    private SimpleDraweeView headerImage;
    private View expiredView;
    private View getCenterView;
    private String couponCenterUrl;
    private CouponListModel.CouponTabModel tabModel;
    private GroupAdapter groupAdapter;
    private List<CouponGroupItem> groups;
    /**
     * The only group in groups, so it sits at group index 0 in the adapter, which
     * jumpToSelectedCoupon relies on when it packs a child position.
     */
    private CouponTabGroup couponTabGroup;

    private String selectedCouponId;//被选中的红包id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is not built through buidlArgsCouponFragment;
        // tabModel then stays null, the header image is hidden and no adapter is attached.
        Bundle args = getArguments();
        if (args != null) {
            couponCenterUrl = args.getString("coupon_center_url");
            tabModel = (CouponListModel.CouponTabModel) args.getSerializable("coupon_tab_data");
            selectedCouponId = args.getString("coupon_select_id");
        }

        // The group list and adapter are made once per fragment instance, so they survive the view
        // being recreated.
        groups = new ArrayList<CouponGroupItem>();
        couponTabGroup = new CouponTabGroup(getActivity());
        groups.add(couponTabGroup);
        groupAdapter = new GroupAdapter();
        groupAdapter.setGroup(groups);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The root view and list are inflated only on the first call and reused when the view is
        // created again.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.coupon_tab_fragment, null, false);
            expandableListView = (ExpandableListView) rootView.findViewById(R.id.list);
        }

        // Because the list is reused, the previous call's header and footer must be removed before
        // new ones are added, or they would stack up on every recreation; headerView and
        // expiredView are always set together, so one check covers both.
        if (headerView != null) {
            expandableListView.removeHeaderView(headerView);
            expandableListView.removeFooterView(expiredView);
        }
        headerView = (LinearLayout) inflater.inflate(R.layout.coupon_header, null);
        headerImage = (SimpleDraweeView) headerView.findViewById(R.id.coupon_header_image);
        expiredView = inflater.inflate(R.layout.coupon_expired, null);

        // Header and footer are added before setAdapter below, the order ListView requires on
        // older platform versions.
        expandableListView.addHeaderView(headerView);
        TextView view = (TextView) expiredView.findViewById(R.id.look_expired_coupon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatTracker.track("couponlist.coupon.checkexpired", "click");
                CouponListFragment.toCouponList(getActivity(), "expired");
            }
        });

        expiredView.findViewById(R.id.coupon_list_explain).setOnClickListener(
                new CouponListFragment.CouponDescClickListener(getActivity()));
        // 领券中心入口，链接为空时隐藏
        getCenterView = expiredView.findViewById(R.id.coupon_get_center);
        getCenterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is also hidden when the URL is empty, and this check makes a click do
                // nothing in that case too.
                if (!TextUtils.isEmpty(couponCenterUrl)) {
                    StatTracker.track("couponlistpg.lingquanzhuanqubtn", "click");
                    WebRouterHelper.openUrl(getActivity(), couponCenterUrl);
                }
            }
        });
        // The header image is shown only when the tab has a priority activity with a non-empty
        // icon URL; otherwise it is hidden in the else branch.
        if (tabModel != null && tabModel.getPriorityActivity() != null && (!TextUtils.isEmpty(tabModel
                .getPriorityActivity().getIcon()))) {
            BaseControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    handleFinalImage(id, (ImageInfo) imageInfo, anim);
                }

                public void handleFinalImage(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    if (imageInfo != null) {
                        // Height is the screen width less 20dp divided by the width/height ratio,
                        // so the image keeps its shape at that width; e.g. a 750x300 image gives
                        // 2.5, and with a 1080px screen and 20dp = 60px the height is (1080 - 60)
                        // / 2.5 = 408px.
                        float params = (float) imageInfo.getWidth() / imageInfo.getHeight();
                        ViewGroup.LayoutParams para = headerImage.getLayoutParams();
                        para.height = (int) ((CommonUtils.getScreenWidth(getActivity()) - CommonUtils.dpToPx(getActivity(), 20.0F)) / params);
                        headerImage.setLayoutParams(para);
                        // The show event is logged only once an image has actually been set, not
                        // when loading starts.
                        StatTracker.track("wodepg.coupon.renrentuimd", "show");
                    }

                }
            };

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder
                    ().setUri(Uri.parse(tabModel.getPriorityActivity().getIcon())).setControllerListener
                    (controllerListener).build();

            headerImage.setController(controller);
            headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read from tabModel at click time.
                    WebRouter.openUrl(tabModel.getPriorityActivity().getUrl(), getActivity());
                    StatTracker.track("wodepg.coupon.renrentuibtn", "click");
                }
            });
            headerImage.setOnTouchListener(new TouchFeedbackListener());
        } else {
            headerImage.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(couponCenterUrl)) {
            getCenterView.setVisibility(View.GONE);
        } else {
            getCenterView.setVisibility(View.VISIBLE);
        }
        expandableListView.addFooterView(expiredView);

        // Without tab data no adapter is set, so only the header and footer views are added to the
        // list.
        if (tabModel != null) {
            expandableListView.setAdapter(groupAdapter);
            // Data is set before the groups are expanded and the adapter is notified, so the
            // expanded group shows the coupons.
            couponTabGroup.setData(tabModel.getData());

            for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
            groupAdapter.notifyDataSetChanged();
        }

        // Must run after the data is bound above, because it searches couponTabGroup's data and
        // needs the group expanded to map a child to a flat position.
        jumpToSelectedCoupon();

        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
                // Exposure is reported on every scroll callback, including the first one when the
                // list is laid out.
                reportVisibleItems(firstVisibleItem, visibleItemCount);
            }
        });
        return rootView;
    }

    /**
     * One tracker per fragment, shared by every report so coupon exposure accumulates across
     * scrolls.
     */
    private ExposureTracker statTracker = new ExposureTracker();

    private void reportVisibleItems(int firstVisibleItem,
                                    int visibleItemCount) {
        // Nothing is reported when there is no tab data or its list is empty.
        if (tabModel != null && !CommonUtils.isEmptyList(tabModel.getData())) {
            ExposureReporter.report(statTracker, firstVisibleItem, visibleItemCount);
            ExposureHub.getInstance().getCouponExposure().track(tabModel.getData(),
                    statTracker);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends coupon exposure tracking whenever the page leaves the foreground; onScroll resumes
        // reporting later.
        ExposureHub.getInstance().getCouponExposure().stop();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Builds the fragment with arguments under the same keys onCreate reads; data is stored with
     * putSerializable.
     */
    public static Fragment buidlArgsCouponFragment(CouponListModel.CouponTabModel data, String url, String
            couponSelectedId) {
        Fragment fragment = new CouponTabListFragment();
        Bundle args = new Bundle();
        args.putString("coupon_center_url", url);
        args.putString("coupon_select_id", couponSelectedId);
        args.putSerializable("coupon_tab_data", data);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Finds the first coupon whose id equals selectedCouponId. Its index in couponTabGroup's data
     * is converted to the list's flat position before setSelection. An empty id or no match leaves
     * the list where it is.
     */
    public void jumpToSelectedCoupon() {
        int index = -1;
        if (!CommonUtils.isEmptyString(selectedCouponId)) {
            for (int i = 0; i < couponTabGroup.getSize(); i++) {
                // Each item in the group's data is cast to CouponItemModel; the id comparison is
                // exact and case-sensitive.
                if (selectedCouponId.equals(((CouponItemModel) couponTabGroup.getData().get(i)).getId())) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                // The flat position counts header views, so with one header, group 0 at flat 1 and
                // child 0 at flat 2, a match at index 2 selects flat 4.
                expandableListView.setSelection(expandableListView.getFlatListPosition(
                        ExpandableListView.getPackedPositionForChild(0, index)));
                groupAdapter.notifyDataSetChanged();
            }
        }
    }
}

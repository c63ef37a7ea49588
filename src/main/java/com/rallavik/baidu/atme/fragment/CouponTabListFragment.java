/*
 * Shows one tab of a coupon list as an expandable list with a single coupon group, plus a banner
 * header and a footer of links. onCreate reads the center URL, tab model and selected id from the
 * arguments that newInstance writes, and wraps one CouponTabGroup in the adapter. onCreateView
 * reuses the inflated root but rebuilds the header and footer on every call, binds the tab's
 * coupons, expands the groups and scrolls to the selected coupon. Each scroll callback feeds the
 * visible rows into the coupon exposure collector, and onPause sends what was collected.
 */
package com.rallavik.baidu.atme.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.GroupAdapter;
import com.baidu.lbs.waimai.waimaihostutils.stat.ExposeViewModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatExposeUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.CouponItemModel;
import com.rallavik.baidu.atme.model.CouponListModel;
import com.rallavik.baidu.atme.view.CouponTabGroup;
import com.rallavik.router.web.WebRouter;

import trace.ExposeStatManager;

import java.util.ArrayList;
import java.util.List;

public class CouponTabListFragment extends BaseFragment {

    /**
     * These keys are written by newInstance and read back in onCreate, so both sides must change
     * together or the argument is silently lost.
     */
    private static final String CENTER_URL_KEY = "coupon_center_url";
    private static final String TAB_DATA_KEY = "coupon_tab_data";
    private static final String SELECT_ID_KEY = "coupon_select_id";

    private ViewGroup rootView;
    private ExpandableListView listView;

    private List<GroupItem> groups;
    private GroupAdapter adapter;
    private CouponTabGroup tabGroup;

    private String centerUrl;
    private CouponListModel.CouponTabModel tabModel;
    private String selectId;

    private LinearLayout headerView;
    private SimpleDraweeView headerImage;
    private View expiredView;
    private View getCouponView;

    /**
     * Reused for every scroll callback; getVerticalExposeItem refills it with the visible range
     * before each collect call.
     */
    private ExposeViewModel exposeModel = new ExposeViewModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            centerUrl = bundle.getString(CENTER_URL_KEY);
            tabModel = (CouponListModel.CouponTabModel)bundle.getSerializable(TAB_DATA_KEY);
            selectId = bundle.getString(SELECT_ID_KEY);
        }
        // The list holds exactly one group, so a child position in the list is an index into
        // tabGroup's data; scrollToSelected relies on this by always using group 0.
        groups = new ArrayList<GroupItem>();
        tabGroup = new CouponTabGroup(getActivity());
        groups.add(tabGroup);
        adapter = new GroupAdapter();
        adapter.setGroup(groups);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root and list view are kept in fields, so when the view is recreated the same list
        // is reused rather than inflated again.
        if(rootView == null) {
            rootView = (ViewGroup)inflater.inflate(AtmeResources.Layout.atme_coupon_tab_fragment, null, false);
            listView = (ExpandableListView) rootView.findViewById(AtmeResources.Id.list);
        }
        // The header and footer are re-inflated on every call, so the previous pair is removed
        // first; without this the reused list would gain one more header and footer each time the
        // view is recreated.
        if(headerView != null) {
            listView.removeHeaderView(headerView);
            listView.removeFooterView(expiredView);
        }
        headerView = (LinearLayout)inflater.inflate(AtmeResources.Layout.atme_coupon_header,null);
        headerImage = (SimpleDraweeView)headerView.findViewById(AtmeResources.Id.coupon_header_image);
        expiredView = (View)inflater.inflate(AtmeResources.Layout.atme_coupon_expired,null);
        listView.addHeaderView(headerView);
        TextView lookExpired = (TextView) expiredView.findViewById(AtmeResources.Id.look_expired_coupon);
        lookExpired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtils.sendStatistic("couponlist.coupon.checkexpired","click");
                CouponListFragment.launch(getActivity(), "expired");
            }
        });
        View explainView = expiredView.findViewById(AtmeResources.Id.coupon_list_explain);
        explainView.setOnClickListener(new CouponListFragment.DescClickListener(getActivity()));
        getCouponView = expiredView.findViewById(AtmeResources.Id.coupon_get_center);
        getCouponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is also hidden when the URL is empty, but this guard keeps a click
                // from opening an empty URL and from sending the click statistic.
                if(TextUtils.isEmpty(centerUrl)) return;
                StatUtils.sendStatistic("couponlistpg.lingquanzhuanqubtn","click");
                WebRouter.openUrl(centerUrl, getActivity());
            }
        });
        // The banner needs a priority activity with a non-empty icon URL; otherwise only the image
        // is hidden and the empty header layout still stays in the list.
        if(tabModel != null && tabModel.getPriorityActivity()!=null && !TextUtils.isEmpty(tabModel.getPriorityActivity().getIcon())){
            //设置封面
            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    adjustHeader(id, imageInfo, animatable);
                }
                public void adjustHeader(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo != null) {
                        // The height keeps the image's aspect ratio across the screen width minus
                        // 20dp. Example: a 700x200 image gives ratio 3.5; on a 1080px-wide screen
                        // where 20dp is 60px, the height is (1080 - 60) / 3.5 = 291px after int
                        // truncation.
                        float ratio = 1.0f * imageInfo.getWidth() / imageInfo.getHeight();
                        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
                        params.height = (int) ((WMUtils.getScreenWidth(getActivity()) - WMUtils.dip2px(getActivity(), 20)) / ratio) ;
                        headerImage.setLayoutParams(params);
                        // The show statistic is sent only once the final image has loaded with its
                        // info, not when loading starts.
                        StatUtils.sendStatistic("wodepg.coupon.renrentuimd","show");
                    }
                }
            };
            AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(tabModel.getPriorityActivity().getIcon())).setControllerListener(controllerListener).build();
            headerImage.setController(mDraweeController);
            headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.openUrl(tabModel.getPriorityActivity().getUrl(), getActivity());
                    StatUtils.sendStatistic("wodepg.coupon.renrentuibtn","click");
                }
            });
            headerImage.setOnTouchListener(new AlphaOnTouchListener());
        }else {
            headerImage.setVisibility(View.GONE);
        }
        // The center link is shown exactly when there is a URL to open.
        if(TextUtils.isEmpty(centerUrl)){
            getCouponView.setVisibility(View.GONE);
        }else {
            getCouponView.setVisibility(View.VISIBLE);
        }
        listView.addFooterView(expiredView);
        // Without tab data no adapter is set and tabGroup stays empty, so scrollToSelected below
        // finds no match and does nothing.
        if(tabModel != null) {
            listView.setAdapter(adapter);
            tabGroup.setData(tabModel.getData());
            // Every group is expanded so its coupons show without a tap; with the single group
            // this expands group 0.
            for (int i = 0; i < adapter.getGroupCount(); i++)
                listView.expandGroup(i);
            adapter.notifyDataSetChanged();
        }
        // Runs after the data is bound, since it searches tabGroup's data for the selected id.
        scrollToSelected();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Called on every scroll frame, so each call re-collects the currently visible
                // rows.
                reportExposure(firstVisibleItem, visibleItemCount);
            }
        });
        return rootView;
    }

    private void reportExposure(int firstVisibleItem, int visibleItemCount) {
        // Nothing is collected when the tab has no coupons.
        if(tabModel == null || WMUtils.isListEmpty(tabModel.getData())){
            return;
        }
        StatExposeUtils.getVerticalExposeItem(exposeModel, firstVisibleItem, visibleItemCount);
        ExposeStatManager.getInstance().getCouponExposeHelper().collectCouponExpose(tabModel.getData(), exposeModel);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the exposures gathered by reportExposure while the page was shown.
        ExposeStatManager.getInstance().getCouponExposeHelper().sendCouponExpose();
    }

    /**
     * Bundles the tab model, center URL and selected id under the keys that onCreate reads; the
     * model is stored as a Serializable.
     */
    public static Fragment newInstance(CouponListModel.CouponTabModel model, String centerUrl, String selectId) {
        CouponTabListFragment fragment = new CouponTabListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CENTER_URL_KEY, centerUrl);
        bundle.putString(SELECT_ID_KEY, selectId);
        bundle.putSerializable(TAB_DATA_KEY, model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Finds the first coupon whose id equals selectId by a linear search of tabGroup's data and
     * selects that row. getPackedPositionForChild(0, pos) addresses child pos of the only group,
     * and getFlatListPosition turns it into a row index that counts the header row; for example,
     * the third coupon is child 2 of group 0. Nothing happens when selectId is empty or no id
     * matches.
     */
    public void scrollToSelected() {
        if(!WMUtils.isEmpty(selectId)){
            int pos = -1;
            for(int i=0; i<tabGroup.getSize(); i++){
                // Every item in the group is cast to CouponItemModel.
                CouponItemModel model = (CouponItemModel) tabGroup.getData().get(i);
                if(selectId.equals(model.getId())){
                    pos = i;
                    break;
                }
            }
            if(pos != -1){
                listView.setSelection(listView.getFlatListPosition(
                        ExpandableListView.getPackedPositionForChild(0, pos)));
                adapter.notifyDataSetChanged();
            }
        }
    }
}

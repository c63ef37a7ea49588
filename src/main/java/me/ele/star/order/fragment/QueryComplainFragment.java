/*
 * Shows the recorded complaint for one order. The order id comes from the host activity's intent.
 * The view is built in onCreateView, which then asks a ComplaintDetailPresenter to load the
 * detail, and results reach the ComplainListView callbacks below. showComplainList fills phone,
 * reason, an optional description and up to three photos, then builds a vertical timeline of
 * progress steps. Tapping a photo stores every shown photo in the shared ImageBucketCache and
 * opens a preview, and onDestroy clears that cache.
 */
package me.ele.star.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.ComplaintDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.QueryComplainActivity;
import me.ele.star.order.base.ImageBucket;
import me.ele.star.order.base.ImageBucketCache;
import me.ele.star.order.model.ComplainItemModel;
import me.ele.star.order.model.ComplainListModel;
import me.ele.star.order.view.ImageItem;
import me.ele.star.order.view.ComplainListView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.MVPBaseFragment;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class QueryComplainFragment extends MVPBaseFragment implements ComplainListView {
    /**
     * Overwritten in onCreate by the "order_id" intent extra, which is null when the intent lacks
     * it, so the empty default does not survive creation.
     */
    public String orderId = "";
    /**
     * Set to the hosting activity in onCreate and used later to inflate timeline rows and to
     * launch the photo preview.
     */
    public Context context;
    public View rootView;
    public WhiteTitleBar titleBar;
    public TextView descriptorView;
    public TextView reasonView;
    public TextView telView;
    public RelativeLayout descriptorLayout;
    public ScrollView contentScroll;
    public ErrorView errorView;
    public LinearLayout queryContainer;
    /**
     * Appended to in showComplainList, one entry per photo, and handed whole to the preview bucket
     * so a tapped position indexes into it.
     */
    public List<ImageItem> imageItems = new ArrayList<>();
    public int itemLayoutId = OrderResources.LayoutRes2.order_my_complain_item;
    public SimpleDraweeView[] photoViews;
    /**
     * Photo index i in showComplainList is looked up here, so the layout has slots for three
     * photos, in the same order photoClickListener uses for preview positions 0 to 2.
     */
    public int[] photoIds = new int[]{OrderResources.IdRes2.photo1, OrderResources.IdRes2.photo2, OrderResources
            .IdRes2.photo3};
    /**
     * Each of the three icon arrays has one entry per timeline position and is indexed by row
     * position in fillComplainItems. The state chooses the array. The first entry of the happen
     * and unhappen arrays is the same drawable.
     */
    public int[] redIcons = new int[]{OrderResources.DrawableRes2.complain_submit_red, OrderResources.DrawableRes2.complain_custom_red,
            OrderResources.DrawableRes2.complain_result_red};
    public int[] happenIcons = new int[]{OrderResources.DrawableRes2.complain_submit_gray, OrderResources.DrawableRes2.complain_custom_happen,
            OrderResources.DrawableRes2.complain_result_happen};
    public int[] unhappenIcons = new int[]{OrderResources.DrawableRes2.complain_submit_gray, OrderResources
            .DrawableRes2.complain_custom_unhappen,
            OrderResources.DrawableRes2.complain_result_unhappen};


    /**
     * mPresenter is cast to ComplaintDetailPresenter in onCreateView and in the retry handler, so
     * the presenter created here must be of that type.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return createDefaultPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        orderId = getActivity().getIntent().getStringExtra("order_id");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window's background drawable before the fragment's own layout is inflated.
        getActivity().getWindow().getDecorView().setBackground(null);
        rootView = inflater.inflate(OrderResources.LayoutRes2.order_query_complain_fragment, container, false);
        telView = (TextView) rootView.findViewById(OrderResources.IdRes2.complain_tel);
        reasonView = (TextView) rootView.findViewById(OrderResources.IdRes2.reason_content);
        descriptorView = (TextView) rootView.findViewById(OrderResources.IdRes2.descriptor_content);
        descriptorLayout = (RelativeLayout) rootView.findViewById(OrderResources.IdRes2.descriptor_layout);
        titleBar = (WhiteTitleBar) rootView.findViewById(OrderResources.IdRes2.title_bar);
        titleBar.setTitle("查看投诉");
        titleBar.setTitleSize(16);
        titleBar.setTitleTextColor(getResources().getColor(OrderResources.ColorRes2.complain_black_color));
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        contentScroll = (ScrollView) rootView.findViewById(OrderResources.IdRes2.complain_content);
        errorView = (ErrorView) rootView.findViewById(OrderResources.IdRes2.error);
        // The load request follows this line, after every view field is bound, so the callbacks it
        // triggers can use those fields.
        queryContainer = (LinearLayout) rootView.findViewById(OrderResources.IdRes2.query_complain_container);
        ((ComplaintDetailPresenter) mPresenter).loadComplaintDetail(getContext(), orderId);
        return rootView;
    }

    /**
     * The feedback block is skipped when getFeedBackInfo returns null, but the timeline is still
     * filled. The description row is only ever made visible here, so its hidden state must come
     * from the layout.
     */
    @Override
    public void showComplainList(final ComplainListModel complainListModel) {
        ComplainListModel.FeedBackInfo feedBackInfo = complainListModel.getFeedBackInfo();
        if (feedBackInfo != null) {
            telView.setText(feedBackInfo.getTel());
            reasonView.setText(feedBackInfo.getReason());
            if (!feedBackInfo.getDesc().isEmpty()) {
                descriptorLayout.setVisibility(View.VISIBLE);
                descriptorView.setText(feedBackInfo.getDesc());
            }
            // Each photo i goes to the view with id photoIds[i]: it is shown, loaded from the
            // parsed URL string and given the shared click listener. An ImageItem with an empty
            // first argument is recorded for the preview at the same time.
            if (feedBackInfo.getPhotos() != null && feedBackInfo.getPhotos().size() > 0) {
                for (int i = 0; i < feedBackInfo.getPhotos().size(); i++) {
                    photoViews = new SimpleDraweeView[feedBackInfo.getPhotos().size()];
                    photoViews[i] = (SimpleDraweeView) rootView.findViewById(photoIds[i]);
                    photoViews[i].setVisibility(View.VISIBLE);
                    photoViews[i].setImageURI(Uri.parse(feedBackInfo.getPhotos().get(i)));
                    photoViews[i].setOnClickListener(photoClickListener);
                    imageItems.add(new ImageItem("", feedBackInfo.getPhotos().get(i)));
                }
            }
        }

        // The container is made visible before filling. If the data set is null or empty,
        // fillComplainItems returns at once and the container keeps whatever children it already
        // had.
        queryContainer.setVisibility(View.VISIBLE);
        fillComplainItems(queryContainer, complainListModel.getDataSet());


    }

    /**
     * Returns the screen to its content state by hiding the error view and showing the scroll
     * area.
     */
    @Override
    public void showEmptyView() {
        errorView.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        // Swaps content for the network-error tip. The button repeats the same load for the same
        // orderId.
        errorView.setVisibility(View.VISIBLE);
        contentScroll.setVisibility(View.GONE);
        errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        errorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ComplaintDetailPresenter) mPresenter).loadComplaintDetail(getContext(), orderId);

            }
        });
    }

    /**
     * Translates the clicked view's id into a preview position matching photoIds order. Clicks
     * from any other id do nothing.
     */
    public View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.IdRes2.photo1) {
                previewPhoto(0);
            } else if (v.getId() == OrderResources.IdRes2.photo2) {
                previewPhoto(1);
            } else if (v.getId() == OrderResources.IdRes2.photo3) {
                previewPhoto(2);
            }
        }
    };

    /**
     * Inflates one row per step from itemLayoutId and replaces the container's children only when
     * there is at least one item. Example with three items: rows 0 to 2 take icons from index 0 to
     * 2 of the array their highlight value selects.
     */
    private void fillComplainItems(ViewGroup container, List<ComplainItemModel> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        int itemCount = items.size();
        container.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            final ComplainItemModel item = items.get(i);
            // Inflated with a null parent, so the row gets no layout params from the XML root.
            // Params are set explicitly before addView.
            View itemView = LayoutInflater.from(context).inflate(itemLayoutId, null);
            TextView titleView = (TextView) itemView.findViewById(OrderResources.IdRes2.complain_title);
            TextView timeView = (TextView) itemView.findViewById(OrderResources.IdRes2.complain_time);
            TextView contentView = (TextView) itemView.findViewById(OrderResources.IdRes2.complain_content);
            ImageView iconView = (ImageView) itemView.findViewById(OrderResources.IdRes2.complain_icon);
            View lineView = itemView.findViewById(OrderResources.IdRes2.complain_line_bottom);
            titleView.setText(item.getTitle());
            timeView.setText(item.getTime());
            contentView.setText(item.getContent());
            // 1: highlighted step, 0: step already passed, 2: step not reached yet
            switch (item.getHighlight()) {
                case 1:
                    titleView.setTextColor(getResources().getColor(OrderResources.ColorRes2.complain_red_color));
                    iconView.setBackgroundResource(redIcons[i]);
                    timeView.setTextColor(getResources().getColor(OrderResources.ColorRes2.complain_red_color));
                    break;
                case 0:
                    titleView.setTextColor(getResources().getColor(OrderResources.ColorRes2.complain_black_color));
                    iconView.setBackgroundResource(happenIcons[i]);
                    break;
                case 2:
                    titleView.setTextColor(getResources().getColor(OrderResources.ColorRes2.complain_gray_color));
                    iconView.setBackgroundResource(unhappenIcons[i]);
                    break;
            }
            // The connector line under the last row is made invisible rather than gone, so the row
            // keeps its height. With three items, only row 2 hides it.
            if (i == itemCount - 1) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
            container.addView(itemView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including returns from the photo preview.
        StatReporter2.sendStatistic("viewcomplaintpg", "ready");
    }

    public ComplaintDetailPresenter createDefaultPresenter() {
        return new ComplaintDetailPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the preview bucket stored by previewPhoto along with anything else held by the
        // shared cache singleton.
        ImageBucketCache.getInstance().clear();
    }

    /**
     * The bucket is stored in the cache under its own name, and that name is what the preview
     * receives. The preview therefore finds the photos by looking up the cache, and position picks
     * the first one to show.
     */
    public void previewPhoto(int position) {
        ImageBucket bucket = new ImageBucket("预览照片", null);
        bucket.setImageList(imageItems);
        bucket.setCount(imageItems.size());
        ImageBucketCache.getInstance().putBucket("预览照片",
                bucket);
        ImagePreviewFragment.launch(context, "previewTypeQuery",
                position, 0, bucket.getBucketName());
    }
    /**
     * The extra key must stay equal to the one onCreate reads, or the fragment loads with a null
     * order id.
     */
    public static void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, QueryComplainActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }
}

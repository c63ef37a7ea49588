/*
 * Shows a filed complaint for one order. onCreate reads order_id from the host intent, and
 * onCreateView binds the views and asks QueryComplainPresenter to load. The presenter answers
 * through ComplainView: showContent and showError swap the scroll content and the error view, and
 * showFeedback fills the phone, reason, description and up to three photos, then renders the
 * status timeline rows into a container. Tapping a photo stores all photos as an ImageBucket in
 * ImageBucketManager and opens ImagePreviewFragment by bucket name, and onDestroy clears that
 * manager.
 */
package com.rallavik.order.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources.Colors;
import com.rallavik.order.OrderResources.Drawable2;
import com.rallavik.order.OrderResources.Id;
import com.rallavik.order.OrderResources.Layout;
import com.rallavik.order.activity.QueryComplainActivity;
import com.rallavik.order.base.ImageBucket;
import com.rallavik.order.base.ImageBucketManager;
import com.rallavik.order.model.ComplainItemModel;
import com.rallavik.order.model.ComplainListModel;
import com.rallavik.order.view.ComplainView;
import com.rallavik.order.view.ImageItem;

import trace.QueryComplainPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 查看投诉
 */
public class QueryComplainFragment extends MVPBaseFragment implements ComplainView {

    private TextView telText;
    private TextView reasonText;
    private TextView descriptionText;

    private RelativeLayout descriptorLayout;
    private WhiteTitleBar titleBar;
    private ScrollView contentScroll;

    private View rootView;
    private Context context;
    private String orderId = "";
    private SimpleDraweeView[] photoViews;
    private ErrorView errorView;

    /**
     * Filled in showFeedback with one item per photo, in the same order as photoIds, so a preview
     * position maps to the same photo.
     */
    private List<ImageItem> imageItems = new ArrayList<ImageItem>();

    private int itemLayoutId = Layout.order_my_complain_item;

    private LinearLayout container;

    //存放photo的id
    private int[] photoIds = new int[]{Id.photo1, Id.photo2, Id.photo3};

    //投诉状态item用到的图片变化
    private int[] redIcons = new int[]{Drawable2.complain_submit_red, Drawable2.complain_custom_red, Drawable2.complain_result_red};
    /**
     * All three icon arrays are indexed by row position in renderItems, and the row's highlight
     * value picks the array: 0 happenIcons, 1 redIcons, 2 unhappenIcons. The first two arrays
     * share the same gray submit icon.
     */
    private int[] happenIcons = new int[]{Drawable2.complain_submit_gray, Drawable2.complain_custom_happen, Drawable2.complain_result_happen};
    private int[] unhappenIcons = new int[]{Drawable2.complain_submit_gray, Drawable2.complain_custom_unhappen, Drawable2.complain_result_unhappen};


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Intent i = getActivity().getIntent();
        // A missing extra makes orderId null and replaces the "" default.
        orderId = i.getStringExtra("order_id");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去除默认的， 启动主题的时候窗口背景
        getActivity().getWindow().getDecorView().setBackground(null);

        rootView = inflater.inflate(Layout.order_query_complain_fragment, container, false);
        telText = (TextView) rootView.findViewById(Id.complain_tel);
        reasonText = (TextView) rootView.findViewById(Id.reason_content);
        descriptionText = (TextView) rootView.findViewById(Id.descriptor_content);

        descriptorLayout = (RelativeLayout) rootView.findViewById(Id.descriptor_layout);

        titleBar = (WhiteTitleBar) rootView.findViewById(Id.title_bar);
        titleBar.setTitle("查看投诉");
        titleBar.setTitleSize(16);
        titleBar.setTitleTextColor(getResources().getColor(Colors.complain_black_color));
        // The back arrow goes through onBackPressed, so the activity's normal back handling
        // applies.
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        contentScroll = (ScrollView) rootView.findViewById(Id.complain_content);

        // 异常View
        errorView = (ErrorView) rootView.findViewById(Id.error);

        // this. is needed because the method parameter named container hides the field.
        this.container = (LinearLayout) rootView.findViewById(Id.query_complain_container);

        ((QueryComplainPresenter) mPresenter).loadComplain(getContext(), orderId);

        return rootView;
    }


    @Override
    public void showFeedback(ComplainListModel data) {
        // A null FeedBackInfo skips the phone, reason, description and photos, but the timeline
        // below is still shown and rendered.
        ComplainListModel.FeedBackInfo info = data.getFeedBackInfo();
        if (info != null) {
            telText.setText(info.getTel());
            reasonText.setText(info.getReason());
            // The description row is made visible only for a non-empty text; otherwise it keeps
            // its layout visibility.
            if (!info.getDesc().isEmpty()) {
                descriptorLayout.setVisibility(View.VISIBLE);
                descriptionText.setText(info.getDesc());
            }
            // For each photo URL at index i, the slot photoIds[i] is shown, loaded from the URL,
            // given the click listener, and recorded in imageItems for the preview.
            if (info.getPhotos() != null && info.getPhotos().size() > 0) {
                for (int index = 0; index < info.getPhotos().size(); index++) {
                    photoViews = new SimpleDraweeView[info.getPhotos().size()];
                    photoViews[index] = (SimpleDraweeView) rootView.findViewById(photoIds[index]);
                    photoViews[index].setVisibility(View.VISIBLE);
                    photoViews[index].setImageURI(Uri.parse(info.getPhotos().get(index)));
                    photoViews[index].setOnClickListener(photoClickListener);
                    imageItems.add(new ImageItem("", info.getPhotos().get(index)));
                }
            }
        }
        // The container is shown whether or not feedback info was present.
        container.setVisibility(View.VISIBLE);
        renderItems(container, data.getDataSet());
    }

    @Override
    public void showContent() {
        // Reverses showError's swap after a successful load.
        errorView.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        // The retry button calls loadComplain again with the same order id.
        errorView.setVisibility(View.VISIBLE);
        contentScroll.setVisibility(View.GONE);
        errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        errorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QueryComplainPresenter) mPresenter).loadComplain(getContext(), orderId);
            }
        });
    }


    /**
     * @attention 动态渲染list item
     */
    private void renderItems(ViewGroup parent, List<ComplainItemModel> entities) {
        // Null or empty data returns before removeAllViews, so existing rows stay; otherwise all
        // rows are rebuilt, e.g. three entries give three rows.
        if (entities == null || entities.size() == 0) {
            return;
        }
        int count = entities.size();

        parent.removeAllViews();
        for (int position = 0; position < count; position++) {
            ComplainItemModel entity = entities.get(position);

            //加载view
            View convertView = LayoutInflater.from(context).inflate(itemLayoutId, null);

            //添加对应的view 属性
            TextView title = (TextView) convertView.findViewById(Id.complain_title);
            TextView time = (TextView) convertView.findViewById(Id.complain_time);
            TextView content = (TextView) convertView.findViewById(Id.complain_content);

            ImageView icon = (ImageView) convertView.findViewById(Id.complain_icon);
            View bottomLine = convertView.findViewById(Id.complain_line_bottom);
            //通过遍历添加数据
            title.setText(entity.getTitle());
            time.setText(entity.getTime());
            content.setText(entity.getContent());
            // Highlight 1 also turns the time red; values outside 0 to 2 keep the layout's default
            // colors and icon.
            switch (entity.getHighlight()) {
                case 0:
                    title.setTextColor(getResources().getColor(Colors.complain_black_color));
                    icon.setBackgroundResource(happenIcons[position]);
                    break;
                case 1:
                    title.setTextColor(getResources().getColor(Colors.complain_red_color));
                    icon.setBackgroundResource(redIcons[position]);
                    time.setTextColor(getResources().getColor(Colors.complain_red_color));
                    break;
                case 2:
                    title.setTextColor(getResources().getColor(Colors.complain_gray_color));
                    icon.setBackgroundResource(unhappenIcons[position]);
                    break;
            }
            // The last row hides its connecting line with INVISIBLE, which keeps its space; e.g.
            // with three rows, only row 2 (zero-based) hides it.
            if (position == count - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            //增加到父容器内
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            convertView.setLayoutParams(layoutParams);
            parent.addView(convertView);
        }

    }

    /**
     * 监听用户对凭证图片的点击
     */
    View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each photo view's id maps to its zero-based index, matching the order in which
            // showFeedback added the imageItems.
            if (v.getId() == Id.photo1) {
                previewPhoto(0);
            } else if (v.getId() == Id.photo2) {
                previewPhoto(1);
            } else if (v.getId() == Id.photo3) {
                previewPhoto(2);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The statistic is sent on every resume, not only the first.
        StatUtils.sendStatistic("viewcomplaintpg", "ready");
    }

    protected QueryComplainPresenter newPresenter() {
        return new QueryComplainPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the preview bucket that previewPhoto stored in the shared manager.
        ImageBucketManager.getInstance().clear();
    }

    public void previewPhoto(int position) {
        // The bucket is stored in the manager under its name before the preview starts, because
        // only the name is passed to ImagePreviewFragment.start along with the tapped position.
        String bucketName = "预览照片";
        ImageBucket bucket = new ImageBucket(bucketName, null);
        bucket.setImageList(imageItems);
        bucket.setCount(imageItems.size());
        ImageBucketManager.getInstance().putBucket(bucketName, bucket);
        ImagePreviewFragment.start(context, "previewTypeQuery", position, 0, bucket.getBucketName());
    }

    /**
     * Opens QueryComplainActivity with the "order_id" extra that onCreate reads.
     */
    public static void start(Context context, String orderId) {
        Intent i = new Intent(context, QueryComplainActivity.class);
        i.putExtra("order_id", orderId);
        context.startActivity(i);
    }

}

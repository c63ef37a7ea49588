/*
 * Shows a dialog that lists home-page banner activities as a vertically scrolling column of
 * images. The constructor copies the banners, builds the dialog from its layout and calls
 * initData, which wires the close button, the list adapter and item clicks, then sizes and rounds
 * the content panel by banner count. A click routes to the banner's link and sends two statistics
 * records for its one-based position. Each row is a Fresco image whose height is reset once the
 * image loads. Callers construct the dialog, may attach a dismiss listener, then call show().
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.listener.BannerImgClickListener;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

public class HomeBannerListDialog {

    public Context mContext;

    public Dialog mDialog;
    public ListView mBannerListView;
    public ImageView mBannerClose;
    public TextView mBannerTitle;
    public List<ShopListModel.ActivityMobile> mBanners;
    public HomeBannerListAdapter mAdapter;
    public int mBannerHeight;
    public BannerImgClickListener mBannerImgClickListener;
    public LinearLayout mBannerContent;

    public HomeBannerListDialog(Context context, List<ShopListModel.ActivityMobile> banners, int bannerHeight,
            BannerImgClickListener clickListener) {
        this.mContext = context;
        // banners must be non-null, or the ArrayList copy throws NullPointerException; the copy
        // keeps later changes to the caller's list out of the dialog.
        this.mBanners = new ArrayList<>(banners);
        this.mBannerHeight = bannerHeight;
        this.mBannerImgClickListener = clickListener;
        mDialog = new Dialog(mContext, R.style.global_transparent_90_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before initData, because every findViewById there searches
        // this layout.
        mDialog.setContentView(R.layout.banner_list_dialog);
        mDialog.setCanceledOnTouchOutside(true);

        initData();
    }

    private void initData() {
        mBannerListView = (ListView) mDialog.findViewById(R.id.banner_list);
        mBannerListView.setVerticalScrollBarEnabled(false);
        mBannerClose = (ImageView) mDialog.findViewById(R.id.banner_list_close_btn);
        mBannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mBannerTitle = (TextView) mDialog.findViewById(R.id.banner_list_title);
        mAdapter = new HomeBannerListAdapter(mContext);
        mBannerListView.setAdapter(mAdapter);
        mBannerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes mBanners directly, which is valid because the adapter
                    // was given this same list in setData; banners with an empty link are ignored.
                    String url = mBanners.get(position).getImgLink();
                    if (!TextUtils.isEmpty(url)){
                        UrlRouter.route(url,mContext);
                        // Positions are zero-based, so the first banner is reported as "1", giving
                        // a trace code of the home page code followed by "-41-1".
                        String no = String.valueOf(position + 1);
                        DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-41" + "-" + no,
                                url);

                        // A missing image id is sent as an empty string, so the statistics payload
                        // always carries the key.
                        String imageId = !TextUtils.isEmpty(mBanners.get(position).getImage_id()) ? mBanners.get(position).getImage_id() : "";
                        JSONObject common = StatReporter2.putJsonValue(new JSONObject(), "image_id", imageId);
                        JSONObject kv = StatReporter2.putJsonValue(new JSONObject(), "common", common);
                        // For the first banner the event name is "homepg.bannerlv.banner.no1",
                        // with kv shaped as {"common":{"image_id":...}}.
                        StatReporter2.sendTracedStatistic(String.format("homepg.bannerlv.banner.no%s", no),
                                "click", kv.toString());

                    }
                } catch (Exception ex) {
                    // Any failure, such as an out-of-range position or a routing error, is only
                    // printed, so a bad banner never crashes the click.
                    ex.printStackTrace();
                }
            }
        });
        // The adapter holds the same list instance as mBanners, which keeps the click positions
        // aligned with the rows.
        mAdapter.setData(mBanners, mBannerHeight, mBannerImgClickListener);

        final int count = mBanners == null ? 0 : mBanners.size();
        mBannerTitle.setText("共" + count + "个活动");
        mBannerContent = (LinearLayout) mDialog.findViewById(R.id.banner_list_content);
        // From four banners on, the panel is capped at 500dp and the list scrolls inside it.
        if (count >= 4) {
            mBannerContent.getLayoutParams().height = Utils.dip2px(mContext, 500);
        } else {
            // A 60dp header plus 98dp per banner plus 15dp between banners; for 3 banners this
            // gives 60 + 294 + 30 = 384dp.
            mBannerContent.getLayoutParams().height = Utils.dip2px(mContext, 60 + count * 98 + (count - 1) * 15);
        }

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable takes the radius in pixels, so the corners are 8px on every screen
        // density.
        gd.setCornerRadius(8);
        gd.setColor(mContext.getResources().getColor(R.color.custom_white));
        Utils.setBackground(mBannerContent, gd);
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Returns the wrapped Dialog so the caller can keep configuring it.
     */
    public Dialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mDialog.setOnDismissListener(onDismissListener);
        return mDialog;
    }

    /**
     * It is an inner class so row heights can read the width of the dialog's list view.
     */
    public class HomeBannerListAdapter extends BaseAdapter {

        public List<ShopListModel.ActivityMobile> mData;
        public int mBannerHeight;
        public Context mContext;
        public BannerImgClickListener mBannerImgClickListener;

        public  HomeBannerListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are not exposed through getItem; the dialog's click handler reads mBanners by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setData(List<ShopListModel.ActivityMobile> data, int bannerHeight, BannerImgClickListener clickListener) {
            mData = data;
            mBannerHeight = bannerHeight;
            mBannerImgClickListener = clickListener;
            // Makes the list rebuild its rows for the new data.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimpleDraweeView imageView;
            // A recycled view is reused only if it is already a SimpleDraweeView; anything else is
            // replaced.
            if (convertView == null || !(convertView instanceof SimpleDraweeView)) {
                imageView = new SimpleDraweeView(mContext);
            } else {
                imageView = (SimpleDraweeView) convertView;
            }

            final ShopListModel.ActivityMobile data = mData.get(position);
            final SimpleDraweeView finalImageView = imageView;
            // A banner without an image gets a null URI, so no image is requested.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(data.getImg() == null ? null : Uri.parse(data.getImg()))
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            if (imageInfo != null) {
                                // scale the item height to the list width, keeping the image's aspect ratio
                                float ratio = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
                                ViewGroup.LayoutParams params = finalImageView.getLayoutParams();
                                // Uses the list's measured width; for example, an 800x400 image
                                // (ratio 2) in a 1080px wide list gives a 540px row.
                                params.height = (int) (mBannerListView.getMeasuredWidth() / ratio);
                                finalImageView.setLayoutParams(params);
                            }
                        }
                    })
                    .build();
            imageView.setController(controller);
            // Rounding is applied on every bind, so recycled views are handled the same as new
            // ones.
            WMBanner.setItemImgRound(imageView);

            return imageView;
        }
    }
}

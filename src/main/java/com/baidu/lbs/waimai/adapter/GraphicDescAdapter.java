/*
 * Feeds a list view with a description made of title, text and image entries, choosing one of
 * three row kinds per entry. Image rows ask for a thumbnail scaled to a 200 px height, title rows
 * use an inflated layout, and text rows are TextViews styled in code. Every image view inflated
 * for a new row is also collected in a list that getImageViews returns.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.shopmenu.model.GraDes;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.MySimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import gpt.ExceptionLogger;

import java.util.ArrayList;

public class GraphicDescAdapter extends BaseAdapter {

    /**
     * Each value is the row type Android gets back from getItemViewType, so the values must stay 0
     * to 2, below getViewTypeCount.
     */
    public enum VIEW_TYPE {
        TITLE(0), TEXT(1), IMAGE(2);

        public final int value;

        private VIEW_TYPE(int value) {
            this.value = value;
        }
    }

    private ArrayList<GraDes> items;

    /**
     * Grows only when a new image row is inflated; a recycled image row is not added again, so the
     * list holds one entry per image view ever created.
     */
    private ArrayList<MySimpleDraweeView> imageViews = new ArrayList<MySimpleDraweeView>();
    private Context context;

    public GraphicDescAdapter(ArrayList<GraDes> items, Context context) {
        super();
        this.items = items;
        this.context = context;
    }

    public ArrayList<MySimpleDraweeView> getImageViews() {
        return imageViews;
    }

    @Override
    public int getCount() {
        // When Utils.isNotEmpty rejects the list, the adapter reports zero rows and getDesItem is
        // never reached.
        return Utils.isNotEmpty(items) ? items.size() : 0;
    }

    public GraDes getDesItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getDesItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Image wins over title when an entry claims both; anything that is neither image nor
        // title, text or not, is drawn as a text row.
        return getDesItem(position).isImage() ? VIEW_TYPE.IMAGE.value
                : (getDesItem(position).isTitle() ? VIEW_TYPE.TITLE.value
                        : (getDesItem(position).isText() ? VIEW_TYPE.TEXT.value : VIEW_TYPE.TEXT.value));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        final GraDes item = getDesItem(position);
        if (viewType == VIEW_TYPE.IMAGE.value) {
            MySimpleDraweeView imageView = null;
            // A null convertView means a fresh row, the only point where the image view is added
            // to imageViews.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gra_des_image, null);
                imageView = (MySimpleDraweeView) convertView.findViewById(R.id.image);
                imageViews.add(imageView);
            } else {
                imageView = (MySimpleDraweeView) convertView.findViewById(R.id.image);
            }
            float scale = 1f;
            int width = NumberUtils.toInt(item.getWidth());
            int height = NumberUtils.toInt(item.getHeight());

            try {
                // The height is fitted to 200 px and the width keeps the aspect ratio, e.g. width
                // 400, height 100 gives scale 2.0, so 800 by 200; a height that parses to zero or
                // less leaves scale at 1 and the raw sizes.
                scale = NumberUtils.toInt(item.getHeight()) > 0 ? (200f / NumberUtils.toInt(item.getHeight())) : 1;
                width = (int) (NumberUtils.toInt(item.getWidth()) * scale);
                height = (int) (NumberUtils.toInt(item.getHeight()) * scale);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            // 宽高为0时,需定个默认值
            if (width == 0) {
                width = 200;
            }
            if (height == 0) {
                height = 200;
            }

            // The same width and height go into the thumbnail URL and the decode resize, so the
            // decoded bitmap matches the requested thumbnail.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(
                    Utils.buildThumbnailUrl(item.getValue(), width, height)))
                    .setResizeOptions(new ResizeOptions(width, height)).build();

            if (imageView != null) {
                imageView.setImageRequest(request);
            }
        } else if (viewType == VIEW_TYPE.TITLE.value) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gra_des_title, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.title_txt);
            title.setText(item.getValue());
        } else if (viewType == VIEW_TYPE.TEXT.value) {
            if (convertView == null) {
                // Text rows have no layout file; styling is applied only on creation, since
                // recycled views already carry it.
                convertView = new TextView(context);
                TextView textView = (TextView) convertView;
                textView.setTextColor(context.getResources().getColor(R.color.shop_menu_disk_detail_content));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        context.getResources().getDisplayMetrics()), 1f);
                int pading = Utils.dipToPx(context, 5);
                convertView.setPadding(0, pading, 0, pading);
            }
            TextView textView = (TextView) convertView;
            textView.setText(item.getValue());
        }
        return convertView;
    }
}

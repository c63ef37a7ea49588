/*
 * Fills a list view with description entries (GraDes), each drawn as a title row, a text row or an
 * image. getItemViewType sorts each entry into one of the three VIEW_TYPE values. This lets the
 * list hand getView a recycled view of the matching layout. getView then builds or reuses the row.
 * For image rows, getView scales the entry's width and height so the height becomes 200 with the
 * aspect ratio kept, and requests a sized variant of the image URL. Each freshly inflated image
 * view is recorded so callers can reach it through getImageViews.
 */
package me.ele.star.shopmenu.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.GraDes;
import me.ele.star.shopmenu.widget.MySimpleDraweeView;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class GraphicDescAdapter extends BaseAdapter {

    public Context context;

    public ArrayList<GraDes> descriptions;

    /**
     * Grows by one each time an image row is inflated rather than reused, and is never cleared
     * here.
     */
    public ArrayList<MySimpleDraweeView> imageViews = new ArrayList<>();

    /**
     * Values must run from 0 to one less than the count, since getViewTypeCount returns
     * values().length (3) and the list requires types in that range.
     */
    public enum VIEW_TYPE {
        TITLE(0), TEXT(1), IMAGE(2);

        public final int value;

        private VIEW_TYPE(int value) {
            this.value = value;
        }
    }

    public GraphicDescAdapter(ArrayList<GraDes> descriptions, Context context) {
        this.descriptions = descriptions;
        this.context = context;
    }

    public ArrayList<MySimpleDraweeView> getImageViews() {
        return imageViews;
    }

    @Override
    public int getCount() {
        // Null or empty descriptions give zero rows.
        if (Utils.isNotEmpty(descriptions)) {
            return descriptions.size();
        } else {
            return 0;
        }
    }

    public GraDes getDescription(int position) {
        return descriptions.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getDescription(position);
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
        // The image check comes first, so an entry flagged as both image and title is drawn as an
        // image; an entry with no flag falls back to text.
        if (getDescription(position).isImage()) {
            return VIEW_TYPE.IMAGE.value;
        } else {
            if (getDescription(position).isTitle()) {
                return VIEW_TYPE.TITLE.value;
            }
            if (getDescription(position).isText()) {
                return VIEW_TYPE.TEXT.value;
            }
            return VIEW_TYPE.TEXT.value;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        GraDes des = getDescription(position);
        if (type == VIEW_TYPE.IMAGE.value) {
            MySimpleDraweeView simpleDraweeView;
            // Only newly inflated views are added to imageViews, so a recycled row is not recorded
            // twice.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gra_des_image, null);
                simpleDraweeView = (MySimpleDraweeView) convertView.findViewById(R.id.image);
                imageViews.add(simpleDraweeView);
            } else {
                simpleDraweeView = (MySimpleDraweeView) convertView.findViewById(R.id.image);
            }
            // These raw values remain if the scaling below throws.
            int width = NumberUtils.toInt(des.getWidth());
            int hight = NumberUtils.toInt(des.getHeight());
            try {
                // Scale the image to a height of 200 while keeping its aspect ratio
                float zoom = 1.0f;
                if (NumberUtils.toInt(des.getHeight()) > 0) {
                    // Example: width 600, height 300 gives zoom 200/300, so width 400 and height
                    // 200; a height of 0 or unparsable keeps zoom 1 and the raw width.
                    zoom = 200.0f / ((float) NumberUtils.toInt(des.getHeight()));
                }
                width = (int) (((float) NumberUtils.toInt(des.getWidth())) * zoom);
                hight = (int) (zoom * ((float) NumberUtils.toInt(des.getHeight())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing size yields 0, so the image falls back to 200 on that side, e.g. no width
            // and no height gives a 200x200 request.
            if (width == 0) {
                width = 200;
            }
            if (hight == 0) {
                hight = 200;
            }
            // The same size is used for the URL variant and for Fresco's decode resize.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.getSizedImageUrl(des.getValue(), width, hight))).setResizeOptions(new ResizeOptions(width, hight)).build();
            if (simpleDraweeView != null) {
                simpleDraweeView.setImageRequest(imageRequest);
            }
        } else if (type == VIEW_TYPE.TITLE.value) {
            if (convertView == null) {
                // A recycled title row already has this layout, because only rows of the same view
                // type are passed back.
                convertView = View.inflate(context, R.layout.gra_des_title, null);
            }
            ((TextView) convertView.findViewById(R.id.title_txt)).setText(des.getValue());
        } else if (type == VIEW_TYPE.TEXT.value) {
            if (convertView == null) {
                // Text rows are built in code: 12sp text, 4dp extra line spacing and 5dp padding
                // above and below.
                TextView textView = new TextView(context);
                convertView = textView;
                textView.setTextColor(context.getResources().getColor(R.color.shopmenu_color_333333));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, context.getResources().getDisplayMetrics()), 1.0f);
                int vertical = Utils.dip2px(context, 5.0f);
                textView.setPadding(0, vertical, 0, vertical);
            }
            ((TextView) convertView).setText(des.getValue());
        }
        return convertView;
    }
}

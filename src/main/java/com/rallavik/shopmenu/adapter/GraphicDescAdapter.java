/*
 * Backs a list that renders a rich description as a sequence of title, text and image rows, one
 * per GraDes item. getItemViewType classifies each item, and getView inflates or reuses a row of
 * that type and fills it in. Image rows are scaled to a 200-pixel height and loaded through a
 * Fresco image request. Every image view that gets inflated is also kept in imageViews, so outside
 * code can reach these views after the list is built.
 */
package com.rallavik.shopmenu.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.model.GraDes;
import com.rallavik.shopmenu.widget.MySimpleDraweeView;

import java.util.ArrayList;

public class GraphicDescAdapter extends BaseAdapter {
	/**
	 * The values double as ListView view types, so they must stay between 0 and getViewTypeCount()
	 * - 1. getViewTypeCount() is the number of constants.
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
	 * Grows only when a new image row is inflated, so recycled rows are never added twice.
	 */
	private ArrayList<MySimpleDraweeView> imageViews = new ArrayList<MySimpleDraweeView>();
	
	private Context context;
	
	public GraphicDescAdapter(ArrayList<GraDes> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public ArrayList<MySimpleDraweeView> getImageViews() {
		return imageViews;
	}

	@Override
	public int getCount() {
		// Returns 0 unless Utils.hasContent accepts the list.
		return Utils.hasContent(items) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getDes(position);
	}
	
	public GraDes getDes(int position) {
        return items.get(position);
    }

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
    public int getViewTypeCount() {
        return VIEW_TYPE.values().length;
    }

    @Override
    public int getItemViewType(int i) {
		// Image wins over title, and title wins over text. An item that is none of these still
		// renders as a text row.
		return getDes(i).isImage() ? VIEW_TYPE.IMAGE.value : getDes(i).isTitle() ? VIEW_TYPE.TITLE.value : getDes(i).isText() ? VIEW_TYPE.TEXT.value : VIEW_TYPE.TEXT.value;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		GraDes model = getDes(position);
		MySimpleDraweeView container;
		if (viewType == VIEW_TYPE.IMAGE.value) {
			container = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gra_des_image, null);
                container = (MySimpleDraweeView) convertView.findViewById(R.id.image);
                imageViews.add(container);
            } else {
                // reused row: its image still has to be replaced
                container = (MySimpleDraweeView) convertView.findViewById(R.id.image);
            }
            
            int w = TypeUtil.parseInt(model.getWidth());
            int h = TypeUtil.parseInt(model.getHeight());
            // Scales to a height of 200. A 600 by 400 item gives sc = 200 / 400 = 0.5, so w = 300
            // and h = 200. A height that is not positive keeps sc at 1 and leaves the parsed sizes
            // unchanged.
            float sc = 1;
            try {
                if (TypeUtil.parseInt(model.getHeight()) > 0) sc = (float) 200 / TypeUtil.parseInt(model.getHeight());
                w = (int) (TypeUtil.parseInt(model.getWidth()) * sc);
                h = (int) (TypeUtil.parseInt(model.getHeight()) * sc);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // A size that is still 0 after scaling, for example because it parsed to 0, falls back
            // to 200.
            if (w == 0) w = 200;
            if (h == 0) h = 200;

			// The scaled size goes into both the URL and ResizeOptions, and ResizeOptions bounds
			// the decoded bitmap.
			ImageRequest request = ImageRequestBuilder
					.newBuilderWithSource(
							Uri.parse(Utils.convertURLNew(
                                    model.getValue(), w, h)))
					 .setResizeOptions(new ResizeOptions(w,h))
					.build();
			if (container != null) {
				container.setImageRequest(request);
			}
        } else if (viewType == VIEW_TYPE.TITLE.value) {
            // Title rows reuse convertView, relying on ListView passing in only views of the same
            // type.
            if (convertView == null) {
            	convertView = View.inflate(context, R.layout.gra_des_title, null);
            }
            ((TextView) convertView.findViewById(R.id.title_txt))
                    .setText(model.getValue());
        } else if (viewType == VIEW_TYPE.TEXT.value) {
            TextView textView;
            if (convertView == null) {
                // Text rows are plain TextViews built in code, with 12sp text, 4dp extra line
                // spacing and 5dp top and bottom padding. A reused view keeps this styling, so
                // only its text changes.
                textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.shopmenu_color_333333));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        4, context.getResources().getDisplayMetrics()), 1);
                int m = Utils.dip2px(context, 5.0F);
                textView.setPadding(0, m, 0, m);
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(model.getValue());
            // For a newly built text row, this makes the TextView itself the returned row view.
            convertView = textView;
        }
        return convertView;
	}
}

/*
 * Renders a selectable list of UrlResult entries, each row an icon with a message text. getView
 * picks the icon URL by selection state: selectedUrl for selected rows and url for the others. It
 * hides the icon when that URL is null and mirrors the selection onto the text view's selected
 * state. Small helpers change visibility or selection only when the value differs, and they ignore
 * null views. Image URLs that contain size placeholders are filled before loading.
 */
package app.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.base.SelectableGroupAdapter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class WelfareAdapter extends SelectableGroupAdapter2<UrlResult> {

    /**
     * Row layout inflated for new rows; it must contain the welfare_item_icon and
     * welfare_item_text views.
     */
    public int layoutId;

    public WelfareAdapter(Context ctx, int layoutId) {
        super(ctx);
        this.layoutId = layoutId;
    }

    private void hide(final View view) {
        if (view != null) {
            int visibility = view.getVisibility();
            if (visibility != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void show(final View view) {
        if (view != null) {
            int visibility = view.getVisibility();
            if (visibility != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void select(final View view) {
        if (view != null && !view.isSelected()) {
            view.setSelected(true);
        }
    }

    private void unselect(final View view) {
        if (view != null && view.isSelected()) {
            view.setSelected(false);
        }
    }

    private void setLabelText(final TextView labelView, final String text) {
        if (labelView != null) {
            labelView.setText(text);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UrlResult welfare = this.getItem(position);
        // A null item returns convertView unchanged, which is null when no view was recycled.
        if (welfare != null) {
            ViewHolder holder;
            // A recycled view whose tag is not a ViewHolder cannot be reused, so a fresh row is
            // inflated.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                convertView = View.inflate(this.mContext, layoutId, null);
                holder.icon = (SimpleDraweeView) convertView.findViewById(ShopMenuResources.IdRes2.welfare_item_icon);
                holder.text = (TextView) convertView.findViewById(ShopMenuResources.IdRes2.welfare_item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            setLabelText(holder.text, welfare.getMsg());

            // Both branches set the icon visibility and the text selection every time, so a
            // recycled row never keeps the previous item's state.
            if (this.isSelected(position)) {
                if (welfare.getSelectedUrl() != null) {
                    String url = welfare.getSelectedUrl();
                    holder.icon.setImageURI(Uri.parse(resolveImageUrl(url)));
                    show(holder.icon);
                } else {
                    hide(holder.icon);
                }
                select(holder.text);
            } else {
                if (welfare.getUrl() != null) {
                    String url = welfare.getUrl();
                    holder.icon.setImageURI(Uri.parse(resolveImageUrl(url)));
                    show(holder.icon);
                } else {
                    hide(holder.icon);
                }
                unselect(holder.text);
            }
        }
        return convertView;
    }

    // Fills the width/height placeholders of the image url with a fixed size.
    private String resolveImageUrl(String url) {
        // An empty URL, or one with neither placeholder, is returned as is. A URL that contains
        // only the width placeholder still goes to fillImageSize with 150 by 150.
        if (TextUtils.isEmpty(url) || !(url.contains("<wm[width]wm>") || url.contains("<wm[height]wm>"))) {
            return url;
        }
        return Utils.fillImageSize(url, 150, 150);
    }

    public static class ViewHolder {
        public SimpleDraweeView icon;
        public TextView text;

        /**
         * Private, but the enclosing adapter can still call it, so holders are created only in
         * getView.
         */
        private ViewHolder() {

        }
    }
}

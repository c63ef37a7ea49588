/*
 * Builds a new view each time AMap asks for a marker's window: a white vertical LinearLayout with
 * a dark title line and a lighter description line below it.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/** A marker's info window: its title over its description (a callout's). */
public class InfoWindowAdapter implements AMap.InfoWindowAdapter {
    private final Context context;

    public InfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setTextColor(0xFF333333);
        title.setText(marker.getTitle());
        layout.addView(title);
        // A null or empty snippet adds no second line, so a marker without a description shows
        // only its title.
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            TextView snippet = new TextView(context);
            snippet.setTextColor(0xFF666666);
            snippet.setText(marker.getSnippet());
            layout.addView(snippet);
        }
        return layout;
    }

    /**
     * getInfoWindow always returns a full view, so no separate contents view is built here.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}

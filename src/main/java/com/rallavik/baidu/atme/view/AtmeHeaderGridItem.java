/*
 * One cell of the header grid: an icon sized to itemSize, a title, an optional description, and
 * either a highlighted rosy text or a red dot. setData rebinds every part from a UserCenterList
 * entry, so the same cell can be reused for new data, and it tags four known types for visual
 * event tracking.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.fragment.AtmeFragment;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;

import trace.DynamicRedDotManager;

public class AtmeHeaderGridItem extends RelativeLayout {
    private float itemSize;
    private SimpleDraweeView icon;

    private TextView titleText;
    private TextView descText;
    private TextView rosyText;

    private ImageView redDot;

    /**
     * AtmeHeaderGridLayout builds cells with this constructor; itemSize is assigned before
     * initView because initView sizes the icon square from it, e.g. 25dp at 3x density gives 75px.
     */
    public AtmeHeaderGridItem(Context context, float size) {
        super(context);
        this.itemSize = size;
        initView(context);
    }

    public AtmeHeaderGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, AtmeResources.Layout.atme_header_grid_item_view, this);
        icon = (SimpleDraweeView) findViewById(AtmeResources.Id.atme_header_grid_item_icon);
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        layoutParams.width = (int)itemSize;
        layoutParams.height = (int)itemSize;
        icon.setLayoutParams(layoutParams);
        titleText = (TextView) findViewById(AtmeResources.Id.atme_header_grid_item_text);
        redDot = (ImageView) findViewById(AtmeResources.Id.atme_header_grid_item_red_dot);

        descText = (TextView) findViewById(AtmeResources.Id.atme_header_grid_item_tips);
        rosyText = (TextView) findViewById(AtmeResources.Id.atme_header_grid_item_rosy_text);
    }

    private Context context;

    public void setData(UserCenterInfoModel.UserCenterList data) {
        // An empty icon URL clears the image the cell showed before, which matters when cells are
        // reused.
        if (!WMUtils.isEmpty(data.getIcon())) {
            icon.setImageURI(Uri.parse(data.getIcon()));
        } else {
            icon.setImageURI((Uri) null);
        }
        titleText.setText(data.getName());

        // When a description has no colour, the previous text colour stays; otherwise the colour
        // is parsed with #999999 passed as the fallback.
        if (!WMUtils.isEmpty(data.getDesc())) {
            descText.setText(data.getDesc());
            descText.setVisibility(VISIBLE);
            if (!WMUtils.isEmpty(data.getDesc_color())) {
                descText.setTextColor(Utils.parseColorSafe(data.getDesc_color(), "#999999"));
            }
        } else {
            descText.setVisibility(GONE);
        }

        // rosy text
        if (!TextUtils.isEmpty(data.getRosy())) {
            // Rosy text takes precedence: the red dot is hidden, and a level show statistic is
            // sent on every bind that carries rosy text.
            rosyText.setVisibility(VISIBLE);
            redDot.setVisibility(INVISIBLE);
            rosyText.setText(data.getRosy());
            AtmeFragment.sendLevelShowStatistic(data.getType(), data.getRosy());
        } else {
            rosyText.setVisibility(GONE);
            // Without rosy text, the red dot follows DynamicRedDotManager's state for this entry's
            // type.
            if (DynamicRedDotManager.getInstance().hasRedDot(data.getType())) {
                redDot.setVisibility(VISIBLE);
            } else {
                redDot.setVisibility(INVISIBLE);
            }
        }

        // getType must be non-null here because equals is called on it; types other than these
        // four get no visual event tag.
        if (data.getType().equals("favorite")) {
            UTVisualEvent.setViewVisualEvent(context, this, "Button_Collection", null);
        } else if (data.getType().equals("wmwallet")) {
            UTVisualEvent.setViewVisualEvent(context, this, "Button_Wallet", null);
        } else if (data.getType().equals("bemyguest")) {
            UTVisualEvent.setViewVisualEvent(context, this, "Button_Treat", null);
        } else if (data.getType().equals("collectionpointcard")) {
            UTVisualEvent.setViewVisualEvent(context, this, "Button_CollectCard", null);
        }
    }

}

/*
 * Renders one cell of a header grid from a UserCenterList entry: an icon, a name, an optional tip
 * line, and either a text badge or a red dot. The view is inflated once, and setData can be called
 * again to rebind it, so each branch resets the visibility it controls.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.RedDotManager2;

import me.ele.star.atme.R;
import me.ele.star.atme.fragment.AtmeFragment;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class AtmeHeaderGridItem extends RelativeLayout {

    public SimpleDraweeView iconView;
    public TextView titleText, tipsText, rosyText;
    public ImageView redDotView;
    public Context context;
    /**
     * Side length in pixels for the square icon. It is truncated to int when applied, so 40.7
     * becomes 40.
     */
    public float iconSize;

    public AtmeHeaderGridItem(Context context,float iconSize) {
        super(context);
        // Assigned before initView because initView sizes the icon from this field.
        this.iconSize = iconSize;
        initView(context);
    }

    public AtmeHeaderGridItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.atme_header_grid_item_view, this);
        iconView = (SimpleDraweeView) findViewById(R.id.atme_header_grid_item_icon);
        // Width and height are both overridden so the icon is always square at iconSize.
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = (int) iconSize;
        layoutParams.height = (int) iconSize;
        iconView.setLayoutParams(layoutParams);
        titleText = (TextView) findViewById(R.id.atme_header_grid_item_text);
        redDotView = (ImageView) findViewById(R.id.atme_header_grid_item_red_dot);
        tipsText = (TextView) findViewById(R.id.atme_header_grid_item_tips);
        rosyText = (TextView) findViewById(R.id.atme_header_grid_item_rosy_text);
    }

    /**
     * data must not be null. An empty icon URL clears the image the view showed before.
     */
    public void setData(UserCenterInfoModel.UserCenterList data) {
        // An empty icon URL sets a null URI, so the cell does not keep an icon from an earlier
        // binding.
        if (!CommonUtils.isStringEmpty(data.getIcon())) {
            //初始化Item的ICON
            iconView.setImageURI(Uri.parse(data.getIcon()));
        } else {
            iconView.setImageURI((Uri) null);
        }
        titleText.setText(data.getName());
        if (!CommonUtils.isStringEmpty(data.getDesc())) {
            tipsText.setText(data.getDesc());
            tipsText.setVisibility(VISIBLE);
            // An empty colour string leaves whatever text colour the tip already had. Otherwise
            // the colour is parsed with "#999999" passed as the second argument.
            if (!CommonUtils.isStringEmpty(data.getDesc_color())) {
                tipsText.setTextColor(Utils.parseColor(data.getDesc_color(), "#999999"));
            }
        } else {
            tipsText.setVisibility(GONE);
        }

        // A non-empty rosy text takes priority: the badge is shown, the red dot is hidden and a
        // show statistic is sent. The red-dot flag, keyed by the entry's type, is checked only
        // when there is no rosy text.
        if (!TextUtils.isEmpty(data.getRosy())) {
            rosyText.setVisibility(VISIBLE);
            redDotView.setVisibility(INVISIBLE);
            rosyText.setText(data.getRosy());
            AtmeFragment.trackEntryShow(data.getType(), data.getRosy());
        } else {
            rosyText.setVisibility(GONE);
            if (RedDotManager2.getInstance().hasRedDot(data.getType())) {
                redDotView.setVisibility(VISIBLE);
            } else {
                redDotView.setVisibility(INVISIBLE);
            }
        }
    }


}

/*
 * Shows one user-center entry as a grid cell: it inflates a layout with an icon, a label, a tip
 * line, a highlight text and a red dot, then fills them from the entry. Callers must call setData
 * after construction, and may call it again on the same cell. The highlight text and the red dot
 * are never shown together. When the entry has highlight text, that text is shown and a display
 * stat is sent. Otherwise the red dot follows RedDotManager's state for the entry's type.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.AtmeFragment;
import com.baidu.lbs.waimai.manager.RedDotManager;
import me.ele.star.atme.model.UserCenterInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class AtmeHeaderGridItem extends RelativeLayout {

    private SimpleDraweeView iconView;
    private TextView textView;
    private ImageView redDotView;
    private Context context;
    private TextView rosyTextView;
    private TextView tipsView;

    public AtmeHeaderGridItem(Context context) {
        super(context);
        initView(context);
    }

    public AtmeHeaderGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors route here, so every view field is set before setData can run. Inflating
     * with this as root attaches the layout's children directly to this RelativeLayout.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.atme_header_grid_item_view, this);
        iconView = (SimpleDraweeView) findViewById(R.id.atme_header_grid_item_icon);
        textView = (TextView) findViewById(R.id.atme_header_grid_item_text);
        redDotView = (ImageView) findViewById(R.id.atme_header_grid_item_red_dot);
        tipsView = (TextView) findViewById(R.id.atme_header_grid_item_tips);
        rosyTextView = (TextView) findViewById(R.id.atme_header_grid_item_rosy_text);
    }

    public void setData(UserCenterInfoModel.UserCenterList item) {

        if (!CommonUtils.isEmptyText(item.getIcon())) {
            iconView.setImageURI(Uri.parse(item.getIcon()));
        } else {
            // The grid refills cells in place, so clearing with a null Uri keeps an entry without
            // an icon from showing the previous entry's image.
            iconView.setImageURI((Uri) null);
        }
        textView.setText(item.getName());

        if (!CommonUtils.isEmptyText(item.getDesc())) {
            tipsView.setText(item.getDesc());
            tipsView.setVisibility(VISIBLE);

            // Without a desc_color the tip keeps its current color, which on a reused cell may
            // come from an earlier entry. The string #999999 is passed to parseColor alongside the
            // given value.
            if (!CommonUtils.isEmptyText(item.getDesc_color())) {
                tipsView.setTextColor(Utils.parseColor(item.getDesc_color(), "#999999"));
            }
        } else {
            // INVISIBLE rather than GONE, so the tip line still takes up its space when empty.
            tipsView.setVisibility(INVISIBLE);
        }

        if(!TextUtils.isEmpty(item.getRosy())){
            rosyTextView.setVisibility(VISIBLE);
            redDotView.setVisibility(INVISIBLE);
            rosyTextView.setText(item.getRosy());
            // The stat is sent on every setData call with highlight text, so each rerender of the
            // grid reports the display again.
            AtmeFragment.sendExtShowStats(item.getType(), item.getRosy());
        }else{
            // GONE releases the highlight text's space, while the red dot uses INVISIBLE, which
            // keeps its space whether shown or not.
            rosyTextView.setVisibility(GONE);
            if(RedDotManager.getInstance().isShowRedDot(item.getType())){
                redDotView.setVisibility(VISIBLE);
            }else{
                redDotView.setVisibility(INVISIBLE);
            }
        }
    }
}

/*
 * Shows one shop entry with an icon and a name. setData hides each part whose value is empty and
 * loads the icon through ImageLoader.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;

public class HomeSubjectShopInfoLayout extends RelativeLayout {

    private AnyShapeImageView iconImage;
    private TextView nameText;
    private Context context;

    public HomeSubjectShopInfoLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HomeSubjectShopInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HomeSubjectShopInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.item_subject_shop_view, this);
        iconImage = (AnyShapeImageView) findViewById(R.id.item_subject_shop_icon);
        nameText = (TextView) findViewById(R.id.item_subject_shop_name);
    }

    /**
     * A non-empty URL shows the icon at full opacity and starts loading it. An empty name hides
     * the text view.
     */
    public void setData(String iconUrl, String name) {
        if (!TextUtils.isEmpty(iconUrl)) {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setAlpha(1.0f);
            ImageLoader.displayImage(iconUrl, iconImage);
        } else {
            iconImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(name)) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(name);
        } else {
            nameText.setVisibility(View.GONE);
        }
    }
}

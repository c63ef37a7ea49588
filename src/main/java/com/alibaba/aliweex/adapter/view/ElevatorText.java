/*
 * A LinearLayout that inflates a layout holding an icon and a label and switches between two
 * looks: select shows the icon and applies selectedColor, and deselect hides the icon while
 * keeping its space and applies normalColor.
 */
package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.aliweex.ResourceIds;

public class ElevatorText extends LinearLayout {
    private ImageView icon;
    private TextView text;
    private String selectedColor;
    private String normalColor;

    public ElevatorText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.huichang_tbelevatortext_layout, this, true);
        icon = (ImageView) findViewById(ResourceIds.ViewIds.loc_icon);
        text = (TextView) findViewById(ResourceIds.ViewIds.loc_text);
    }

    public ElevatorText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElevatorText(Context context) {
        this(context, null);
    }

    public void setText(String value) {
        text.setText(value);
    }

    /**
     * Colors are parsed with Color.parseColor on every call, so setSelectedColor and
     * setNormalColor must first receive a value it accepts, such as #RRGGBB.
     */
    public void select() {
        icon.setVisibility(View.VISIBLE);
        text.setTextColor(Color.parseColor(selectedColor));
    }

    public void deselect() {
        // INVISIBLE rather than GONE keeps the label from shifting when the selection changes.
        icon.setVisibility(View.INVISIBLE);
        text.setTextColor(Color.parseColor(normalColor));
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }
}

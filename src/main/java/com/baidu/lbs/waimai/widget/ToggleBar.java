/*
 * Two-tab toggle in which a left and a right bar, each with a label and an underline, share one
 * click listener, and setCurrpage switches the visual state. Page 0 shows the left label in red
 * with only the left line, and page 1 does the mirror image; each page sends its own statistic
 * event. Afterwards the registered OnPageChangedListener, if there is one, is told the page.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

public class ToggleBar extends LinearLayout {

    public interface OnPageChangedListener {

        public void onPageChanged(int position);
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * initViews attaches it to both bars.
     */
    private View.OnClickListener tabClickListener =new ToggleBarClickListener(this);


    int currentPage;

    private TextView onlinePayView;
    private TextView enterprisePayView;
    private LinearLayout leftBar;
    private View leftLine;
    private View rightLine;
    private LinearLayout rightBar;

    private Resources resources;

    private OnPageChangedListener pageChangedListener;

    public ToggleBar(Context context) {
        super(context);
        initViews(context);
    }

    public ToggleBar(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        initViews(context);
    }

    public ToggleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Cached before inflation and used by the text and colour setters below.
        resources = getResources();
        inflate(context, R.layout.recharge_toggle_bar, this);
        onlinePayView = (TextView) findViewById(R.id.online_pay);
        leftBar = (LinearLayout) findViewById(R.id.ll_left_bar);
        rightBar = (LinearLayout) findViewById(R.id.ll_right_bar);
        enterprisePayView = (TextView) findViewById(R.id.enterprise_pay);
        leftLine = findViewById(R.id.view_left_line);
        rightLine = findViewById(R.id.view_right_line);
        leftBar.setOnClickListener(tabClickListener);
        rightBar.setOnClickListener(tabClickListener);
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public void setLeftText(int resId) {
        onlinePayView.setText(resources.getString(resId));
    }

    public void setRightText(int resId) {
        enterprisePayView.setText(resources.getString(resId));
    }

    public void setCurrpage(int currpage) {
        this.currentPage=currpage;
        // Values other than 0 and 1 change no colours or lines and send no statistic, but they are
        // still stored and passed to the listener.
        if (currentPage == 0) {
            onlinePayView.setTextColor(resources.getColor(R.color.waimai_red));
            enterprisePayView.setTextColor(resources.getColor(R.color.address_list_text));
            leftLine.setVisibility(VISIBLE);
            rightLine.setVisibility(INVISIBLE);
            StatUtils.sendStatistic("pay recharge-PV", "ready");
        } else if (currentPage == 1) {
            enterprisePayView.setTextColor(resources.getColor(R.color.waimai_red));
            onlinePayView.setTextColor(resources.getColor(R.color.address_list_text));
            leftLine.setVisibility(INVISIBLE);
            rightLine.setVisibility(VISIBLE);
            StatUtils.sendStatistic("recharge-PV", "ready");
        }
        // Also called when the page is set again to its current value, since nothing compares it
        // with the old page.
        if(pageChangedListener!=null){
            pageChangedListener.onPageChanged(currentPage);
        }
    }

    public void setPageChangedListener(OnPageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }


}

/*
 * A relative layout that shows one meal card transaction. The constructors inflate the layout and
 * keep its title, time and amount text views, and setData fills them from a TransInfo. The
 * transaction type chooses the amount's sign and text color.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.MealCardDetailModel;

public class TransDetailView extends RelativeLayout
{

    private TextView titleView;
    private TextView timeView;
    private TextView amountView;

    /**
     * 不带参数的构造函数
     * @param context 上下文对象
     */
    public TransDetailView(Context context)
    {
        super(context);
        initView(context);
    }

    /**
     * 带有参数的构造函数
     * @param context 上下文对象
     * @param attrs 参数列表
     */
    public TransDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public TransDetailView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 填充交易信息
     * @param info
     */
    public void setData(MealCardDetailModel.TransInfo info)
    {
        // 类型 2 和 3 显示为负数
        if (2 == info.getTransType() || 3 == info.getTransType())
        {
            amountView.setTextColor(Color.parseColor("#333333"));
            // The sign is put in front of the amount text exactly as the model returns it, with no
            // number formatting.
            amountView.setText("-" + info.getAmount());
        }
        // 其他的是+
        else
        {
            amountView.setTextColor(Color.parseColor("#f0142d"));
            amountView.setText("+" + info.getAmount());
        }
        titleView.setText(info.getTransTitle());
        timeView.setText(info.getCreateTime());
    }

    /**
     * 将视图添加到组件中
     * @param context 上下文
     */
    private void initView(Context context)
    {
        // Inflating with this view as the root attaches the layout's views under it, so the
        // findViewById calls below can find them. Each constructor runs this, so the views exist
        // before setData is called.
        inflate(context, R.layout.trans_detail_view, this);
        titleView = (TextView) findViewById(R.id.trans_title);
        timeView = (TextView) findViewById(R.id.trans_time);
        amountView = (TextView) findViewById(R.id.trans_amount);
    }

}

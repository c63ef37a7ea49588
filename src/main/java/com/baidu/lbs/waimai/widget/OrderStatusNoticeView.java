/*
 * Notice view whose layout id is passed to BaseNoticeView. Tapping the notice text hides the whole
 * view, and setNoticeMsg changes the message.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class OrderStatusNoticeView extends BaseNoticeView {

    private TextView noticeText;
    public OrderStatusNoticeView(Context context) {
        super(context, R.layout.order_status_notice_layout);
        initViews();
    }

    public OrderStatusNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.order_status_notice_layout);
        initViews();
    }

    /**
     * clickListener is set by a field initializer, which runs before the constructor body calls
     * this method, so it is not null here.
     */
    public void initViews() {
        noticeText = (TextView) viewRoot.findViewById(R.id.notice);
        noticeText.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.notice:
                    OrderStatusNoticeView.this.hide();
                    break;
            }
        }
    };
    
    public void setNoticeMsg(String msg) {
        if (noticeText != null) {
            noticeText.setText(msg);
        }
    }
}

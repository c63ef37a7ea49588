/*
 * Supplies the expand and collapse row for an address list group. While hidden, the row shows how
 * many addresses remain with a down arrow; otherwise it shows a collapse label with an up arrow.
 * Any tap posts a CHANGE_LOAD_MORE_HIDE event on the default EventBus, leaving state changes to
 * whatever handles that event. Its child rows are blank placeholder views.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.event.MessageEvent;
import me.ele.star.waimaihostutils.model.AddressItemModel;

import de.greenrobot.event.EventBus;

public class LoadMoreAddressGroup extends GroupItem<AddressItemView, AddressItemModel> {
    private Context mContext;
    /**
     * 加载更多组件是否隐藏标识（默认隐藏）
     */
    private boolean mIsHide = true;
    /**
     * 隐藏数量
     */
    private int mHideNum = 0;

    public LoadMoreAddressGroup(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * setIsHide and setHideNum take effect only the next time getGroupView builds the row.
     */
    public void setIsHide(boolean isHide) {
        this.mIsHide = isHide;
    }

    public void setHideNum(int hideNum) {
        this.mHideNum = hideNum;
    }

    @Override
    public View getGroupView() {
        // A new view is inflated without a parent on every call, so the label always reflects the
        // current field values.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.change_load_more_group_item, null);

        TextView textView = (TextView) itemView.findViewById(R.id.change_load_more_text);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.change_load_more_arrow);
        // With mIsHide true and mHideNum 3, the label reports 3 more delivery addresses. The count
        // is shown exactly as set, even 0.
        if (mIsHide) {
            textView.setText("还有" + mHideNum + "个收货地址");
            imageView.setImageResource(R.drawable.change_load_more_down_arrow);
        } else {
            textView.setText("收起");
            imageView.setImageResource(R.drawable.change_load_more_up_arrow);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries an empty payload, so only its type signals the tap.
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CHANGE_LOAD_MORE_HIDE));
            }
        });
        return itemView;
    }

    @Override
    public View getChildView(int childPosition, View reuseView, ViewGroup parent) {
        // Each child is a blank layout inflated anew on every call, and reuseView is ignored.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.none_view, null);
        return itemView;
    }
}

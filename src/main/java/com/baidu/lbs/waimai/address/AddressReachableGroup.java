/*
 * Group of deliverable addresses in the address picker. It draws a grey header with a range icon
 * and reports which child matches the currently chosen address id, so the group adapter can mark
 * that row.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.SelectableGroupItem;
import me.ele.star.waimaihostutils.model.AddressItemModel;

import java.util.List;

public class AddressReachableGroup extends SelectableGroupItem<AddressSelectItemView, AddressItemModel> {
    
    /**
     * Id of the address to mark; it may be null, in which case no child is reported as selected.
     */
    String mSelectId;
    public AddressReachableGroup(Context context,String selectId) {
        super(context);
        mSelectId=selectId;
    }
    /**
     * Changing it affects only later getSelectChildPos calls; the header view is not touched.
     */
    public void setSelectId(String selectId){
    	mSelectId=selectId;
    }
    @Override
    public View getGroupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_listview_group_item, null);
        TextView title = (TextView) view.findViewById(R.id.group_title);
        ImageView hint_view = (ImageView) view.findViewById(R.id.address_hint);
        hint_view.setBackgroundResource(R.drawable.address_range);
        hint_view.setVisibility(View.VISIBLE);
        title.setText("可选收货地址");
        title.setTextColor(Color.parseColor("#A9A9A9"));
        return view;
    }

    @Override
    public int getSelectChildPos() {
        if (mSelectId==null){
        	return -1;
        }else{
            List<AddressItemModel> list=this.getData();
            if (list==null||list.size()==0){
            	return -1;
            }else{
            	for(int index=0;index<list.size();index++){
                	if(mSelectId.equals(list.get(index).getId())){
                		return index;
                	}
                }
            	return -1;
            }

        }
    }
}

/*
 * Feeds a list of letter strings to a list view, one row per string. Each row's text view carries
 * its position as a tag, so the shared click listener can tell which letter was tapped. setData
 * and setSelection both store their value and then trigger a redraw.
 */
package com.baidu.lbs.waimai.change;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import java.util.List;

public class CityListLetterAdapter extends BaseAdapter{

	public Context mContext;
	public LayoutInflater mInflater;
	public List<String> firstLetterList;
	/**
	 * Set only through setSelection; getView compares it with each row position.
	 */
	public int mClickPos=0;
	public TextView letterItem;

    public View.OnClickListener mTextClickListener = null;
    
	public CityListLetterAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
	}

	public void setData(List<String> firstLetterList){
		this.firstLetterList = firstLetterList;

		notifyDataSetChanged();
	}

    /**
     * The listener is attached only when a row is inflated, so call this before the first getView
     * or earlier rows won't respond.
     */
    public void setTextClickListener(View.OnClickListener listener) {
        mTextClickListener = listener;
    }

	@Override
	public int getCount() {
		int count = 0;
		// A null list counts as empty, so a list view bound before setData gets zero rows.
		if(firstLetterList != null){
			count = firstLetterList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return firstLetterList == null ? null : firstLetterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.citylist_letter_list, null);
			letterItem = (TextView) convertView.findViewById(R.id.shoplist_citylist_letter_item);
            letterItem.setOnClickListener(mTextClickListener);
		}
		if (firstLetterList == null || firstLetterList.size() <= 0) {
			return convertView;
		} else {
			letterItem.setText( firstLetterList.get(position) );
            // The position tag lets one listener read which row was tapped through v.getTag().
            letterItem.setTag( position );
			if (mClickPos == position) {
			}
		}

		return convertView;
	}
	public void setSelection(int postion) {
		mClickPos = postion;
		notifyDataSetChanged();
	}


}

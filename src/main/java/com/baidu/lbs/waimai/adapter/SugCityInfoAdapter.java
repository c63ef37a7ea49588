/*
 * Shows city suggestions for a search keyword, each row a SugCityInfoItemVIew given the city and
 * the keyword. setData replaces both and refreshes the list at once; a row click passes its city
 * to the listener set with setCityItemClickListener and sends a click stat.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.address.SugCityInfoItemVIew;
import com.baidu.lbs.waimai.change.CityItemModel;
import com.baidu.lbs.waimai.change.CityListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class SugCityInfoAdapter extends BaseAdapter {

    public List<CityItemModel.CityInfo> mData;
    public Context mContext;
    public LayoutInflater mInflater;
    public CityListAdapter.CityItemClickListener cityItemClickListener;
    public String mKeyWord;

    public SugCityInfoAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null or empty list becomes a new empty list and a null or empty keyword becomes "", so
     * rows never receive a null keyword.
     */
    public void setData(List<CityItemModel.CityInfo> ls, String keyWord) {
        if (Utils.isNotEmpty(ls)){
            mData = ls;
        } else {
            mData = new ArrayList<>();
        }
        if (TextUtils.isEmpty(keyWord)) {
            mKeyWord = "";
        } else {
            mKeyWord = keyWord;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = 0;
        if (Utils.isNotEmpty(mData)){
            size = mData.size();
        }
        return size;
    }

    @Override
    public CityItemModel.CityInfo getItem(int i) {
        // Returns null rather than throwing: with 3 cities, i = 3 or i = -1 both give null.
        if (Utils.isNotEmpty(mData) == false || i < 0 || mData.size() <= i) {
            return null;
        }
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        SugCityInfoItemVIew contentView = null;
        if (convertView != null && convertView instanceof SugCityInfoItemVIew) {
            contentView = (SugCityInfoItemVIew) convertView;
        } else {
           contentView = new SugCityInfoItemVIew(mContext);
        }

        // Captured per bind, so a recycled row's new listener reports the city it now shows.
        final CityItemModel.CityInfo cityInfo = getItem(i);
        contentView.setData(cityInfo, mKeyWord);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click neither notifies anyone nor sends the stat.
                if (cityItemClickListener != null) {
                    cityItemClickListener.notifyItemWhenClick(cityInfo);
                    StatReporter2.sendEventSimple(
                        String.format("searchcitypg.sugbtn", i), "click");
                }
            }
        });
        return contentView;
    }

    public void setCityItemClickListener(CityListAdapter.CityItemClickListener listener) {
        cityItemClickListener = listener;
    }
}

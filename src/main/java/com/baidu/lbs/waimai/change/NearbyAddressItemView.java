/*
 * Lays out nearby addresses as wrapping, tappable text chips inside a FlexboxLayout inflated from
 * a layout resource. The list overload of setItemModel rebuilds the chips, one per address model.
 * Tapping a chip hides the soft keyboard, then 100 ms later opens the home screen at that
 * address's coordinates and city and reports a click statistic. The per-position override does
 * nothing, so chips come only from the list overload.
 */
package com.baidu.lbs.waimai.change;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.model.NearbyTaskModel;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class NearbyAddressItemView extends BaseListItemView<NearbyTaskModel.AddressModel> {

    public Context mContext;
    public FlexboxLayout fbl_nearby;

    public NearbyAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NearbyAddressItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * A null list leaves the current chips in place. A non-null list clears them first, so an
     * empty list shows no chips.
     */
    public void setItemModel(List<NearbyTaskModel.AddressModel> models) {
        if (models != null) {
            fbl_nearby.removeAllViews();
            for (NearbyTaskModel.AddressModel model : models) {
                TextView tv = createNewFlexItemTextView(model);
                fbl_nearby.addView(tv);
            }
        }
    }

    /**
     * Binding one model by position has no effect; the whole list must go through the other
     * overload.
     */
    @Override
    public void setItemModel(NearbyTaskModel.AddressModel model, int position) {

    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.change_nearby_address_item, this);
        fbl_nearby = (FlexboxLayout) findViewById(R.id.fbl_nearby);
    }

    private TextView createNewFlexItemTextView(final NearbyTaskModel.AddressModel addressModel) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.waimai_theme_text_title_333333));
        textView.setBackgroundResource(R.drawable.search_history_tab_bgd);
        // The address id is stored as the view tag; nothing in this class reads it back.
        textView.setTag(addressModel.getId());
        // The label falls back from name to short address to full address. If all three are empty,
        // the chip shows an empty string. The same label is passed to the home screen as the
        // address text.
        String location_name = "";
        if (!TextUtils.isEmpty(addressModel.getName())) {
            location_name = addressModel.getName();
        } else if (!TextUtils.isEmpty(addressModel.getShort_address())) {
            location_name = addressModel.getShort_address();
        } else if (!TextUtils.isEmpty(addressModel.getAddress())) {
            location_name = addressModel.getAddress();
        }
        textView.setText(location_name);
        final String address = location_name;
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the keyboard needs an Activity, so that step is skipped for any other
                // kind of context.
                if (NearbyAddressItemView.this.getContext() instanceof Activity) {
                    CommonUtils.hideSoftInput((Activity) NearbyAddressItemView.this.getContext());
                }

                // Navigation and the statistic are posted to this view's message queue and run 100
                // ms after the tap. By then the keyboard-hide call has already been made.
                NearbyAddressItemView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment.toHome((Activity)NearbyAddressItemView.this.getContext(),addressModel.getLatitude(),addressModel.getLongitude(),address, addressModel.getCityId(), addressModel.getCityName());
                        StatReporter2.sendStatistic("addresschangepg.nearbyaddress", "click");
                    }

                }, 100);
            }
        });
        // Chip sizes are given in dp and converted to pixels: 12 dp horizontal padding, content
        // width with a fixed 30 dp height, 5 dp side margins, and a 13 dp top margin that spaces
        // wrapped rows apart.
        int padding_10dp = CommonUtils.dipToPx(mContext, 12);
        ViewCompat.setPaddingRelative(textView, padding_10dp, 0, padding_10dp, 0);
        FlexboxLayout.LayoutParams pa = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                CommonUtils.dipToPx(mContext, 30));
        int margine_5dp = CommonUtils.dipToPx(mContext, 5);
        pa.setMargins(margine_5dp, CommonUtils.dipToPx(mContext, 13), margine_5dp, 0);
        textView.setLayoutParams(pa);
        return textView;
    }


}

/*
 * Binds one AddressItemModel to a delivery-address row showing the description, name, gender
 * label, phone and a selected marker, and greys the row out when the address's in_regions value is
 * not 1. Both constructors go through init, which inflates the layout and finds the child views
 * that setItemModel later fills. Tapping the row starts a SetDefaultAddressTask when the address
 * has an id and posts an ON_ADDRESS_SELECT MessageEvent carrying the model; tapping the edit area
 * posts ON_ADDRESS_EDIT. The click listeners read the mModel field, so they act on whichever model
 * was bound last.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.AddressItemModel;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.order.OrderResources;

import de.greenrobot.event.EventBus;

import trace.SetDefaultAddressTask;

import java.util.Hashtable;

/**
 * 地址选择列表的item
 */
public class AddressSelectItemView extends BaseListItemView<AddressItemModel> {
    private Context mContext;
    private Resources mResources;
    private ImageView mSelectIcon;
    private View address_divider_line;
    private RelativeLayout mEditLayout;
    /**
     * Holds the latest default-address task started by a row click; each click replaces it.
     */
    private SetDefaultAddressTask mSetDefaultAddressTask;

    //地址详细信息
    private TextView mDesc;
    //收货人姓名
    private TextView mUserName;
    //收货人性别
    private TextView mUserSex;
    //收货人电话
    private TextView mUserPhone;
    //编辑按钮
    private ImageView mEditView;
    /**
     * The model last passed to setItemModel, read by the click listeners at click time.
     */
    private AddressItemModel mModel;

    public AddressSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressSelectItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mResources = mContext.getResources();
        // The layout is inflated into this view itself, so the findViewById calls below search its
        // children.
        inflate(mContext, OrderResources.Layout.order_address_item, this);
        mDesc = (TextView) this.findViewById(OrderResources.Id.address_item_desc);
        mUserName = (TextView) this.findViewById(OrderResources.Id.address_item_username);
        mUserSex = (TextView) this.findViewById(OrderResources.Id.address_item_usersex);
        mUserPhone = (TextView) this.findViewById(OrderResources.Id.address_item_userphone);
        mEditLayout = (RelativeLayout) this.findViewById(OrderResources.Id.address_item_edit_layout);
        mEditView = (ImageView) this.findViewById(OrderResources.Id.address_item_edit);
        mSelectIcon = (ImageView) this.findViewById(OrderResources.Id.address_item_info_selected);
        address_divider_line = this.findViewById(OrderResources.Id.address_divider_line);
        address_divider_line.setVisibility(View.VISIBLE);
    }

    @Override
    public void setItemModel(final AddressItemModel model, int dataIndex) {
        mModel = model;

        mDesc.setText(model.getAddress());
        mUserName.setText(model.getUser_name());
        // Gender is null-checked first because Hashtable.get throws on a null key. Codes other
        // than "1" and "2" return null, which clears the field.
        mUserSex.setText(model.getGender() == null ? null : USER_SEXTEXT.get(model.getGender()));
        // INVISIBLE rather than GONE keeps the icon's space in the row when the address is not
        // selected.
        mSelectIcon.setVisibility(model.isSelected() ? View.VISIBLE : View.INVISIBLE);
        mUserPhone.setText(model.getUser_phone());

        //判断是否在配送范围内
        if (mModel.getIn_regions() == 1) {
            enableViews();
        } else {
            // Any in_regions value other than 1, such as 0, greys out the texts and swaps in the
            // disabled edit icon.
            disableViews();
        }

        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The default-address request is sent only for an address with a non-empty id.
                if (!TextUtils.isEmpty(mModel.getId())) {
                    mSetDefaultAddressTask = new SetDefaultAddressTask(null,
                            mContext, mModel.getId());
                    mSetDefaultAddressTask.execute();
                }
                // The select event is posted even when the id is empty, so selection still happens
                // without the default-address request.
                EventBus.a().e(new MessageEvent("", MessageEvent.Type.ON_ADDRESS_SELECT, mModel));
            }

        });
        // The edit area is made visible on every bind, whether the address is in range or not.
        mEditLayout.setVisibility(View.VISIBLE);
        mEditLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.a().e(new MessageEvent("", MessageEvent.Type.ON_ADDRESS_EDIT, mModel));
            }

        });
        UTVisualEvent.setViewVisualEvent(mEditLayout, "Button_EditAddress");
    }

    /**
     * Maps gender codes to display labels; as a public static Hashtable it is shared by all rows.
     */
    public static Hashtable<String, String> USER_SEXTEXT = new Hashtable<String, String>() {
        {
            put("1", "先生");
            put("2", "女士");
        }
    };

    /**
     * enableViews and disableViews both set the same four text colours and the edit icon, so each
     * bind fully overwrites the state a recycled row had before.
     */
    private void enableViews() {
        mDesc.setTextColor(mResources.getColor(OrderResources.Color.custom_dialog_infocolor));
        mUserName.setTextColor(mResources.getColor(OrderResources.Color.address_list_text));
        mUserSex.setTextColor(mResources.getColor(OrderResources.Color.address_list_text));
        mUserPhone.setTextColor(mResources.getColor(OrderResources.Color.address_list_text));
        mEditView.setImageResource(OrderResources.Drawable2.address_edit_enable);
    }

    private void disableViews() {
        mDesc.setTextColor(mResources.getColor(OrderResources.Color.enabled_text));
        mUserName.setTextColor(mResources.getColor(OrderResources.Color.enabled_text));
        mUserSex.setTextColor(mResources.getColor(OrderResources.Color.enabled_text));
        mUserPhone.setTextColor(mResources.getColor(OrderResources.Color.enabled_text));
        mEditView.setImageResource(OrderResources.Drawable2.address_edit_disable);
    }

}

/*
 * Binds one delivery address to a list row: the constructors inflate the row layout and look up
 * its child views once. setItemModel then fills those views from an AddressItemModel, greys them
 * out when the address is outside the service region, and installs the click handlers. Tapping the
 * row starts a DeliveryAddressRequest for the address id and posts an ON_ADDRESS_SELECT event on
 * the default EventBus. Tapping the edit area posts ON_ADDRESS_EDIT. Both handlers read the mModel
 * field when clicked, so they act on whichever model was bound last.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import app.network.DeliveryAddressRequest;

import java.util.Hashtable;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.order.OrderResources.ColorRes2;
import me.ele.star.order.OrderResources.DrawableRes2;
import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.AddressItemModel;

public class AddressSelectItemView extends BaseListItemView<AddressItemModel> {
    public AddressItemModel mModel;

    public Context mContext;

    public TextView mDesc;
    public TextView mUserName;
    public TextView mUserSex;
    public TextView mUserPhone;
    public RelativeLayout mEditLayout;

    public ImageView mEditView;
    public ImageView mSelectIcon;
    public View address_divider_line;
    public Resources mResources;
    /**
     * Maps gender codes "1" and "2" to display labels and is shared by all instances; any other
     * code yields null, which leaves the sex label empty.
     */
    public static Hashtable<String, String> USER_SEXTEXT = new Hashtable<String, String>() {
        {
            put("1", "先生");
            put("2", "女士");
        }
    };
    /**
     * Holds the request started by the most recent row tap; each tap with a non-empty id replaces
     * it with a new request.
     */
    public DeliveryAddressRequest mSetDefaultAddressTask;

    public AddressSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressSelectItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Called by both constructors, so the child views exist before any setItemModel call; the
     * divider is made visible here once for every row.
     */
    private void init(Context context) {
        mContext = context;
        mResources = context.getResources();
        inflate(context, LayoutRes2.order_address_item, this);
        mDesc = (TextView) findViewById(IdRes2.address_item_desc);
        mUserName = (TextView) findViewById(IdRes2.address_item_username);
        mUserSex = (TextView) findViewById(IdRes2.address_item_usersex);
        mUserPhone = (TextView) findViewById(IdRes2.address_item_userphone);
        mEditLayout = (RelativeLayout) findViewById(IdRes2.address_item_edit_layout);
        mEditView = (ImageView) findViewById(IdRes2.address_item_edit);
        mSelectIcon = (ImageView) findViewById(IdRes2.address_item_info_selected);
        address_divider_line = findViewById(IdRes2.address_divider_line);
        address_divider_line.setVisibility(View.VISIBLE);
    }

    @Override
    public void setItemModel(AddressItemModel model, int position) {
        mModel = model;
        mDesc.setText(mModel.getAddress());
        mUserName.setText(mModel.getUser_name());
        // Hashtable.get throws NullPointerException on a null key, so a null gender is checked
        // first and shown as no text.
        mUserSex.setText(mModel.getGender() == null ? null : USER_SEXTEXT.get(mModel.getGender()));
        // INVISIBLE rather than GONE keeps the icon's space, so unselected rows stay aligned with
        // the selected one.
        mSelectIcon.setVisibility(mModel.isSelected() ? View.VISIBLE : View.INVISIBLE);
        mUserPhone.setText(mModel.getUser_phone());

        // Only in_regions equal to 1 counts as deliverable; 0 or any other value switches to the
        // disabled colours and edit icon. Both branches set every colour, so a recycled row never
        // keeps the previous item's styling.
        if (mModel.getIn_regions() == 1) {
            enableViews();
        } else {
            disableViews();
        }
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is skipped for an address with no id, but the selection event is
                // still posted, right after execute returns.
                if (!TextUtils.isEmpty(mModel.getId())) {
                    mSetDefaultAddressTask = new DeliveryAddressRequest(null, mContext, mModel.getId());
                    mSetDefaultAddressTask.execute();
                }
                EventBus.getDefault().post(
                        new MessageEvent("", MessageEvent.Type.ON_ADDRESS_SELECT, mModel));
            }
        });
        // Shown on every bind, including for out-of-region addresses, so those can still be
        // edited.
        mEditLayout.setVisibility(View.VISIBLE);
        mEditLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(
                        new MessageEvent("", MessageEvent.Type.ON_ADDRESS_EDIT, mModel));
            }
        });

    }

    private void enableViews() {
        mDesc.setTextColor(mResources.getColor(ColorRes2.custom_dialog_infocolor));
        mUserName.setTextColor(mResources.getColor(ColorRes2.address_list_text));
        mUserSex.setTextColor(mResources.getColor(ColorRes2.address_list_text));
        mUserPhone.setTextColor(mResources.getColor(ColorRes2.address_list_text));
        mEditView.setImageResource(DrawableRes2.address_edit_enable);
    }

    private void disableViews() {
        mDesc.setTextColor(mResources.getColor(ColorRes2.enabled_text));
        mUserName.setTextColor(mResources.getColor(ColorRes2.enabled_text));
        mUserSex.setTextColor(mResources.getColor(ColorRes2.enabled_text));
        mUserPhone.setTextColor(mResources.getColor(ColorRes2.enabled_text));
        mEditView.setImageResource(DrawableRes2.address_edit_disable);
    }
}

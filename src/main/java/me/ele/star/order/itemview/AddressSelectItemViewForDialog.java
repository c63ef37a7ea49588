/*
 * Binds one delivery address to a row of the address picker shown in a dialog. setItemModel fills
 * an address line and a combined name, gender and phone line, then styles the row by whether the
 * address is inside the service region. It wires three gestures to the handle methods, each
 * posting on the default EventBus: a tap starts a DeliveryAddressRequest and posts
 * ON_ADDRESS_SELECT, a long press posts ON_ADDRESS_DELETE, and the edit view posts
 * ON_ADDRESS_EDIT. Listeners are installed only after a non-null model is stored, and the handlers
 * read that field at event time.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import app.network.DeliveryAddressRequest;

import java.util.Hashtable;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.order.OrderResources.DrawableRes2;
import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.AddressItemModel;

public class AddressSelectItemViewForDialog extends BaseListItemView<AddressItemModel> {
    public AddressItemModel mModel;

    public Context mContext;

    public TextView mTvAddress;
    public TextView mNamePhone;
    public View mEditView;

    public View mSelectIcon;
    public Resources mResources;
    /**
     * Same code-to-label table as in the list row; parseNamePhone checks both the key and the
     * looked-up label for null.
     */
    public static Hashtable<String, String> USER_SEXTEXT = new Hashtable<String, String>() {
        {
            put("1", "先生");
            put("2", "女士");
        }
    };
    public DeliveryAddressRequest mSetDefaultAddressTask;

    public AddressSelectItemViewForDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressSelectItemViewForDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mResources = context.getResources();
        inflate(context, LayoutRes2.order_address_item_ex, this);
        mSelectIcon = findViewById(IdRes2.address_item_info_selected);
        mTvAddress = (TextView) findViewById(IdRes2.tv_address);
        mNamePhone = (TextView) findViewById(IdRes2.tv_name_phone);
        mEditView = findViewById(IdRes2.address_item_edit);
    }

    @Override
    public void setItemModel(AddressItemModel model, int position) {
        // A null model returns before anything changes, so the row keeps the previous item's text,
        // styling and listeners.
        if (model == null)
            return;
        mModel = model;
        mTvAddress.setText(mModel.getAddress());
        mNamePhone.setText(parseNamePhone(model));
        // in_regions of 1 marks a deliverable address: its indicator shows a selected or unchecked
        // background, and the text is darker with a bold address. Any other value hides the
        // indicator but keeps its space, and both lines use the same grey in normal weight.
        if (mModel.getIn_regions() == 1) {
            mSelectIcon.setVisibility(View.VISIBLE);
            if (model.isSelected()) {
                mSelectIcon.setBackground(mResources.getDrawable(DrawableRes2.address_list_selected));
            } else {
                mSelectIcon.setBackground(mResources.getDrawable(DrawableRes2.comment_unchecked));
            }
            mTvAddress.setTextColor(Color.parseColor("#333333"));
            mNamePhone.setTextColor(Color.parseColor("#666666"));
            mTvAddress.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mSelectIcon.setVisibility(View.INVISIBLE);
            mTvAddress.setTextColor(Color.parseColor("#999999"));
            mNamePhone.setTextColor(Color.parseColor("#999999"));
            mTvAddress.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Method references are re-created on every bind, replacing the previous listeners.
        setOnClickListener(this::handleItemClick);
        setOnLongClickListener(this::handleItemLongClick);
        mEditView.setOnClickListener(this::handleEditClick);
    }

    /**
     * The selection event is posted even when the id is empty; only the request needs an id.
     */
    void handleItemClick(View view) {
        if (!TextUtils.isEmpty(mModel.getId())) {
            mSetDefaultAddressTask = new DeliveryAddressRequest(null, mContext, mModel.getId());
            mSetDefaultAddressTask.execute();
        }
        EventBus.getDefault().post(
                new MessageEvent("", MessageEvent.Type.ON_ADDRESS_SELECT, mModel));

    }

    /**
     * Returning true consumes the long press, so releasing the finger does not also trigger
     * handleItemClick and select the address.
     */
    boolean handleItemLongClick(View view) {
        EventBus.getDefault().post(
                new MessageEvent("", MessageEvent.Type.ON_ADDRESS_DELETE, mModel));
        return true;
    }

    void handleEditClick(View view) {
        EventBus.getDefault().post(
                new MessageEvent("", MessageEvent.Type.ON_ADDRESS_EDIT, mModel));
    }

    /**
     * Puts the gender label directly after the name with no space, then one space, then the phone.
     * An unknown or null gender adds nothing, giving the name, a space, then the phone.
     */
    private String parseNamePhone(AddressItemModel address) {
        StringBuffer sb = new StringBuffer();
        sb.append(address.getUser_name())
                .append(address.getGender() == null || USER_SEXTEXT.get(address.getGender()) == null ? "" : USER_SEXTEXT.get(address.getGender()))
                .append(" ")
                .append(address.getUser_phone());
        return sb.toString();
    }
}

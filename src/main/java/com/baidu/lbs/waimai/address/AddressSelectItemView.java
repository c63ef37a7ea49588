/*
 * A list row for the address selection screen. It shows an address with the contact name, a gender
 * form of address, the phone number and a selected mark. Addresses whose in_regions flag is not 1
 * are drawn in a disabled color scheme. Tapping the row starts a set-default-address request when
 * the address has an id, then posts an ON_ADDRESS_SELECT event on the default EventBus. The edit
 * icon posts ON_ADDRESS_EDIT. Both events carry the model most recently passed to setItemModel.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import com.baidu.lbs.waimai.net.http.task.json.SetDefaultAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import de.greenrobot.event.EventBus;

import java.util.Hashtable;

/**
 * 选择地址页中的地址item
 */
public class AddressSelectItemView extends BaseListItemView<AddressItemModel> {
    private Context mContext;

    private TextView mDesc;
    private TextView mUserName;
    private TextView mUserSex;
    private TextView mUserPhone;
    private ImageView mEditView;
    private ImageView mSelectIcon;
    private View address_divider_line;

    private Resources mResources;

    private AddressItemModel mModel;
    private SetDefaultAddressTask mSetDefaultAddressTask;

    /**
     * Maps the model's gender code to the text shown next to the name: "1" gives the form for a
     * man and "2" the form for a woman.
     */
    public static Hashtable<String, String> USER_SEXTEXT = new Hashtable<String, String>() {
        {
            put("1", "先生");
            put("2", "女士");
        }
    };

    public AddressSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressSelectItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context c) {
        mContext = c;
        mResources = c.getResources();
        inflate(c, R.layout.address_item, this);
        mDesc = (TextView) findViewById(R.id.address_item_desc);
        mUserName = (TextView) findViewById(R.id.address_item_username);
        mUserSex = (TextView) findViewById(R.id.address_item_usersex);
        mUserPhone = (TextView) findViewById(R.id.address_item_userphone);
        mEditView = (ImageView) findViewById(R.id.address_item_edit);
        mSelectIcon = (ImageView) findViewById(R.id.address_item_info_selected);
        address_divider_line = findViewById(R.id.address_divider_line);
        // The divider is forced visible on every row, whatever the layout file sets.
        address_divider_line.setVisibility(VISIBLE);
    }

    @Override
    public void setItemModel(AddressItemModel item) {
        mModel = item;

        mDesc.setText(item.getAddress());
        mUserName.setText(item.getUser_name());
        // A null gender shows no text, and a code missing from USER_SEXTEXT, such as "3", also
        // gives null from Hashtable.get, so the field is cleared.
        mUserSex.setText(item.getGender() == null ? null : USER_SEXTEXT.get(item.getGender()));
        mSelectIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        mUserPhone.setText(item.getUser_phone());
        // Only an in_regions value of exactly 1 gets normal colors and the enabled edit icon. Any
        // other value, such as 0, gets the gray disabled look, though both listeners below are
        // still attached.
        if (mModel.getIn_regions() == 1) {
            enableViews();
        } else {
            disableViews();
        }
        // The listeners read the mModel field when clicked rather than the captured argument, so a
        // recycled row always acts on its latest bound model.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An address with an empty or null id skips the set-default request but still
                // posts the select event, so selection works without a server-side record.
                if (!TextUtils.isEmpty(mModel.getId())) {
                    mSetDefaultAddressTask = new SetDefaultAddressTask(null, mContext, mModel.getId());
                    mSetDefaultAddressTask.execute();
                }
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ON_ADDRESS_SELECT, mModel));
            }
        });
        // The edit icon is always visible, and only its image changes between the enabled and
        // disabled states.
        mEditView.setVisibility(View.VISIBLE);
        mEditView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ON_ADDRESS_EDIT, mModel));
            }

        });
    }

    private void enableViews() {
        mDesc.setTextColor(mResources.getColor(R.color.custom_dialog_infocolor));
        mUserName.setTextColor(mResources.getColor(R.color.address_list_text));
        mUserSex.setTextColor(mResources.getColor(R.color.address_list_text));
        mUserPhone.setTextColor(mResources.getColor(R.color.address_list_text));
        mEditView.setImageResource(R.drawable.address_edit_enable);
    }

    private void disableViews() {
        mDesc.setTextColor(mResources.getColor(R.color.enabled_text));
        mUserName.setTextColor(mResources.getColor(R.color.enabled_text));
        mUserSex.setTextColor(mResources.getColor(R.color.enabled_text));
        mUserPhone.setTextColor(mResources.getColor(R.color.enabled_text));
        mEditView.setImageResource(R.drawable.address_edit_disable);
    }

}

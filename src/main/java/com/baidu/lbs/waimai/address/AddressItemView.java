/*
 * Shows one saved address as a list row. It inflates the address_item layout, fills in the
 * address, name, gender text and phone from an AddressItemModel, and sets up the row's tap and
 * long-press handlers. A tap opens the edit screen for the bound model through EditFragment. A
 * long press opens a CommonDialog whose confirming button posts a delete event carrying the
 * address id on the default EventBus. The init method, setItemModel and each listener callback
 * first ask InstantFixClassMap for an IncrementalChange, and when one is returned they hand the
 * call to it instead of running their own body.
 */
package com.baidu.lbs.waimai.address;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

import de.greenrobot.event.EventBus;

import java.util.Hashtable;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.waimaihostutils.model.AddressItemModel;

public class AddressItemView extends BaseListItemView<AddressItemModel> {
    public TextView mAddressDesc;
    public TextView mUserName;
    public TextView mUserSex;
    public TextView mUserPhone;
    public ImageView mSelectIcon;
    public ImageView mEditArrow;
    public Activity mActivity;
    /**
     * Last model bound by setItemModel; the tap listener reads this field at click time rather
     * than a captured copy.
     */
    public AddressItemModel mModel;
    
    // Maps the gender code to its display text
    public static Hashtable<String, String> USER_SEXTEXT = new Hashtable<String, String>(){
        {
            InstantFixClassMap.get(3881, 25799);
            put("1", "先生");
            put("2", "女士");
        }
    };
    
    public AddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(3882, 25800);
        // The context must be an Activity; any other context fails this cast and the row cannot be
        // built.
        mActivity = (Activity) context;
        init(context);
    }

    public AddressItemView(Context context) {
        super(context);
        InstantFixClassMap.get(3882, 25801);
        mActivity = (Activity) context;
        init(context);
    }

    /**
     * Inflates the row layout into this view and caches its children, so every later lookup uses
     * these fields; the selection icon starts hidden and the edit arrow shown.
     */
    private void init(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3882, 25802);
        if (change != null) {
            change._access$dispatch(25802, this, context);
        } else {
            inflate(context, R.layout.address_item, this);
            mAddressDesc = (TextView) findViewById(R.id.address_item_desc);
            mUserName = (TextView) findViewById(R.id.address_item_username);
            mUserSex = (TextView) findViewById(R.id.address_item_usersex);
            mUserPhone = (TextView) findViewById(R.id.address_item_userphone);
            mSelectIcon = (ImageView) findViewById(R.id.address_item_info_selected);
            mEditArrow = (ImageView) findViewById(R.id.address_item_arrow);
            mSelectIcon.setVisibility(View.GONE);
            mEditArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call binds the model and installs fresh click and long-click listeners, so a reused row
     * acts on the newest model; position is ignored.
     */
    @Override
    public void setItemModel(final AddressItemModel model, int position) {
        IncrementalChange change = InstantFixClassMap.get(3882, 25803);
        if (change != null) {
            change._access$dispatch(25803, this, model, new Integer(position));
        } else {
            mModel = model;
            mAddressDesc.setText(model.getAddress());
            mUserName.setText(model.getUser_name());
            // Hashtable rejects null keys, so a null gender is checked first; a null gender and
            // any code other than "1" or "2" both leave the text null.
            mUserSex.setText(model.getGender() == null ? null : USER_SEXTEXT.get(model.getGender()));
            mUserPhone.setText(model.getUser_phone());

            setOnClickListener(new OnClickListener() {
                {
                    InstantFixClassMap.get(3877, 25791);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(3877, 25792);
                    if (change != null) {
                        change._access$dispatch(25792, this, v);
                    } else {
                        // Opens the edit screen for whatever model was bound most recently.
                        EditFragment.toEditFromAddressList((Activity) getContext(), mModel);
                    }
                }
            });
            setTag(model);

            // Long press asks for confirmation before deleting the address
            setOnLongClickListener(new OnLongClickListener() {
                {
                    InstantFixClassMap.get(3880, 25797);
                }

                @Override
                public boolean onLongClick(View arg0) {
                    IncrementalChange change = InstantFixClassMap.get(3880, 25798);
                    if (change != null) {
                        return (Boolean) change._access$dispatch(25798, this, arg0);
                    } else {
                        // Dialog text and button labels travel in the argument bundle under fixed
                        // keys; rightRed is switched on for the right-hand button.
                        Bundle args = CommonDialog.createArguments();
                        args.putString("infoText", "确认删除这条地址？");
                        args.putString("leftText", "否");
                        args.putString("rightText", "是");
                        args.putBoolean("rightRed", true);
                        final CommonDialog dialog = new CommonDialog(getContext(), args);
                        // The first listener only closes the dialog; the second sends the delete
                        // event and then closes it.
                        dialog.setButtonClickListeners(new OnClickListener() {
                            {
                                InstantFixClassMap.get(3878, 25793);
                            }

                            @Override
                            public void onClick(View v) {
                                IncrementalChange change = InstantFixClassMap.get(3878, 25794);
                                if (change != null) {
                                    change._access$dispatch(25794, this, v);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }, new OnClickListener() {
                            {
                                InstantFixClassMap.get(3879, 25795);
                            }

                            @Override
                            public void onClick(View v) {
                                IncrementalChange change = InstantFixClassMap.get(3879, 25796);
                                if (change != null) {
                                    change._access$dispatch(25796, this, v);
                                } else {
                                    // This row only announces the id of the model captured when
                                    // the listener was set; removing the address is left to
                                    // whatever handles DelEvent.
                                    EventBus.getDefault().post(new AddressListFragment.DelEvent(model.getId()));
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                    }
                    // The long press is reported as consumed.
                    return true;
                }
            });
        }
    }
}

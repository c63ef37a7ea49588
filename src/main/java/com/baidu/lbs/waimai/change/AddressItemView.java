/*
 * Binds one saved address to a list row that shows name, phone, a gender label and the address
 * text, with the first three set to one gray color. Tapping the row records a statistic and then
 * branches on the model's sug_address. When it is non-empty, the row routes a select-address flag
 * to "order", starts a SetDefaultAddressTask for the address id, hides the soft keyboard when the
 * context is an Activity, and 100 ms later opens the home screen with the address's coordinates
 * and city. When it is empty, a popup offers to edit the address. The click handler reads mModel
 * at click time, so it always acts on the most recently bound model.
 */
package com.baidu.lbs.waimai.change;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.address.EditFragment;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.net.http.task.json.SetDefaultAddressTask;
import com.baidu.lbs.waimai.widget.HintPopupWindow;
import com.rallavik.bumblebee.RouteBuilder;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class AddressItemView extends BaseListItemView<AddressItemModel> {
    public TextView address;
    public Context mContext;
    public AddressItemModel mModel;
    /**
     * Created lazily on the first tap on an address with an empty sug_address, then reused for
     * later taps on this row.
     */
    public HintPopupWindow mInvalidAddressPopup = null;
    /**
     * Replaced on every tap on a valid address; only the most recent task is referenced.
     */
    public SetDefaultAddressTask mSetDefaultAddressTask;
    public TextView gender;
    public TextView name;
    public TextView tel;

    /**
     * Both constructors go through init, so the child views exist whichever way the row is
     * created.
     */
    public AddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(3958, 26163);
        init(context);
    }

    public AddressItemView(Context context) {
        super(context);
        InstantFixClassMap.get(3958, 26164);
        init(context);
    }

    /**
     * The layout is inflated with this view as its root, so it must come before the findViewById
     * calls that fill the four text fields.
     */
    private void init(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3958, 26165);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26165, this, context);
            return;
        }
        inflate(context, R.layout.change_palce_address_item_view, this);
        this.mContext = context;
        this.name = (TextView) findViewById(R.id.address_item_username);
        this.tel = (TextView) findViewById(R.id.address_item_userphone);
        this.gender = (TextView) findViewById(R.id.address_item_usersex);
        this.address = (TextView) findViewById(R.id.address_item_desc);
    }

    private void sendSelectAddressFlag() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3958, 26166);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26166, this);
        } else {
            // Calls the "order" route action "select_Address_Id" with select_address_flag set to
            // true, using this view's context.
            RouteBuilder.create("order").withContext(getContext()).withActionName("select_Address_Id").addParam("select_address_flag", Boolean.valueOf(true)).build().call();
        }
    }

    /**
     * Each bind installs a new click listener that replaces the previous one. The model must be
     * non-null, because its getters are called straight away.
     */
    @Override
    public void setItemModel(final AddressItemModel model, int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3958, 26167);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26167, this, model, new Integer(position));
            return;
        }
        this.mModel = model;
        this.tel.setText(model.getUser_phone());
        this.name.setText(model.getUser_name());
        this.address.setText(model.getAddress());
        // "1".equals also covers a null gender: "1" selects the first label, and anything else,
        // including null, selects the second.
        this.gender.setText("1".equals(model.getGender()) ? "先生" : "女士");
        setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(3956, 26158);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3956, 26159);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(26159, this, v);
                } else {
                    StatReporter2.sendStatistic("addresschangepg.myaddress", "click");
                    // A non-empty sug_address counts as a usable address. A null or empty one
                    // takes the popup path below instead.
                    if (!TextUtils.isEmpty(AddressItemView.this.mModel.getSug_address())) {
                        AddressItemView.this.sendSelectAddressFlag();
                        // The address id from the bound model is passed, with null as the first
                        // argument.
                        AddressItemView.this.mSetDefaultAddressTask = new SetDefaultAddressTask(null, AddressItemView.this.mContext, AddressItemView.this.mModel.getId());
                        AddressItemView.this.mSetDefaultAddressTask.execute();
                        if (AddressItemView.this.mContext instanceof Activity) {
                            CommonUtils.hideSoftInput((Activity) AddressItemView.this.mContext);
                        }
                        // The post runs on this view's message queue. The home screen opens 100 ms
                        // after the task starts and the keyboard hides.
                        AddressItemView.this.postDelayed(new Runnable() {
                            {
                                InstantFixClassMap.get(3955, 26156);
                            }

                            @Override
                            public void run() {
                                IncrementalChange incrementalChange = InstantFixClassMap.get(3955, 26157);
                                if (incrementalChange != null) {
                                    incrementalChange._access$dispatch(26157, this);
                                } else {
                                    openHomeWithAddress();
                                }
                            }
                        }, 100);
                        return;
                    }
                    AddressItemView.this.showInvalidAddressIfNeeded(AddressItemView.this.mModel);
                }
            }

            public final void openHomeWithAddress() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3956, 26160);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(26160, this);
                } else {
                    // This requires the view's context to be an Activity. Latitude and longitude
                    // are turned into strings by concatenating them with an empty string.
                    HomeFragment.toHomeWithAddressId((Activity) AddressItemView.this.getContext(), "" + AddressItemView.this.mModel.getLat(), "" + AddressItemView.this.mModel.getLng(), AddressItemView.this.mModel.getSug_address(), AddressItemView.this.mModel.getId(), AddressItemView.this.mModel.getCityId(), AddressItemView.this.mModel.getCityName());
                }
            }
        });
        // The gray color is applied again on every bind, so a reused row never keeps a different
        // color.
        int color = mContext.getResources().getColor(R.color.address_change_title_gray);
        this.name.setTextColor(color);
        this.gender.setTextColor(color);
        this.tel.setTextColor(color);
    }

    /**
     * The popup and its action listener are built only on the first call. The edit action reads
     * mModel at click time, so it opens the most recently bound address.
     */
    private boolean showInvalidAddressIfNeeded(final AddressItemModel address) {
        // Returns true on every local path after showing the popup centered in the window this
        // view belongs to.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3958, 26168);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(26168, this, address)).booleanValue();
        }
        if (this.mInvalidAddressPopup == null) {
            this.mInvalidAddressPopup = new HintPopupWindow(getContext());
            this.mInvalidAddressPopup.setTopIconRes(R.drawable.address_invalid);
            this.mInvalidAddressPopup.setTopText("未找到您的定位地址，请尝试重新输入");
            List<String> data = new ArrayList<>();
            // The popup has a single bottom action, so the click listener ignores its position and
            // always opens the editor.
            data.add(getResources().getString(R.string.go_to_modify));
            this.mInvalidAddressPopup.setBottomTexts(data);
            this.mInvalidAddressPopup.setOnActionItemClickListener(new HintPopupWindow.OnActionItemClickListener() {
                {
                    InstantFixClassMap.get(3957, 26161);
                }

                @Override
                public void onActionItemClick(int position) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3957, 26162);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(26162, this, new Integer(position));
                    } else {
                        // Requires an Activity context, and passes the currently bound model to
                        // the edit screen.
                        EditFragment.toEditFromChange((Activity) AddressItemView.this.getContext(), AddressItemView.this.mModel);
                    }
                }
            });
        }
        this.mInvalidAddressPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
        return true;
    }
}

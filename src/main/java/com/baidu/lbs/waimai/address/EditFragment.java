/*
 * Runs the screen that adds or edits one delivery address. It reads the launch intent to choose
 * edit or add mode and to learn which caller opened it. It fills and checks a form of name,
 * gender, phone, picked location and detail text, then sends an add, update or delete request. The
 * picked location, its coordinates and an in-range flag come back through onActivityResult and are
 * kept in fields that the save paths read later. After a successful request, the caller code in
 * mFrom decides how the screen exits. Static helpers start this screen with the right extras or
 * hand a location result back to it.
 */
package com.baidu.lbs.waimai.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.EditActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.net.http.task.json.AddAddressTask;
import com.baidu.lbs.waimai.net.http.task.json.DeleteAddressTask;
import com.baidu.lbs.waimai.net.http.task.json.GetUserInfoTask;
import com.baidu.lbs.waimai.net.http.task.json.UpdateAddressTask;
import com.baidu.lbs.waimai.widget.AddressTitleBar;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.AnalyticsTracker;
import app.network.CallbackRegistry;
import app.network.HttpTask;
import app.network.UserSession;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

/**
 * State is kept in public fields: intent data is set in onCreate and views in onCreateView. Each
 * request callback reads its response model through its own task field, so that field must be
 * assigned before execute is called.
 */
public class EditFragment extends BaseFragment {
    /**
     * The keys POI_NAME, POI_LAT, POI_LNG and POI_ID carry a picked location back to this screen;
     * onActivityResult reads each one only when it is present.
     */
    public static final String POI_NAME = "poi_name";

    public static final String POI_LAT = "poi_lat";

    public static final String POI_LNG = "poi_lng";

    public static final String POI_ID = "poi_id";

    // 判断是否在配送范围内
    public static final String IN_REGIONS = "in_regions";
    /**
     * Values for the IN_REGIONS extra and for mInRegions. Only ADDRESS_IN_REGIONS switches the
     * save label to save-and-use, and only it lets a new address added from order confirmation be
     * reported to CallbackRegistry.
     */
    public static final int ADDRESS_IN_REGIONS = 1;
    public static final int ADDRESS_OUT_REGIONS = 0;

    public static final String ADDRESS = "address";

    public static final String FROM = "from";

    public static final String SHOPID = "shop_id";

    /**
     * Caller codes stored under FROM. The success handlers branch on them; a code without its own
     * branch, including the -1 default, takes the branch that returns the saved id as
     * mSelectAddressId.
     */
    public static final int FROM_ADDRESS_CHANGE = 21001;

    public static final int FROM_ADDRESS_CHANGE_ADD = 21002;

    public static final int FROM_CONFIRM_ORDER = 21003;

    public static final int FROM_ADDRESS_LIST = 21004;

    public static final int FROM_ADDRESS_SELECT = 21005;

    public static final int REQUEST_FROM_CONFIRM_ORDER = 11001;

    public static final int REQUEST_FROM_ADDRESS_LIST = 11002;

    public static final int REQUEST_FROM_ADDRESS_SELECT = 11003;

    /**
     * Request code for the location picker. onActivityResult ignores a result with any other code
     * or a non-OK result.
     */
    public static final int TO_SELECT_POI = 31001;

    /**
     * Limits applied by the two custom length filters: 8 for the name field and 50 for the
     * detail-address field.
     */
    public static final int UserNameLimitAmount = 8;

    public static final int detailAddressLimit = 50;

    public ViewGroup mViewGroup;

    public RadioGroup mVaddressUsersexContainer;

    public FrameLayout mVaddressUseraddressContainer;

    public RadioButton mVaddressUserSexFemale;

    public RadioButton mVaddressUserSexMale;

    /**
     * Holds "1" or "2" and is sent as the gender field. It starts at "1", so an address saved
     * without touching the radio group is sent with "1".
     */
    public String gender = "1";

    public AddressTitleBar mTitleBar;

    public AutoCompleteTextView mUsername;

    public TextView mPoiAddress;

    public AutoCompleteTextView mPhone;

    public EditText mDetailUserAddress;

    public TextView mDeleteView;

    public TextView mSaveView;

    /**
     * True whenever the intent carried a non-null address, whatever the FROM code. It chooses
     * update over add on save and picks the title text.
     */
    public boolean mIsEdit;

    public AddressItemModel mCurrentAddress;

    public AddAddressTask mAddAddressTask;

    public DeleteAddressTask mAddressDelTask;

    public UpdateAddressTask mUpdateAddressTask;

    public ImageView mClearUserName;

    public ImageView mClearDetailUserAddress;

    public ImageView mClearUserPhone;

    /**
     * Caller code taken from the FROM extra; -1 when the extra is absent.
     */
    public int mFrom = -1;

    // 该商户是否在配送范围，默认否
    public int mInRegions = ADDRESS_OUT_REGIONS;

    public ImageView mPoiArrowImageView;

    /**
     * Overrides the base length check completely. keep is the room left once the replaced range is
     * removed. Example: 6 chars in the field, nothing selected, 5 pasted gives keep = 8 - 6 = 2,
     * so a toast appears and only the first 2 pasted chars go in.
     */
    public InputFilter mInputFilter = new InputFilter.LengthFilter(UserNameLimitAmount) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            int keep = UserNameLimitAmount - (dest.length() - (dend - dstart));

            if (keep < end - start) {
                CustomToast toast = new CustomToast(getContext(), "最多8个字符");
                toast.show();
            }

            // Returning "" rejects the whole insert, null accepts the source unchanged, and a
            // subsequence truncates it. Example: replacing a 3-char selection in a full 8-char
            // field gives keep = 8 - (8 - 3) = 3, so up to 3 chars are accepted.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }

        }
    };

    /**
     * mPoiId stays empty until a picker result carries POI_ID. Add sends it as it is; update
     * overwrites the stored id only when mPoiId is non-empty. mShopId stays null unless the intent
     * had SHOPID.
     */
    public String mPoiId = "", mShopId;

    /**
     * Coordinates used as the picker's start point and as the values saved. Zero means unset, and
     * the save paths copy them only when both are above zero.
     */
    public double mLat = 0, mLng = 0;

    /**
     * Mobile number fetched by requestUserPhone and offered as the only completion for the phone
     * field. It is null until that request succeeds.
     */
    public String mUserMobile = null;

    public GetUserInfoTask mTask = null;

    /**
     * initData runs first so that mIsEdit, mCurrentAddress and mFrom are set before onCreateView
     * builds the form from them. The user-info request starts here, before any view exists; its
     * callback only stores a string.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        requestUserPhone();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Reads the hosting activity's intent, not fragment arguments. With FROM_ADDRESS_CHANGE and an
     * address extra, the picker opens at once: centred on the stored longitude and latitude, or on
     * 0, 0 when the extra deserialized to null. When an address is present, edit mode and the
     * first region flag are taken from it.
     */
    private void initData() {
        Intent intent = getActivity().getIntent();
        mFrom = intent.getIntExtra(FROM, -1);
        if (intent.hasExtra(ADDRESS)) {
            mCurrentAddress = (AddressItemModel) intent.getSerializableExtra(ADDRESS);
            if (mFrom == FROM_ADDRESS_CHANGE) {
                if (mCurrentAddress != null) {
                    MyReceiveLocationActivity.toPoiSelect(getActivity(), TO_SELECT_POI, String.valueOf(mCurrentAddress.getLng()),
                            String.valueOf(mCurrentAddress.getLat()));
                } else {
                    MyReceiveLocationActivity.toPoiSelect(getActivity(), TO_SELECT_POI, String.valueOf(0), String.valueOf(0));
                }
            }
        }
        if (intent.hasExtra(SHOPID)) {
            mShopId = intent.getStringExtra(SHOPID);
        }

        if (mCurrentAddress != null) {
            mIsEdit = true;
            mInRegions = mCurrentAddress.getIn_regions();
        }

    }

    /**
     * The layout is inflated with no parent. initView runs before the view is returned, so every
     * field view is bound before onActivityResult or any listener touches it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mViewGroup = (ViewGroup) inflater.inflate(R.layout.gw_address_addedit, null, false);

        initView();
        return mViewGroup;
    }

    /**
     * Binds the views and wires the listeners, then fills the form: from mCurrentAddress in edit
     * mode, otherwise from the session's current location.
     */
    private void initView() {
        mPoiArrowImageView = (ImageView) mViewGroup.findViewById(R.id.poi_address_arrow);
        mTitleBar = (AddressTitleBar) mViewGroup.findViewById(R.id.title_bar);
        mUsername = (AutoCompleteTextView) mViewGroup.findViewById(R.id.address_username);
        mVaddressUsersexContainer = (RadioGroup) mViewGroup.findViewById(R.id.address_usersex_container);
        mVaddressUseraddressContainer = (FrameLayout) mViewGroup.findViewById(R.id.address_useraddress_container);
        mPoiAddress = (TextView) mViewGroup.findViewById(R.id.address_poi_address);
        mPhone = (AutoCompleteTextView) mViewGroup.findViewById(R.id.address_userphone);
        mDeleteView = (TextView) mViewGroup.findViewById(R.id.address_delete);
        mSaveView = (TextView) mViewGroup.findViewById(R.id.address_save);
        mClearUserName = (ImageView) mViewGroup.findViewById(R.id.address_username_del);
        mClearDetailUserAddress = (ImageView) mViewGroup.findViewById(R.id.detail_useraddress_del);
        mClearUserPhone = (ImageView) mViewGroup.findViewById(R.id.address_userphone_del);
        mVaddressUserSexMale = (RadioButton) mViewGroup.findViewById(R.id.address_usersex_male);
        mVaddressUserSexFemale = (RadioButton) mViewGroup.findViewById(R.id.address_usersex_female);

        // Save runs checkData first; nothing is sent when it returns false.
        mSaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkData()) {
                    return;
                }
                if (mIsEdit) {
                    updateAddress();
                } else {
                    addAddress();
                }
            }
        });

        // Back clears focus and hides the soft keyboard before finishing. Any exception in that
        // step is printed, and the activity still finishes.
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 编辑界面输入框里存在焦点（光标）取消
                    mUsername.setFocusableInTouchMode(false);
                    mUsername.clearFocus();
                    // 隐藏键盘
                    InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(mUsername.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getActivity().finish();
            }
        });

        if (mIsEdit) {
            mTitleBar.setTitle("编辑地址");
        } else {
            mTitleBar.setTitle("新增地址");
        }

        mTitleBar.setRightBtnVisibility(View.GONE);

        mDetailUserAddress = (EditText) mViewGroup.findViewById(R.id.detail_useraddress);

        mVaddressUsersexContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectId = group.getCheckedRadioButtonId();

                RadioButton tempButton = (RadioButton) mViewGroup.findViewById(selectId);

                // gender is first set from the checked button's label. It is then overwritten when
                // checkedId matches either known button, so for those two buttons the ids decide.
                gender = tempButton.getText().equals("先生") ? "1" : "2";

                if (checkedId == R.id.address_usersex_male) {
                    gender = "1";
                } else if (checkedId == R.id.address_usersex_female) {
                    gender = "2";
                }
            }
        });

        // Tapping the location row opens the picker at the current coordinates. With a non-empty
        // shop id it calls the regions-check variant and passes the shop id along.
        mVaddressUseraddressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mShopId)) {
                    MyReceiveLocationActivity.toPoiSelectWithRegionsCheck(
                            getActivity(),
                            TO_SELECT_POI,
                            mShopId,
                            String.valueOf(mLng),
                            String.valueOf(mLat));
                } else {
                    MyReceiveLocationActivity.toPoiSelect(getActivity(), TO_SELECT_POI, String.valueOf(mLng), String.valueOf(mLat));
                }
            }
        });

        // The watchers are attached before the edit branch below calls setText. Those setText
        // calls fire them and show the clear icons for prefilled fields; the three lines that
        // follow only cover the empty start.
        initEditListener();
        mClearUserName.setVisibility(mUsername.getText().toString().trim().equals("") ? View.GONE : View.VISIBLE);
        mClearDetailUserAddress.setVisibility(mDetailUserAddress.getText().toString().trim().equals("") ? View.GONE : View.VISIBLE);
        mClearUserPhone.setVisibility(mPhone.getText().toString().trim().equals("") ? View.GONE : View.VISIBLE);
        mDeleteView.setVisibility(View.GONE);

        // Suggestions appear after one typed character, once the focus listener has set an
        // adapter.
        mPhone.setThreshold(1);
        // edit
        if (mIsEdit) {
            mUsername.setText(mCurrentAddress.getUser_name());
            mDetailUserAddress.setText(mCurrentAddress.getDetail_address());
            mPhone.setText(mCurrentAddress.getUser_phone());
            mPoiAddress.setText(mCurrentAddress.getSug_address());
            // getGender is compared with "1" and "2". Any other value leaves both radio buttons
            // unchanged and keeps the current gender.
            if (mCurrentAddress.getGender().equals("1")) {
                mVaddressUserSexMale.setChecked(true);
                gender = "1";
            } else if (mCurrentAddress.getGender().equals("2")) {
                mVaddressUserSexFemale.setChecked(true);
                gender = "2";
            }

            // Delete is offered only in edit mode, and never when the screen was opened with
            // FROM_ADDRESS_CHANGE.
            if (mFrom != FROM_ADDRESS_CHANGE) {
                mDeleteView.setVisibility(View.VISIBLE);
            }

            mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddress(mCurrentAddress.getId());
                }
            });

            // The stored coordinates become the picker's start point and the values saved, unless
            // a new location is picked.
            mLat = mCurrentAddress.getLat();
            mLng = mCurrentAddress.getLng();
        }

        mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The one-item adapter is rebuilt each time the field gains focus and the mobile
                // is known. A number that arrives after the first focus is therefore still offered
                // on the next one.
                if (hasFocus && !TextUtils.isEmpty(mUserMobile)) {
                    try {
                        String[] values = new String[]{mUserMobile};

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.group_item_view, values);
                        mPhone.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mPoiArrowImageView.setVisibility(View.VISIBLE);
        // In add mode the coordinates and the shown location come from UserSession. A non-null
        // shop id marks the new address as in range from the start, which the save label and the
        // confirm-order add path depend on.
        if (!mIsEdit) {
            mLat = UserSession.getAddressLat();
            mLng = UserSession.getAddressLng();
            String mLocatedAddress = UserSession.getAddressName();
            if (mLocatedAddress != null) {
                mPoiAddress.setText(mLocatedAddress);
            }
            if (mShopId != null) {
                mInRegions = ADDRESS_IN_REGIONS;
            }
        }
    }

    /**
     * All three text fields follow one pattern. A watcher toggles the clear icon on every change.
     * Tapping the icon empties the field and focuses it, which fires the watcher again and hides
     * the icon.
     */
    private void initEditListener() {
        // setFilters replaces any filters set in the layout with the 8-character name filter.
        mUsername.setFilters(new InputFilter[]{mInputFilter});
        mUsername.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mUsername != null && TextUtils.isEmpty(mUsername.getText().toString())) {
                    mClearUserName.setVisibility(View.GONE);
                } else {
                    mClearUserName.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        mDetailUserAddress.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mDetailUserAddress != null && TextUtils.isEmpty(mDetailUserAddress.getText().toString())) {
                    mClearDetailUserAddress.setVisibility(View.GONE);
                } else {
                    mClearDetailUserAddress.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Same truncating logic as mInputFilter, with a 50-character limit. Example: 48 chars
        // present and 5 pasted gives keep = 2, a toast, and 2 chars inserted.
        mDetailUserAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(detailAddressLimit) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                int keep = detailAddressLimit - (dest.length() - (dend - dstart));
                if (keep < end - start) {
                    CustomToast toast = new CustomToast(getActivity(), "最多输入50个字符");
                    toast.show();
                }

                if (keep <= 0) {
                    return "";
                } else if (keep >= end - start) {
                    return null;
                } else {
                    return source.subSequence(start, start + keep);
                }

            }
        }});

        mPhone.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mPhone != null && TextUtils.isEmpty(mPhone.getText().toString())) {
                    mClearUserPhone.setVisibility(View.GONE);
                } else {
                    mClearUserPhone.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        mClearUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUsername.setText("");
                mUsername.requestFocus();
            }
        });

        mClearDetailUserAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailUserAddress.setText("");
                mDetailUserAddress.requestFocus();
            }
        });

        mClearUserPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhone.setText("");
                mPhone.requestFocus();
            }
        });

    }

    /**
     * Writes the form values into mCurrentAddress and sends that same object with
     * UpdateAddressTask. The previous detail text is captured first so analytics get both the old
     * and new values. The POI id and coordinates are replaced only when a usable new value exists;
     * an empty mPoiId or zero coordinates keep the stored ones.
     */
    private void updateAddress() {
        final String infoStr = mDetailUserAddress.getText().toString();
        final String detail_address = mCurrentAddress.getDetail_address();
        mCurrentAddress.setGender(gender);
        mCurrentAddress.setUser_phone(mPhone.getText().toString());
        mCurrentAddress.setUser_name(mUsername.getText().toString());
        mCurrentAddress.setSug_address(mPoiAddress.getText().toString());
        mCurrentAddress.setDetail_address(infoStr);
        if (!TextUtils.isEmpty(mPoiId)) {
            mCurrentAddress.setPoiId(mPoiId);
        }
        if (mLat > 0 && mLng > 0) {
            mCurrentAddress.setLat(mLat);
            mCurrentAddress.setLng(mLng);
        }

        mUpdateAddressTask = new UpdateAddressTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();

                // The server reports success with error number "0". Any other value shows the
                // server's error message, records a failed change and leaves the screen open.
                if ("0".equals(mUpdateAddressTask.getModel().getErrorNo())) {
                    new CustomToast(getActivity(), "保存成功").showFor(Toast.LENGTH_SHORT);
                    AnalyticsTracker.getInstance().trackAddressChange(getContext(), 2, detail_address, infoStr, true);
                    // Exits by caller. Order confirmation gets the id and the range flag ("0" or
                    // "1") through the route, then the screen closes. Address selection just
                    // closes. Address change goes home with the edited address's id and city,
                    // without calling finish here. Any other caller gets the id back as
                    // mSelectAddressId.
                    if (mFrom == FROM_CONFIRM_ORDER) {
                        refreshAddressId(mUpdateAddressTask.getModel().getId(), mInRegions + "");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();

                    } else if (mFrom == FROM_ADDRESS_SELECT) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else if (mFrom == FROM_ADDRESS_CHANGE) {
                        HomeFragment.toHomeWithAddressId(getActivity(), mLat + "", mLng + "", mPoiAddress.getText().toString(),
                                mUpdateAddressTask.getModel().getId(), mCurrentAddress.getCityId(), mCurrentAddress.getCityName());
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("mSelectAddressId", mUpdateAddressTask.getModel().getId());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                } else {
                    new CustomToast(getActivity(), mUpdateAddressTask.getModel().getErrorMsg()).show();
                    AnalyticsTracker.getInstance().trackAddressChange(getContext(), 2, detail_address, infoStr, false);
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception exception) {
                dismissLoadingDialog();
                new CustomToast(getActivity(), "连接服务超时").showFor(Toast.LENGTH_SHORT);
                AnalyticsTracker.getInstance().trackAddressChange(getContext(), 2, detail_address, infoStr, false);
            }
        }, getActivity(), mCurrentAddress);

        // Network type 0 takes the network-unavailable branch: the task is built but never
        // executed, and no loading dialog appears. Otherwise the dialog is shown, and every
        // callback path dismisses it.
        int netType = NetworkUtils.getNetworkType(getActivity());
        if (netType == 0) {
            new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(Toast.LENGTH_SHORT);
        } else {
            showLoadingDialog();
            mUpdateAddressTask.execute();
        }
    }

    /**
     * Builds a new model from the form, so any field the form does not hold keeps the model's
     * default. The POI id is sent even when it is empty.
     */
    private void addAddress() {
        AddressItemModel nAddressItemModel = new AddressItemModel();
        final String infoStr = mDetailUserAddress.getText().toString();
        nAddressItemModel.setGender(gender);
        nAddressItemModel.setUser_phone(mPhone.getText().toString());
        nAddressItemModel.setUser_name(mUsername.getText().toString());
        nAddressItemModel.setSug_address(mPoiAddress.getText().toString());
        nAddressItemModel.setDetail_address(infoStr);

        nAddressItemModel.setPoiId(mPoiId);
        if (mLat > 0 && mLng > 0) {
            nAddressItemModel.setLat(mLat);
            nAddressItemModel.setLng(mLng);
        }
        mAddAddressTask = new AddAddressTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // On success the caller code picks the exit. For order confirmation, an in-range
                // new address is also reported to CallbackRegistry with its id before the result
                // is set.
                if ("0".equals(mAddAddressTask.getModel().getErrorNo())) {
                    new CustomToast(getActivity(), "添加成功").showFor(Toast.LENGTH_SHORT);
                    AnalyticsTracker.getInstance().trackAddressChange(getContext(), 1, "", infoStr, true);
                    if (mFrom == FROM_CONFIRM_ORDER) {
                        refreshAddressId(mAddAddressTask.getModel().getId(), mInRegions + "");
                        if (mInRegions == ADDRESS_IN_REGIONS) {
                            CallbackRegistry.getInstance().notifyTextSuccess(mAddAddressTask.getModel().getId());
                        }

                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();

                    } else if (mFrom == FROM_ADDRESS_SELECT) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else if (mFrom == FROM_ADDRESS_CHANGE) {
                        // Address change goes home with coordinates and name only.
                        // FROM_ADDRESS_CHANGE_ADD also passes the new id, with empty city fields.
                        // Neither branch calls finish here.
                        HomeFragment.toHome(getActivity(), mLat + "", mLng + "", mPoiAddress.getText().toString());
                    } else if (mFrom == FROM_ADDRESS_CHANGE_ADD) {
                        HomeFragment.toHomeWithAddressId(getActivity(), mLat + "", mLng + "", mPoiAddress.getText().toString(),
                                mAddAddressTask.getModel().getId(), "", "");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("mSelectAddressId", mAddAddressTask.getModel().getId());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                    // This stat is sent after every successful add, whichever exit branch ran.
                    StatReporter2.sendStatistic("addaddresspg.savebtn", "click");
                } else {
                    new CustomToast(getActivity(), mAddAddressTask.getModel().getErrorMsg()).show();
                    AnalyticsTracker.getInstance().trackAddressChange(getContext(), 1, "", infoStr, false);
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception exception) {
                dismissLoadingDialog();
                new CustomToast(getActivity(), "连接服务超时").showFor(Toast.LENGTH_SHORT);
                AnalyticsTracker.getInstance().trackAddressChange(getContext(), 1, "", infoStr, false);
            }
        }, getActivity(), nAddressItemModel);

        int netType = NetworkUtils.getNetworkType(getActivity());
        if (netType == 0) {
            new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(Toast.LENGTH_SHORT);
        } else {
            showLoadingDialog();
            mAddAddressTask.execute();
        }
    }

    /**
     * Deletes by id. The old detail text is captured up front for analytics, falling back to ""
     * when there is no current address. The request uses the same offline check and dialog
     * handling as add and update.
     */
    private void deleteAddress(final String adid) {
        final String infoStr = mCurrentAddress == null ? "" : mCurrentAddress.getDetail_address();
        mAddressDelTask = new DeleteAddressTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                if ("0".equals(mAddressDelTask.getModel().getErrorNo())) {
                    new CustomToast(getActivity(), "删除成功").showFor(Toast.LENGTH_SHORT);
                    AnalyticsTracker.getInstance().trackAddressChange(getContext(), 2, infoStr, "", true);
                    // After a deletion, address selection gets a plain OK result; every other
                    // caller gets an empty mSelectAddressId.
                    if (mFrom == FROM_ADDRESS_SELECT) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("mSelectAddressId", "");
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                } else {
                    new CustomToast(getActivity(), mAddressDelTask.getModel().getErrorMsg()).show();
                    AnalyticsTracker.getInstance().trackAddressChange(getContext(), 2, infoStr, "", false);
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception exception) {
                dismissLoadingDialog();
                new CustomToast(getActivity(), "连接服务超时").showFor(Toast.LENGTH_SHORT);
                AnalyticsTracker.getInstance().trackAddressChange(getContext(), 2, infoStr, "", false);
            }
        }, getActivity(), adid);

        int netType = NetworkUtils.getNetworkType(getActivity());
        if (netType == 0) {
            new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(Toast.LENGTH_SHORT);
        } else {
            showLoadingDialog();
            mAddressDelTask.execute();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: name, picked
     * location, phone present, then phone shape.
     */
    private boolean checkData() {
        if (mUsername.getText().toString().trim().equals("")) {
            new CustomToast(getActivity(), "请填写姓名").showFor(Toast.LENGTH_SHORT);
            return false;
        }
        if (mPoiAddress.getText().toString().trim().equals("")) {
            new CustomToast(getActivity(), "地址不能为空").showFor(Toast.LENGTH_SHORT);
            return false;
        }
        if (mPhone.getText().toString().trim().equals("")) {
            new CustomToast(getActivity(), "请填写手机号码").showFor(Toast.LENGTH_SHORT);
            return false;
        }
        // The trimmed phone must have at least 11 characters, and the raw text must start with
        // "1". "13800000000" passes; "1380000000" (10 chars) fails; " 13800000000" fails because
        // its first raw character is a space.
        if (mPhone.getText().toString().trim().length() < 11 || !"1".equals(mPhone.getText().toString().substring(0, 1))) {
            new CustomToast(getActivity(), "请填写正确的手机号码").showFor(Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * Starts edit mode for a list item; the result comes back under REQUEST_FROM_ADDRESS_LIST.
     */
    public static void toEditFromAddressList(Activity activity, AddressItemModel address) {

        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra(ADDRESS, address);
        intent.putExtra(FROM, FROM_ADDRESS_LIST);
        activity.startActivityForResult(intent, REQUEST_FROM_ADDRESS_LIST);
    }

    /**
     * The address extra is added only when it is non-null, so a null address opens add mode. A
     * context that is not an activity starts the screen in a new task and gets no result back.
     */
    public static void toEditFromConfirmOrder(Context context, AddressItemModel address, String shopId, int requestCode) {
        Intent intent = new Intent(context, EditActivity.class);
        if (address != null) {
            intent.putExtra(ADDRESS, address);
        }
        intent.putExtra(FROM, FROM_CONFIRM_ORDER);
        intent.putExtra(SHOPID, shopId);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void toEditFromAddressSelect(Context context, AddressItemModel address, String shopId, int requestCode) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra(ADDRESS, address);
        intent.putExtra(FROM, FROM_ADDRESS_SELECT);
        intent.putExtra(SHOPID, shopId);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens add mode for order confirmation, since no address extra is set.
     */
    public static void toEditFromConfirmOrder(Activity activity, String shopId, int requestCode) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra(FROM, FROM_CONFIRM_ORDER);
        intent.putExtra(SHOPID, shopId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as the add-mode launcher above, but started without a request code, so no result
     * returns to the caller's onActivityResult.
     */
    public static void toEditFromWebViewConfirmOrder(Context context, String shopId) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra(FROM, FROM_CONFIRM_ORDER);
        intent.putExtra(SHOPID, shopId);
        context.startActivity(intent);
    }

    /**
     * Opens with FROM_ADDRESS_CHANGE. This makes initData open the picker right away when an
     * address is present, and it hides delete. The screen is started without a request code.
     */
    public static void toEditFromChange(Activity activity, AddressItemModel address) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra(ADDRESS, address);
        intent.putExtra(FROM, FROM_ADDRESS_CHANGE);
        activity.startActivity(intent);
    }

    /**
     * Opens with FROM_ADDRESS_CHANGE_ADD. A non-null address still puts the screen in edit mode,
     * because mIsEdit depends only on the extra.
     */
    public static void toAddFromChange(Activity activity, AddressItemModel address) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra(ADDRESS, address);
        intent.putExtra(FROM, FROM_ADDRESS_CHANGE_ADD);
        activity.startActivity(intent);
    }

    /**
     * Ends the given activity with an OK result carrying the keys onActivityResult reads,
     * including POI_ID but not IN_REGIONS.
     */
    public static void backToEdit(Activity activity, double lat, double lng, String poiName, String poiId) {
        Intent intent = new Intent();
        intent.putExtra(POI_NAME, poiName);
        intent.putExtra(POI_LAT, lat);
        intent.putExtra(POI_LNG, lng);
        intent.putExtra(POI_ID, poiId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Like backToEdit, but sends IN_REGIONS instead of POI_ID. When this result is read, mPoiId
     * keeps its previous value.
     */
    public static void backToEditWithRegionsFlag(Activity activity, double lat, double lng, String poiName, int inRegions) {
        Intent intent = new Intent();
        intent.putExtra(POI_NAME, poiName);
        intent.putExtra(POI_LAT, lat);
        intent.putExtra(POI_LNG, lng);
        intent.putExtra(IN_REGIONS, inRegions);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Each extra is applied only if present, so a partial result leaves the other fields
     * unchanged. A changed mInRegions shows on the save button when onResume calls refeshSaveText.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TO_SELECT_POI && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra(POI_NAME)) {
                String poiName = data.getStringExtra(POI_NAME);
                mPoiAddress.setText(poiName);
            }

            if (data.hasExtra(POI_LAT)) {
                mLat = data.getDoubleExtra(POI_LAT, 0);
            }

            if (data.hasExtra(POI_LNG)) {
                mLng = data.getDoubleExtra(POI_LNG, 0);
            }

            if (data.hasExtra(IN_REGIONS)) {
                mInRegions = data.getIntExtra(IN_REGIONS, 0);
            }

            if (data.hasExtra(POI_ID)) {
                mPoiId = data.getStringExtra(POI_ID);
            }
        }
    }

    /**
     * Fetches user info once, when the fragment is created, and keeps only the mobile. A failure
     * or a null model is ignored; mUserMobile stays null and no completion is offered.
     */
    private void requestUserPhone() {
        mTask = new GetUserInfoTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                if (mTask != null) {
                    if (mTask.getModel() == null) {
                        return;
                    } else {
                        mUserMobile = mTask.getModel().getMobile();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception exception) {
            }
        }, getActivity());
        mTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // notifyTextFailure is sent on every destroy, including after a success was reported.
        CallbackRegistry.getInstance().notifyTextFailure();
    }

    /**
     * Sends a page-ready stat for edit or add mode, then refreshes the save label so a region flag
     * changed by the picker shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIsEdit) {
            StatReporter2.sendStatistic("editaddresspg", "ready");
        } else {
            StatReporter2.sendStatistic("addaddresspg", "ready");
        }

        refeshSaveText();
    }

    /**
     * Only order confirmation changes the label. mSaveView is checked for null because it is bound
     * only once the view has been created.
     */
    private void refeshSaveText() {
        if (mFrom == FROM_CONFIRM_ORDER && mSaveView != null) {
            if (mInRegions == ADDRESS_IN_REGIONS) {
                mSaveView.setText("保存并使用");
            } else {
                mSaveView.setText("保存");
            }
        }
    }

    /**
     * The one-argument form passes null, so the region parameter is left out.
     */
    private void refreshAddressId(String addressId) {
        refreshAddressId(addressId, null);
    }

    /**
     * Calls the "order" route's refresh action with the address id. The region flag is added only
     * when it is non-empty.
     */
    private void refreshAddressId(String addressId, String inRegions) {
        RouteBuilder.Builder route = RouteBuilder.create("order").setContext((Context) getActivity()).setActionName("refresh_Address_Id")
                .addParam("refresh_Address_Id", addressId);
        if (!TextUtils.isEmpty(inRegions)) {
            route.addParam("address_in_region", inRegions);
        }

        route.build().call();
    }

    @Override
    public String getUTPageName() {
        return "Page_EditAddress";
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }
}

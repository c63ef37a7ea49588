/*
 * A RelativeLayout that inflates the home action bar: an address title with an arrow and a "send
 * to" label, plus a shopping-cart button with a red dot. Three address methods request the current
 * address for the session's latitude and longitude and store the returned city and coordinates in
 * UserSession; two of them also write a name into the title. All three share one Subscription,
 * which abortTask cancels before each new request, in setTitle and setTile, and on detach.
 * setStyle and festivalGradient switch between a black and a white color scheme and fade the
 * address area and cart icon by an offset.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.manager.RedDotManager;
import com.baidu.lbs.waimai.model.CurrentAddressTaskModel;
import com.baidu.lbs.waimai.net.http.task.json.RxCurrentAddressTask;

import app.network.PressAlphaTouchListener;
import app.network.ResponseCallback2;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;
import app.network.UserSession;

import java.util.HashMap;

import me.ele.star.waimaihostutils.stat.StatReporter2;

import rx.Subscription;

public class HomeTitleBar extends RelativeLayout {

    public Context mContext;
    public View mViewAddress;
    public TextView mActionbarLocal;
    public View.OnClickListener mShopCartClickListener;
    public FrameLayout shopcartImg;
    /**
     * True while the black scheme is chosen through showOnlyActivity; it starts false while
     * mIsWhite starts true, so the first showOnlyActivity call switches to black.
     */
    public boolean mIsOnlyActivity = false;
    /**
     * Tracks the scheme last applied, so showWhiteStyle and showBlackStyle change colors and
     * images only when the scheme actually changes.
     */
    public boolean mIsWhite = true;
    /**
     * Last style given to setStyle; festivalGradient reapplies it once the offset passes 0.5.
     */
    public HomeHeaderView.ActivityStyle mActivityStyle = HomeHeaderView.ActivityStyle.CommonStyle;

    public ImageView mIconArrow;
    public TextView mSendTo;
    /**
     * The single pending address request; each address method cancels it through abortTask before
     * replacing it.
     */
    public Subscription mCurrentAddressSubscription;
    public View.OnClickListener mSearchClickListener;
    public ImageView shopCartIcon;
    public ImageView mRedDot;
    public View mAddressArea;
    /**
     * Width of the address area measured without constraints in setTitle.
     */
    public int animLength;

    /**
     * Set by festivalGradient; while true, setStyle keeps the black scheme even for styles outside
     * its three named ones.
     */
    public boolean isLocationHeader = false ;

    public HomeTitleBar(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public HomeTitleBar(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        init(context);
    }

    /**
     * Returns the title container mViewAddress, not the title TextView mActionbarLocal.
     */
    public View getActionbarLocal() {
        return mViewAddress;
    }

    private void init(Context context) {
        // Inflating into this view attaches the layout's children, so the findViewById calls below
        // resolve against them.
        inflate(context, R.layout.fragment_shoplist_actionbar, this);
        mViewAddress = findViewById(R.id.waimai_shoplist_actionbar_title_container);
        mViewAddress.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Consumes clicks on the title container without doing anything.
            }
        });
        mActionbarLocal = (TextView) findViewById(R.id.title);
        mIconArrow = (ImageView) findViewById(R.id.title_arrow);
        mSendTo = (TextView) findViewById(R.id.title_send_to);
        mAddressArea = findViewById(R.id.address_area);
        shopCartIcon = (ImageView) findViewById(R.id.shopcar_icon);
        shopcartImg = (FrameLayout) findViewById(R.id.home_title_shopcart);
        mRedDot = (ImageView) findViewById(R.id.shopcar_red_dot);
        shopcartImg.setOnTouchListener(new PressAlphaTouchListener());
        shopcartImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with c-segment "Button-Click_ShoppingCart" and d-segment "1"
                // before delegating, so the click is tracked even when no listener is set.
                SpmEventHelper.trackViewWithPre(v, "Page_Home", "Button-Click_ShoppingCart", null, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Button-Click_ShoppingCart";
                    }

                    @Override
                    public String getSpmd() {
                        return "1";
                    }
                });
                // Before setShopCartClickListener is called, a click is only tracked.
                if (mShopCartClickListener != null) {
                    mShopCartClickListener.onClick(v);
                }
            }
        });

        // Exposure tracking for the cart button is registered once, when the view is built.
        SpmViewTracker.expose(shopcartImg, "Button-Show_ShoppingCart", null, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Button-Show_ShoppingCart";
            }

            @Override
            public String getSpmd() {
                return "1";
            }
        });
    }

    /**
     * 检查购物车红点
     */
    public void handleRedDot(){
        // Reads the "shoppingcart" flag on every call, and each call that shows the dot sends the
        // statistic again, so repeated calls report repeatedly.
        if (mRedDot != null) {
            if (RedDotManager.getInstance().isShowRedDot("shoppingcart")) {
                mRedDot.setVisibility(VISIBLE);
                StatReporter2.sendStatistic("shoppingcartpg.newmessage", "show");
            } else {
                mRedDot.setVisibility(GONE);
            }
        }
    }

    /**
     * 切换地址后重新发送请求
     */
    public void setChangedAddressParams() {
        // Cancelling first means an older request cannot write its answer into the session after a
        // newer address was chosen.
        abortTask();
        // A latitude or longitude of zero or less counts as no address: for example lat 0 and lng
        // 116.4 returns here, after the cancel, leaving no request pending.
        if (UserSession.getAddressLat() <= 0 || UserSession.getAddressLng() <= 0) {
            return;
        }
        // Coordinates are sent as strings made by concatenation; this variant stores no address
        // name and leaves the title text as it is.
        mCurrentAddressSubscription = new RxCurrentAddressTask(this.getContext(), "" + UserSession.getAddressLat(), "" + UserSession
                .getAddressLng())
                .doRequestData(new ResponseCallback2() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // Responses of another type, or without a current address, change
                            // nothing.
                            if (data != null && data instanceof CurrentAddressTaskModel) {
                                CurrentAddressTaskModel addressTaskModel = (CurrentAddressTaskModel) data;
                                CurrentAddressTaskModel.CurrentAddressModel currentAddress = addressTaskModel.getCurrentAddress();
                                if (currentAddress != null) {
                                    // The map keys become UserSession's location fields; here only
                                    // city id, city name and coordinates are replaced.
                                    HashMap<String, Object> addressMap = new HashMap<String, Object>();
                                    addressMap.put("location_city_id", currentAddress.getCityId());
                                    addressMap.put("location_city_name", currentAddress.getCityName());
                                    addressMap.put("location_lat", currentAddress.getLatitude());
                                    addressMap.put("location_lng", currentAddress.getLongitude());
                                    UserSession.setAddress(addressMap);
                                }
                            }
                        } catch (Exception e) {
                            // An exception while reading the response is printed and dropped;
                            // since setAddress is the last step, the session then keeps its
                            // previous values.
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored, so the session and title keep their previous values.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * Same request flow as setChangedAddressParams, but it also stores the address name and
     * rewrites the title.
     */
    public void setAddressParams() {
        abortTask();
        if (UserSession.getAddressLat() <= 0 || UserSession.getAddressLng() <= 0) {
            return;
        }
        mCurrentAddressSubscription = new RxCurrentAddressTask(this.getContext(), "" + UserSession.getAddressLat(), "" + UserSession
                .getAddressLng())
                .doRequestData(new ResponseCallback2() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            if (data != null && data instanceof CurrentAddressTaskModel) {
                                CurrentAddressTaskModel addressTaskModel = (CurrentAddressTaskModel) data;
                                CurrentAddressTaskModel.CurrentAddressModel currentAddress = addressTaskModel.getCurrentAddress();
                                if (currentAddress != null) {
                                    HashMap<String, Object> addressMap = new HashMap<String, Object>();

                                    addressMap.put("location_city_id", currentAddress.getCityId());
                                    addressMap.put("location_city_name", currentAddress.getCityName());
                                    addressMap.put("location_address_name", currentAddress.getAddress());
                                    addressMap.put("location_lat", currentAddress.getLatitude());
                                    addressMap.put("location_lng", currentAddress.getLongitude());
                                    UserSession.setAddress(addressMap);
                                    // The title prefers the name, then the address, else an empty
                                    // string: name "" with address "X Road" shows "X Road"; both
                                    // empty clears the title.
                                    if (mActionbarLocal != null) {
                                        String sAddress = "";
                                        if (!TextUtils.isEmpty(currentAddress.getName())) {
                                            sAddress = currentAddress.getName();
                                        } else if (!TextUtils.isEmpty(currentAddress.getAddress())) {
                                            sAddress = currentAddress.getAddress();
                                        }
                                        mActionbarLocal.setText(sAddress);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * Runs exactly the same request and response handling as setAddressParams.
     */
    public void setLocationAddressParams() {
        abortTask();
        if (UserSession.getAddressLat() <= 0 || UserSession.getAddressLng() <= 0) {
            return;
        }
        mCurrentAddressSubscription = new RxCurrentAddressTask(this.getContext(), "" + UserSession.getAddressLat(), "" + UserSession
                .getAddressLng())
                .doRequestData(new ResponseCallback2() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            if (data != null && data instanceof CurrentAddressTaskModel) {
                                CurrentAddressTaskModel addressTaskModel = (CurrentAddressTaskModel) data;
                                CurrentAddressTaskModel.CurrentAddressModel currentAddress = addressTaskModel.getCurrentAddress();
                                if (currentAddress != null) {
                                    HashMap<String, Object> addressMap = new HashMap<String, Object>();

                                    addressMap.put("location_city_id", currentAddress.getCityId());
                                    addressMap.put("location_city_name", currentAddress.getCityName());
                                    addressMap.put("location_address_name", currentAddress.getAddress());
                                    addressMap.put("location_lat", currentAddress.getLatitude());
                                    addressMap.put("location_lng", currentAddress.getLongitude());
                                    UserSession.setAddress(addressMap);
                                    if (mActionbarLocal != null) {
                                        String sAddress = "";
                                        if (!TextUtils.isEmpty(currentAddress.getName())) {
                                            sAddress = currentAddress.getName();
                                        } else if (!TextUtils.isEmpty(currentAddress.getAddress())) {
                                            sAddress = currentAddress.getAddress();
                                        }
                                        mActionbarLocal.setText(sAddress);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    public void setTitle(final String title) {
        // Cancelling the pending request keeps its response from replacing this title afterwards.
        abortTask();
        mActionbarLocal.setText(title);
        // An UNSPECIFIED spec with size 0 lets the address area report its natural width,
        // independent of the current layout.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mAddressArea.measure(w, h);
        animLength = mAddressArea.getMeasuredWidth();
        // A new exposure registration is made on every setTitle call.
        SpmViewTracker.expose(this, "Button-Show_Address", null, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Button-Show_Address";
            }

            @Override
            public String getSpmd() {
                return "1";
            }
        });
    }

    /**
     * Sets the title from a string resource; unlike setTitle it neither re-measures animLength nor
     * registers exposure.
     */
    public void setTile(int res) {
        abortTask();
        mActionbarLocal.setText(getContext().getString(res));
    }

    public void setShopCartClickListener(View.OnClickListener listener) {
        this.mShopCartClickListener = listener;
    }

    public void setSearchClickListener(OnClickListener listener) {
        this.mSearchClickListener = listener;
    }

    private void abortTask() {
        // Does nothing when no request was ever made or the last one has already ended.
        if (mCurrentAddressSubscription != null && !mCurrentAddressSubscription.isUnsubscribed()) {
            mCurrentAddressSubscription.unsubscribe();
        }
    }

    public void setChangeListener(View.OnClickListener listener) {
        // The listener goes on the address area, not on the title container.
        mAddressArea.setOnClickListener(listener);
    }

    public View getAddressArea() {
        return mAddressArea;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach keeps a late response from updating the session and title of a view
        // no longer on screen.
        abortTask();
    }

    public void setAddressVisibility(int visible) {
        mAddressArea.setVisibility(visible);
    }

    /**
     * OnlyActivityStyle, None and CommonStyle always pick the black scheme; any other style picks
     * black only while isLocationHeader is true, otherwise white.
     */
    public void setStyle(HomeHeaderView.ActivityStyle type) {
        mActivityStyle = type;
        if (HomeHeaderView.ActivityStyle.OnlyActivityStyle == type || HomeHeaderView.ActivityStyle.None == type || HomeHeaderView.ActivityStyle.CommonStyle == type)
            showOnlyActivity();
        else {
            if (isLocationHeader){
                showOnlyActivity();
            }else{
                hideOnlyActivity();
            }
        }
    }

    private void showOnlyActivity() {
        // Guarded by the flag, so repeated calls do not restyle views again.
        if (!mIsOnlyActivity) {
            mIsOnlyActivity = true;
            showBlackStyle();
        }
    }

    private void hideOnlyActivity() {
        if (mIsOnlyActivity) {
            mIsOnlyActivity = false;
            showWhiteStyle();
        }
    }

    private void showWhiteStyle() {
        if (!mIsWhite) {
            mIsWhite = true;
            // White text and white arrow and cart images; showBlackStyle applies the matching
            // black set.
            mActionbarLocal.setTextColor(Color.parseColor("#FFFFFF"));
            mSendTo.setTextColor(Color.parseColor("#FFFFFF"));
            mIconArrow.setImageResource(R.drawable.home_title_bar_arrow_white);
            shopCartIcon.setImageResource(R.drawable.home_shopping_cart_white);
        }
    }

    private void showBlackStyle() {
        if (mIsWhite) {
            mIsWhite = false;
            mActionbarLocal.setTextColor(Color.parseColor("#000000"));
            mSendTo.setTextColor(Color.parseColor("#000000"));
            mIconArrow.setImageResource(R.drawable.home_title_bar_arrow);
            shopCartIcon.setImageResource(R.drawable.home_shopping_cart_black);
        }
    }

    public void festivalGradient(float offset) {
        // The threshold is strict: offset exactly 0.5 takes the else branch.
        if (offset > 0.5) {
            // Above 0.5 the location-header mode ends and the stored style is reapplied, which may
            // switch to the white scheme.
            isLocationHeader = false ;
            setStyle(mActivityStyle);
            // Maps offsets above 0.5 up to 1 onto alpha 0.2 to 1.0: offset 0.75 gives 0.25 * 0.8 /
            // 0.5 + 0.2 = 0.6, and offset 1 gives 1.0.
            float totalAlpha = (float) ((offset - 0.5) * 0.8 / 0.5) + 0.2f;
            mAddressArea.setAlpha(totalAlpha);
            // In the black scheme the cart stays fully opaque; in the white scheme it fades with
            // the address area.
            if (mIsOnlyActivity) {
                shopCartIcon.setAlpha(1f);
            } else {
                shopCartIcon.setAlpha(totalAlpha);
            }
        } else {
            // At or below 0.5 the bar forces the black scheme, hides the address area fully and,
            // with mIsOnlyActivity now true, keeps the cart opaque.
            isLocationHeader = true ;
            showOnlyActivity();
            mAddressArea.setAlpha(0f);
            if (mIsOnlyActivity) {
                shopCartIcon.setAlpha(1f);
            } else {
                shopCartIcon.setAlpha((float) ((0.5 - offset) * 0.8 / 0.5) + 0.2f);
            }
        }
    }

    public boolean isOnlyActivity(){
        return mIsOnlyActivity;
    }
}

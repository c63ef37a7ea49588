/*
 * Shows a shop's collect-card coupon. It displays the amount with a smaller-styled decimal part, a
 * rating bar filled to the cards collected out of the limit, a title that opens the rule page, and
 * an optional remaining-days label. setData stores the shop id and, when the model carries a
 * coupon, binds the card and reports an exposure. A coupon request checks the network and runs a
 * CouponConfigTask with a loading dialog shown while it runs. On a reply it shows any error
 * message and posts an UPDATE_SHOP_COUPON event on the default EventBus. Both showing and
 * dismissing the dialog are posted to the view's queue.
 */
package me.ele.star.shopmenu.widget;

import de.greenrobot.event.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.HttpTask;
import app.network.SpmTracker;
import app.network.SpmViewTracker;
import app.network.UserSession;

import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopCardModel;
import me.ele.star.shopmenu.net.task.CouponConfigTask;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopMenuCardView extends LinearLayout {
    public String shopId;
    public TextView unitView;
    public NumberTextView amountView;
    public TextView descView;
    public RatingBar ratingBar;
    public TextView timeView;
    /**
     * Set only by bindCard. It stays null until setData gets a model with a coupon, and both the
     * description click and claimCoupon read it.
     */
    public ShopCardModel cardModel;
    /**
     * Created once in initView and reused for every request. It is shown and hidden only through
     * the two posted helpers.
     */
    public Dialog loadingDialog;
    /**
     * Holds the latest request; each requestCoupon call that passes the network check replaces it.
     */
    public CouponConfigTask couponTask;

    public ShopMenuCardView(Context context) {
        this(context, null);
    }

    public ShopMenuCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initView runs exactly once per instance.
     */
    public ShopMenuCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // When InstantFixClassMap returns a change for this method, the call is handed to it and
        // the body below is skipped. The same check opens every method and callback here.
        IncrementalChange change = InstantFixClassMap.get(2780, 18096);
        if (change != null) {
            change._access$dispatch(18096, this, context);
            return;
        }
        // Inflates the card layout into this LinearLayout itself, so the findViewById lookups
        // below search that inflated content.
        inflate(context, ShopMenuResources.LayoutRes.shopmenu_card_coupon, this);
        unitView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_shopcard_left_unit);
        amountView = (NumberTextView) findViewById(ShopMenuResources.IdRes.shopmenu_shopcard_left_amount);
        descView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_shopcard_desc);
        descView.setCompoundDrawablePadding(Utils.dpToPx(context, 5.0F));
        ratingBar = (RatingBar) findViewById(ShopMenuResources.IdRes.shopmenu_shopcard_ratingbar);
        timeView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_shopcard_left_time);
        descView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IncrementalChange change = InstantFixClassMap.get(2775, 18081);
                if (change != null) {
                    change._access$dispatch(18081, this, v);
                } else if (cardModel != null && !TextUtils.isEmpty(cardModel.getRuleUrl())) {
                    UrlRouter.route(cardModel.getRuleUrl(), getContext());
                    StatReporter2.sendStatistic("shopmenu.jidiankarule", "click");
                }
            }
        });
        loadingDialog = LoadingDialog.create(context);
    }

    private void claimCoupon() {
        IncrementalChange change = InstantFixClassMap.get(2780, 18097);
        if (change != null) {
            change._access$dispatch(18097, this);
        } else if (UserSession.isLogin()) {
            requestCoupon(cardModel.getCouponId(), cardModel.getId());
        }
    }

    public String getShopId() {
        IncrementalChange change = InstantFixClassMap.get(2780, 18098);
        return change != null ? (String) change._access$dispatch(18098, this) : this.shopId;
    }

    public void setData(String shopId, ShopCardModel data) {
        IncrementalChange change = InstantFixClassMap.get(2780, 18099);
        if (change != null) {
            change._access$dispatch(18099, this, shopId, data);
            return;
        }
        // The shop id is stored even when the model is skipped. A null model, or one without a
        // coupon, leaves the earlier card content on screen.
        this.shopId = shopId;
        if (data != null && data.getCoupon() != null) {
            bindCard(data);
        }
    }

    private void bindCard(ShopCardModel card) {
        IncrementalChange change = InstantFixClassMap.get(2780, 18100);
        if (change != null) {
            change._access$dispatch(18100, this, card);
            return;
        }
        cardModel = card;
        bindAmount(card);
        // Stars equal the card limit and the rating equals the number collected, in whole steps.
        // With a limit of 5 and 3 collected, three of five stars are filled.
        ratingBar.setNumStars(card.getCard_limit());
        ratingBar.setStepSize(1.0f);
        ratingBar.setRating(card.getCard_num());
        descView.setText(card.getTitle());
        // With remaining days, the label shows them and the rating bar keeps a 10dp right margin.
        // Without them, the label is hidden and the margin widens to 15dp.
        if (!TextUtils.isEmpty(card.getHuodong_remain_days())) {
            timeView.setText("剩" + card.getHuodong_remain_days() + "天");
            timeView.setVisibility(VISIBLE);
            ((LayoutParams) ratingBar.getLayoutParams()).rightMargin = Utils.dpToPx(getContext(), 10.0F);
        } else {
            timeView.setVisibility(GONE);
            ((LayoutParams) ratingBar.getLayoutParams()).rightMargin = Utils.dpToPx(getContext(), 15.0F);
        }
        // Registers an exposure for this card under the same spm name it returns as spmc, with no
        // spmd.
        SpmViewTracker.expose(this, "Module-Show_CollectCard", null, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                IncrementalChange change = InstantFixClassMap.get(2776, 18083);
                return change != null ? (String) change._access$dispatch(18083, this) : "Module-Show_CollectCard";
            }

            @Override
            public String getSpmd() {
                IncrementalChange change = InstantFixClassMap.get(2776, 18084);
                return change != null ? (String) change._access$dispatch(18084, this) : null;
            }
        });
    }

    private void bindAmount(ShopCardModel data) {
        IncrementalChange change = InstantFixClassMap.get(2780, 18101);
        if (change != null) {
            change._access$dispatch(18101, this, data);
            return;
        }
        String amount = data.getAmount();
        try {
            SpannableString amountSpan = new SpannableString(amount);
            int amountLength = amount.length();
            TextAppearanceSpan unitSpan;
            // Keep at most two decimals and show the decimal part in a smaller style
            if (amount.indexOf(".") > 0) {
                int index = amount.indexOf(".");
                // amountLength - index counts the point and the digits after it, so more than 3
                // means more than two decimals. For "12.345", index 2 gives 4, and the cut to
                // index + 3 yields "12.34".
                if (amountLength - index > 3) {
                    amountSpan = (SpannableString) amountSpan.subSequence(0, index + 3);
                    amountLength = amountSpan.length();
                }
                unitSpan = new TextAppearanceSpan(getContext(), ShopMenuResources.Style.shopmenu_coupon_text_little);
                amountSpan.setSpan(unitSpan, index, amountLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Moves the end of the large span back to the point, so for "12.34" the small
                // style covers ".34" and the large style only "12".
                amountLength = index;
            }
            // Applied to every amount. It covers the integer part when a point sits past index 0,
            // and otherwise the whole string, such as ".5" or "20".
            unitSpan = new TextAppearanceSpan(getContext(), ShopMenuResources.Style.shopmenu_jidian_coupon_text);
            amountSpan.setSpan(unitSpan, 0, amountLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.amountView.setText(amountSpan);
        } catch (Exception e) {
            this.amountView.setText(amount);
            e.printStackTrace();
        }
    }

    private void postShowLoadingDialog(final boolean cancelable) {
        IncrementalChange change = InstantFixClassMap.get(2780, 18102);
        if (change != null) {
            change._access$dispatch(18102, this, new Boolean(cancelable));
        } else {
            // Posting to the view's queue runs the show on the UI thread, even when the HTTP
            // callback that triggers it runs elsewhere.
            post(new Runnable() {
                @Override
                public void run() {
                    IncrementalChange change = InstantFixClassMap.get(2777, 18086);
                    if (change != null) {
                        change._access$dispatch(18086, this);
                        return;
                    }
                    try {
                        // An already-showing dialog is skipped, so repeated starts show it once.
                        // cancelable only controls dismissal by an outside touch, and exceptions
                        // from show are printed and dropped.
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.setCanceledOnTouchOutside(cancelable);
                            loadingDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void postDismissLoadingDialog() {
        IncrementalChange change = InstantFixClassMap.get(2780, 18103);
        if (change != null) {
            change._access$dispatch(18103, this);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    IncrementalChange change = InstantFixClassMap.get(2778, 18088);
                    if (change != null) {
                        change._access$dispatch(18088, this);
                        return;
                    }
                    try {
                        // Dismisses only a showing dialog, so a second dismiss request does
                        // nothing.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void requestCoupon(String couponId, String shopId) {
        IncrementalChange change = InstantFixClassMap.get(2780, 18104);
        if (change != null) {
            change._access$dispatch(18104, this, couponId, shopId);
        } else if (NetworkUtils.getNetworkType(getContext()) == 0) {
            new CustomToast(getContext(), getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error)).showFor(0);
        } else {
            // onSuccess reads the result from the task passed to it, so a newer request that
            // replaces couponTask does not change which result it sees.
            this.couponTask = new CouponConfigTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {
                    IncrementalChange change = InstantFixClassMap.get(2779, 18090);
                    if (change != null) {
                        change._access$dispatch(18090, this, task);
                    } else {
                        // false keeps the dialog from closing on an outside touch while the
                        // request runs.
                        postShowLoadingDialog(false);
                    }
                }

                @Override
                public void onSuccess(HttpTask task) {
                    IncrementalChange change = InstantFixClassMap.get(2779, 18091);
                    if (change != null) {
                        change._access$dispatch(18091, this, task);
                        return;
                    }
                    postDismissLoadingDialog();
                    JSONModel model = ((CouponConfigTask) task).getModel();
                    if (model != null) {
                        // Any error number other than "0" shows the server's message. The update
                        // event below is posted on both paths, while a null model only dismisses
                        // the dialog.
                        if (!"0".equals(model.getErrorNo())) {
                            Toast.makeText(ShopMenuCardView.this.getContext(), model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.UPDATE_SHOP_COUPON));
                    }
                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                    IncrementalChange change = InstantFixClassMap.get(2779, 18092);
                    if (change != null) {
                        change._access$dispatch(18092, this, task, type, e);
                    } else {
                        // A failed request only dismisses the dialog, with no toast and no event.
                        postDismissLoadingDialog();
                    }
                }
            }, getContext(), couponId, shopId);
            this.couponTask.execute();
        }
    }
}

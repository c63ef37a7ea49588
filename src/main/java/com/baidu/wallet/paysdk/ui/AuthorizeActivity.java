/*
 * Shows the sign-and-pay authorization screen: a merchant and goods header, the bound bank cards,
 * and an agreement checkbox with a link. onCreate reads the pending request and response from the
 * shared caches, and closes the screen if the authorize block or its pure_sign is missing. Next it
 * inflates the layout and fills the views, the goods panel and the card list, in that order. The
 * fields selectedCard, hasValidCard and protocolAgreed decide whether the start button is enabled.
 * A click hands the chosen card to the pay SDK singleton as a bind, direct or complete-card
 * authorization.
 */
package com.baidu.wallet.paysdk.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.apollon.base.widget.NetImageView;
import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.apollon.utils.CheckUtils;
import com.baidu.apollon.utils.GlobalUtils;
import com.baidu.apollon.utils.ResUtils;
import com.baidu.wallet.base.datamodel.Authorize;
import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.base.datamodel.PayData;
import com.baidu.wallet.base.stastics.StatServiceEvent;
import com.baidu.wallet.base.widget.dialog.PromptDialog;
import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.BeanActivity;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.StringUtils;
import com.baidu.wallet.core.utils.WalletGlobalUtils;
import com.baidu.wallet.paysdk.PayCallBackManager;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.paysdk.config.PayConfig;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.paysdk.datamodel.PayRequest;
import com.baidu.wallet.paysdk.storage.PayDataCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AuthorizeActivity extends BeanActivity implements View.OnClickListener {
    private TextView tipsText;

    private TextView protocolText; // 协议文本
    
    // 商品列表
    private ViewGroup goodsPanel;

    private Button startButton;

    private NetImageView bankCardIcon;

    private TextView bankCardInfoText;

    private LinearLayout bankLayout;

    private TextView selectedBankText;

    private PayRequest payRequest;
    private DirectPayContentResponse payResponse;
    private Authorize authorize;

    /**
     * Stays null when the response carries no bind_card_arr, so "no cards" covers both a missing
     * array and an empty one.
     */
    private List<CardData.BondCard> bondCards = null;
    /**
     * Built in the same order as bondCards, with one item per card, so an index picked in the card
     * dialog is also an index into bondCards.
     */
    private List<BankCardDialog.BankItem> bankList = new ArrayList<BankCardDialog.BankItem>();
    private CardData.BondCard selectedCard;
    /**
     * Starts true, so with no cards at all the button stays enabled and leads to binding a new
     * card; it turns false only when showSelectedCard gets no usable card.
     */
    private boolean hasValidCard = true;

    private TextView payLimitText;

    private CheckBox protocolCheck;
    /**
     * Matches the checkbox, which initProtocolView checks; it gates both the start button and
     * opening the card chooser.
     */
    private boolean protocolAgreed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must succeed before any view is filled, because initProtocolView and
        // initGoodsHeader read authorize and payRequest without null checks.
        setFlagPaySdk();

        if (!this.initData()) {
            finishWithoutAnim();
            return;
        }

        View v = LayoutInflater.from(getActivity()).inflate(
                ResUtils.layout(getActivity(), "wallet_base_authorize_layout"),
                null);
        setContentView(v);
        this.initActionBar("ebpay_bd_wallet");
        // initView must run before initGoodsHeader and initBankCards, because both write into the
        // views it looks up.
        this.initView();
        initGoodsHeader();
        this.initBankCards();
    }

    public void initView() {
        tipsText = (TextView) this
                .findViewById(ResUtils.id(getActivity(), "bd_wallet_auth_tips"));

        bankLayout = (LinearLayout) this
                .findViewById(ResUtils.id(getActivity(),
                        "bd_wallet_auth_bank_layout"));
        selectedBankText = (TextView) this
                .findViewById(ResUtils.id(getActivity(),
                        "bd_wallet_auth_selected_bank"));

        bankCardInfoText = (TextView) this.findViewById(ResUtils.id(
                getActivity(), "bd_wallet_auth_my_bank_card_info"));
        bankCardIcon = (NetImageView) this.findViewById(ResUtils.id(
                getActivity(), "bd_wallet_auth_my_bank_card_icon"));

        bankLayout.setOnClickListener(this);

        startButton = (Button) this.findViewById(ResUtils.id(getActivity(),
                "bd_wallet_auth_start_btn"));
        startButton.setOnClickListener(this);

        payLimitText = (TextView) this.findViewById(ResUtils.id(getActivity(),
                "bd_wallet_auth_pay_limite"));

        this.protocolText = (TextView) this.findViewById(ResUtils.id(
                getActivity(), "ebpay_protocol_text"));
        protocolCheck = (CheckBox) this.findViewById(ResUtils.id(getActivity(),
                "ebpay_protocol"));
        // Runs last in initView because it enables the start button and needs startButton,
        // payLimitText and protocolCheck already found.
        this.initProtocolView();
    }
    
    /**
     * create a goods item view
     * 
     * @param line
     *            to display item
     * @param color
     *            to display item views
     * @return view
     */
    private View createGoodsView(GoodsLine line, int color) {
        // Returns null when the line is null or its title, discount and price are all empty;
        // addGoodsView skips null views, so such lines add nothing.
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        if (line != null
                && (!TextUtils.isEmpty(line.title) || !TextUtils
                        .isEmpty(line.discountText) || !TextUtils
                            .isEmpty(line.priceText))) {
            view = inflater.inflate(ResUtils.layout(getActivity(),
                    "wallet_base_authorize_top_goods_item"),
                    null);
            TextView nameView = (TextView) view.findViewById(ResUtils.id(
                    getActivity(), "good_name_txt"));
            TextView discountView = (TextView) view.findViewById(ResUtils.id(
                    getActivity(), "good_discount_txt"));
            TextView priceView = (TextView) view.findViewById(ResUtils.id(
                    getActivity(), "good_price_txt"));
            // Only the name takes the caller's colour, which is grey for the order line and red
            // for discount lines; the price keeps the layout's colour.
            nameView.setTextColor(color);
            nameView.setText(line.title);
            if (TextUtils.isEmpty(line.discountText)) {
                discountView.setVisibility(View.GONE);
            } else {
                discountView.setVisibility(View.VISIBLE);
                discountView.setText(line.discountText);
            }
            priceView.setText(line.priceText);
        }
        return view;
    }

    private void initProtocolView() {

        payLimitText.setText(authorize.sign_day_pay_limit);

        String text1 = ResUtils.getString(getActivity(),
                "bd_wallet_auth_protocol_text1");
        String text2 = ResUtils.getString(getActivity(),
                "bd_wallet_auth_protocol_text2");
        // Only text2 becomes a link: the span runs from the end of text1 to the end of the joined
        // string.
        SpannableString spanStr = new SpannableString(text1 + text2);

        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("jump_url", "https://www.wallet.example/content/mywallet/h5/auth_agreement.html");
                // Passes the resource name of the title string, not the text itself, to
                // WebViewActivity.
                intent.putExtra("webview_title", "bd_wallet_auth_protocol_text_tile");
                AuthorizeActivity.this.startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResUtils.getColor(getActivity(), "bd_wallet_text_gray"));
                ds.setUnderlineText(true);
            }
        };
        spanStr.setSpan(protocolSpan, text1.length(), spanStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        if (protocolText != null) {
            protocolText.setEnabled(true);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // so the agreement page would never open.
            protocolText.setMovementMethod(LinkMovementMethod.getInstance());
            protocolText.setText(spanStr);
        }
        startButton.setOnClickListener(this);
        // At this point hasValidCard and protocolAgreed are both still true, so the button starts
        // enabled until initBankCards changes hasValidCard.
        this.updateStartButton();
        // The checkbox is checked before the listener is attached, so this initial setChecked does
        // not run the handler.
        protocolCheck.setChecked(true);

        protocolCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        if (isChecked) {
                            protocolAgreed = true;
                            AuthorizeActivity.this.updateStartButton();
                        } else {
                            protocolAgreed = false;
                            AuthorizeActivity.this.updateStartButton();
                        }
                    }
                });
    }

    /**
     * Loads payRequest from the request cache under "key_pay_request" and the response from
     * PayDataCache. It returns true only when both exist, the response has an authorize block, and
     * its pure_sign is non-empty.
     */
    public boolean initData() {
        payRequest = (PayRequest) BeanRequestCache.getInstance()
                .getBeanRequestFromCache("key_pay_request");
        payResponse = PayDataCache.getInstance().getPayResponse();
        if (payResponse != null && payResponse.authorize != null) {
            authorize = payResponse.authorize;
        }

        return payRequest != null && payResponse != null && authorize != null
                && !TextUtils.isEmpty(authorize.pure_sign);
    }

    /**
     * initialize goods header and goods pannel
     */
    private void initGoodsHeader() {
        TextView top_show_txt = (TextView) findViewById(ResUtils.id(
                getActivity(), "top_show_txt"));
        NetImageView parter_icon = (NetImageView) findViewById(ResUtils.id(
                getActivity(), "partener_icon"));
        TextView bottom_show_txt = (TextView) findViewById(ResUtils.id(
                getActivity(), "bottom_show_txt"));
        top_show_txt.setText(authorize.cashback_desc);
        parter_icon.setImageUrl(authorize.sp_logo_url);
        // The bottom caption is set only when the user has an authorize_display_name; otherwise it
        // keeps its layout text.
        if (payResponse.user != null
                && payResponse.user.authorize_display_name != null) {
            bottom_show_txt.setText(String.format(ResUtils.getString(this,
                    "bd_wallet_authorize_pay_text"),
                    payResponse.user.authorize_display_name));
        }

        goodsPanel = (ViewGroup) this.findViewById(ResUtils.id(getActivity(),
                "goods_pannel"));
        // When PayConfig hides the panel, no goods or discount rows are built at all.
        if (PayConfig.isGoodsPanelHidden()) {
            goodsPanel.setVisibility(View.GONE);
        } else {
            goodsPanel.setVisibility(View.VISIBLE);
            addGoodsItems();
        }
    }

    /**
     * add every items into display panel including goods,discount,coupon item
     * views
     */
    private void addGoodsItems() {

        // The order row shows the goods name, the promotion text and the order price after
        // fen2Yuan, prefixed with the bd_wallet_yuan_eng string.
        GoodsLine line = new GoodsLine();
        line.title = payRequest.mGoodName;
        line.discountText = authorize.promotion_desc;
        line.priceText = ResUtils.getString(getActivity(), "bd_wallet_yuan_eng")
                + StringUtils.fen2Yuan(payRequest.getOrderPrice());
        this.addGoodsView(createGoodsView(line, ResUtils.getColor(
                getActivity(), "ebpay_text_999999")));

        // discounts item
        List<GoodsLine> list = buildDiscountItems();
        if (list != null && list.size() > 0) {
            for (GoodsLine item : list) {
                this.addGoodsView(createGoodsView(item, ResUtils.getColor(
                        getActivity(), "ebpay_text_red_queqiao")));
            }
        }
    }

    /**
     * add goods/discount/coupon view into the display panel
     * 
     * @param view
     *            item view of a goods/discount/coupon
     */
    private void addGoodsView(View view) {
        if (goodsPanel != null && view != null) {
            goodsPanel.addView(view);
        }
    }

    /**
     * build discount items
     * 
     * @return list of discount items
     */
    private List<GoodsLine> buildDiscountItems() {
        // Never returns null; with no response, no composite or no selected entries, the list is
        // simply empty. Activities come before coupons, each kept in its source order.
        List<GoodsLine> list = new LinkedList<GoodsLine>(); // 优惠内容
        if (payResponse != null && payResponse.pay != null && payResponse.pay.composite != null) {
            if (payResponse.pay.composite.activity_list != null) {
                for (PayData.Discount discount : payResponse.pay.composite.activity_list) {
                    // Only entries with selected == 1 are shown; any other value, and null
                    // entries, are skipped.
                    if (discount != null && discount.selected == 1) {
                        GoodsLine line = new GoodsLine();
                        line.title = discount.description;
                        line.priceText = String
                                .format(ResUtils.getString(this,
                                        "ebpay_discount_item_tip"),
                                        StringUtils
                                                .fen2Yuan(discount.discount_amount));
                        list.add(line);
                    }
                }
            }

            if (payResponse.pay.composite.coupon_list != null) {
                for (PayData.Coupon coupon : payResponse.pay.composite.coupon_list) {
                    if (coupon != null && coupon.selected == 1) {
                        GoodsLine line = new GoodsLine();
                        line.title = coupon.description;
                        line.priceText = String
                                .format(ResUtils.getString(this,
                                        "ebpay_discount_item_tip"),
                                        StringUtils
                                                .fen2Yuan(coupon.discount_amount));
                        list.add(line);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Holds one row of the goods panel. Any of its fields may be null or empty; createGoodsView
     * hides an empty discount and drops a row whose fields are all empty.
     */
    class GoodsLine implements NoProguard {

        public String title;

        public String discountText;

        public String priceText;
    }

    /**
     * Loads the bound cards, preselects the first usable one and fills the
     * card chooser list.
     */
    private void initBankCards() {
        DirectPayContentResponse resp = PayDataCache.getInstance()
                .getPayResponse();
        if (resp != null && resp.pay != null && resp.pay.easypay != null
                && resp.pay.easypay.bind_card_arr != null) {
            bondCards = Arrays.asList(resp.pay.easypay.bind_card_arr);
        }
        bankList.clear();

        boolean hasCards = true;
        boolean hasDefaultCard = false;
        if (bondCards != null && bondCards.size() > 0) {
            // Cleared first so that a list whose cards are all unusable leaves selectedCard null.
            selectedCard = null;

            for (CardData.BondCard bondCard : bondCards) {
                // Only the first card with card_state "1" is preselected; later usable cards are
                // still listed but do not replace it.
                if (!hasDefaultCard && bondCard != null
                        && "1".equals(bondCard.card_state)) {
                    // 第一张可用卡。
                    selectedCard = bondCard;
                    hasDefaultCard = true;
                }
                // Every card, usable or not, gets a chooser item; its card_state and bank_card_msg
                // go to the dialog with it.
                String bankIcon = bondCard.bank_url;
                String bankName = this.formatCardDesc(bondCard);

                BankCardDialog.BankItem bankItem = new BankCardDialog.BankItem(bankIcon,
                        bankName, bondCard.card_state, bondCard.bank_card_msg);
                bankList.add(bankItem);
            }

            this.setSelectedBankArrow();
            // If no card has state "1", this receives null, shows the no-usable-card text and
            // disables the start button.
            this.showSelectedCard(selectedCard);
        } else {
            selectedCard = null;
            hasCards = false;
        }
        // hasCards is true whenever the list is non-empty, even when none of its cards is usable;
        // only an empty list switches the screen to the add-card prompt.
        this.updateBankState(hasCards);
    }

    private void updateBankState(boolean hasCards) {
        if (hasCards) {
            bankLayout.setVisibility(View.VISIBLE);

            tipsText.setText(ResUtils.getString(getActivity(),
                    "bd_wallet_auth_sel_bank_card_tip"));
            startButton.setText(ResUtils.getString(getActivity(),
                    "bd_wallet_auth_start_sign"));
        } else {
            bankLayout.setVisibility(View.GONE);

            tipsText.setText(ResUtils.getString(getActivity(),
                    "bd_wallet_auth_add_bank_card_tip"));
            startButton.setText(ResUtils.getString(getActivity(),
                    "bd_wallet_auth_add_bind_card"));
        }
    }

    private void setSelectedBankArrow() {
        if (selectedBankText != null) {
            Drawable drawable = ResUtils.getDrawable(getActivity(),
                    "wallet_base_indicator_arrow");
            // setCompoundDrawables draws only within the drawable's bounds, so they must be set
            // first or the arrow would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            selectedBankText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved; a recreated screen reloads its data from the caches in onCreate.
        super.onSaveInstanceState(outState);

    }

    @Override
    public void handleResponse(int beanID, Object bean, String msg) {
    }

    @Override
    public void onClick(View v) {
        if (v == bankLayout) {
            if (this.protocolAgreed) {
                // Dialog id 65523 is the one onCreateDialog builds as a BankCardDialog;
                // onPrepareDialog fills it before each showing.
                WalletGlobalUtils.safeShowDialog(this,
                        65523, "");
                PayStatisticsUtil.onEvent(this,
                        StatServiceEvent.EVENT_AuthorizePay_ChangeCard);
            } else {
                GlobalUtils.toast(this, ResUtils.getString(this, "bd_wallet_auth_check_xieyi"));
            }
        } else if (v == startButton) {
            // 防止重复点击
            startButton.setClickable(false);
            // Re-enables the button 300 ms later, so taps within that window are ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startButton.setClickable(true);
                }
            }, 300);

            // A null selectedCard here means the list is empty, since that is the only case where
            // the button stays enabled without a card, so the flow binds a new card.
            if (this.selectedCard == null) {
                BaiduPay.getInstance().bindCardAuth(this);
                PayStatisticsUtil
                        .onEventWithValue(
                                this,
                                StatServiceEvent.EVENT_AuthorizePay_ClickNext,
                                StatServiceEvent.VALUE_AuthorizePay_ClickNext_NewCard);
            } else {
                // isCompled picks the path: a complete card goes to directAuth, otherwise
                // completeCardAuth collects the missing card details. Both paths store the card in
                // payRequest.mBondCard first.
                if (selectedCard.isCompled()) {
                    // 防重复点击
                    if(!CheckUtils.isFastDoubleClick()){
                        if (payRequest != null) {
                            payRequest.mBondCard = selectedCard;
                        }
                        BaiduPay.getInstance().directAuth(this, selectedCard);
                        PayStatisticsUtil
                                .onEventWithValue(
                                        this,
                                        StatServiceEvent.EVENT_AuthorizePay_ClickNext,
                                        StatServiceEvent.VALUE_AuthorizePay_ClickNext_BoundCard);
                    }
                } else {
                    if (payRequest != null) {
                        payRequest.mBondCard = selectedCard;
                    }
                    BaiduPay.getInstance().completeCardAuth(this,
                            this.selectedCard);
                    PayStatisticsUtil
                            .onEventWithValue(
                                    this,
                                    StatServiceEvent.EVENT_AuthorizePay_ClickNext,
                                    StatServiceEvent.VALUE_AuthorizePay_ClickNext_CompleteCard);
                }

            }
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        if (id == 65523) {
            return new BankCardDialog(this);
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (id == 65523) {
            BankCardDialog bankCardDialog = (BankCardDialog) dialog;
            // Passes the shared bankList and the index of the current card, or -1 if none matches,
            // together with whether adding cards is allowed.
            bankCardDialog.setBankList(this.bankList, this.getSelectedCardIndex(),
                    PayDataCache.getInstance().enableAddBondCards(),
                    1, "");
            bankCardDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // A chosen index of 0 or more maps straight into bondCards because
                            // bankList was built in the same order; a negative index leaves the
                            // selection unchanged.
                            int selectIndex = ((BankCardDialog) dialog)
                                    .getChooseIndex();
                            if (selectIndex >= 0) {
                                selectedCard = bondCards.get(selectIndex);
                                showSelectedCard(selectedCard);
                            }
                        }
                    });
        }
        // This is an if, not an else-if, so a card dialog also falls through to the else branch
        // and is passed to the superclass.
        if (id == 18) {
            PromptDialog promptDialog = (PromptDialog) dialog;
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setMessage(ResUtils.getString(this,
                    "bd_wallet_auth_confirm_to_cancel"));
            promptDialog.setNegativeBtn(ResUtils.string(this, "ebpay_cancel"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WalletGlobalUtils.safeDismissDialog(AuthorizeActivity.this,
                                    18);
                        }
                    });
            // The positive button closes the prompt and reports a client cancel to
            // PayCallBackManager, using this method's name as the tag.
            promptDialog.setPositiveBtn(
                    ResUtils.string(this, "bd_wallet_auth_cancel_auth"),
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WalletGlobalUtils.safeDismissDialog(AuthorizeActivity.this,
                                    18);
                            PayCallBackManager.callBackClientCancel(AuthorizeActivity.this,
                                    "AuthorizeActivity.onPrepareDialog().1");
                        }
                    });
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }

    /**
     * Finds the first card whose account_no equals the selected card's. It returns -1 when nothing
     * is selected or nothing matches.
     */
    private int getSelectedCardIndex() {
        int position = -1;
        for (int i = 0; i < this.bondCards.size(); i++) {
            if (this.selectedCard != null
                    && this.selectedCard.account_no.equals(this.bondCards
                            .get(i).account_no)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Builds a string such as bank_name "X", card_type 1 and account_no "6222001234" into "X
     * <credit label> ****1234". A card_type other than 1 or 2 leaves an empty label between the
     * two spaces.
     */
    private String formatCardDesc(CardData.BondCard card) {
        String info = "";
        if (card != null) {
            info += card.bank_name;
            info += " ";
            info += (card.card_type == 1 ? ResUtils.getString(getActivity(),
                    "wallet_base_mode_credit") : (card.card_type == 2 ? ResUtils
                    .getString(getActivity(), "wallet_base_mode_debit") : ""));
            info += " ";
            info += (!TextUtils.isEmpty(card.account_no)) ? "****"
                    + card.account_no.substring(card.account_no.length() - 4)
                    : "";
        }

        return info;
    }

    private void showSelectedCard(CardData.BondCard card) {
        // Only a card with card_state "1" is shown with its last four digits and icon; null or
        // unusable cards show the no-usable-card text instead.
        if (card != null && "1".equals(card.card_state)) {
            bankCardInfoText.setText(card.bank_name
                    + "  **** "
                    + card.account_no
                            .substring(card.account_no.length() - 4));
            bankCardIcon.setVisibility(View.VISIBLE);
            bankCardIcon.setImageUrl(card.bank_url);

            this.hasValidCard = true;
            this.updateStartButton();
        } else {
            bankCardInfoText.setText(ResUtils.string(getActivity(),
                    "bd_wallet_auth_no_used_card"));
            bankCardIcon.setVisibility(View.GONE);
            this.hasValidCard = false;
            this.updateStartButton();
        }
    }

    private void updateStartButton() {
        // Both a usable card, or the no-card state, and a checked agreement are needed; either
        // change recalls this method.
        startButton.setEnabled(this.hasValidCard && this.protocolAgreed);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it shows the confirm-cancel prompt that
        // onPrepareDialog sets up for id 18.
        WalletGlobalUtils.safeShowDialog(this, 18, "");

    }
}

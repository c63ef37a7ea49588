/*
 * Hosts the shop spell screen. It reads the shop and spell ids from the launching intent, then on
 * each resume asks a SpellListPresenter to create, join or unlock the spell, and polls for as long
 * as the fragment stays resumed. Each result the presenter delivers through showSpellList rebuilds
 * the header and the bottom price bar, and decides whether the order button can submit. Dialogs
 * report a closed shop, errors and messages, and confirm cancellation; an EventBus subscription
 * lets other code ask for a participant's spell to be deleted. Leaving the screen copies the
 * latest spell id, status and support flag into the ShopCarManager2 singleton before finishing the
 * activity.
 */
package me.ele.star.shopmenu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.PressAlphaTouchListener;
import app.network.SpellListPresenter;
import app.network.ShopSpellListView;
import app.network.UserSession;
import app.network.CallbackRegistry;
import app.network.DataSetAdapter;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.activity.ShopSpellActivity;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopSpellListModel;
import me.ele.star.shopmenu.model.SpellInfoModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.ShopSpellItemView;
import me.ele.star.shopmenu.widget.ShopSpellTitleBar;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.pulltorefresh.MVPPullToRefreshListFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.ShareToWXBean;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ShopSpellFragment extends MVPPullToRefreshListFragment implements ShopSpellListView {

    /**
     * Intent extra keys, shared by startSpellActivity, which writes them, and onCreate, which
     * reads them back.
     */
    public static final String SHOP_ID_KEY = "shop_id";
    public static final String SPELL_ID_KEY = "spell_id";

    public ShopSpellTitleBar titleBar;
    public PullToRefreshListView listView;
    public View headerView;
    public TextView participantText;
    public TextView inviteButton;
    public RelativeLayout bottomBar;
    public TextView totalPriceText;
    public TextView deliveryText;
    public TextView discountText;
    public TextView orderButton;
    public TextView emptyCartTips;
    /**
     * Stays null until the presenter first calls showSpellList; exitSpell and the invite button
     * check it before using it.
     */
    public ShopSpellListModel.ResultBean spellResult;
    public String shopId;
    /**
     * Starts as the intent value and is overwritten by every showSpellList with the server's spell
     * id, so an empty id becomes a real one after createSpell.
     */
    public String spellId;

    /**
     * Both are refreshed from each list result and copied into the shop car by exitSpell; a
     * confirmed self-cancel sets spellStatus to 100 first.
     */
    public int supportSpell;
    public int spellStatus;

    /**
     * Set when the order button submits the spell, so the next onResume only unlocks instead of
     * joining again; onResume clears it after use.
     */
    public boolean pinFinished = false;

    public ShopSpellFragment() {
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Registration is needed for onEvent to receive MessageEvent posts; onDestroy removes it,
        // which keeps the bus from holding this fragment after it dies.
        EventBus.getDefault().register(this);

        // Both extras may be absent; an empty spellId makes onResume create a new spell rather
        // than join one.
        shopId = getActivity().getIntent().getStringExtra(SHOP_ID_KEY);
        spellId = getActivity().getIntent().getStringExtra(SPELL_ID_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        // The layout is inflated and its views bound only while mViewGroup is null, so recreating
        // the view reuses the same views and does not bind listeners a second time.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.shop_spell_fragment, null, false);

            titleBar = (ShopSpellTitleBar) mViewGroup.findViewById(R.id.title_bar);
            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);

            // The header is inflated on its own without a parent, because showSpellList attaches
            // it to the list later.
            headerView = inflater.inflate(R.layout.shop_spell_list_header, null, false);
            participantText = (TextView) headerView.findViewById(R.id.spell_participant);
            inviteButton = (TextView) headerView.findViewById(R.id.spell_invite_btn);

            bottomBar = (RelativeLayout) mViewGroup.findViewById(R.id.bottom_bar);
            totalPriceText = (TextView) mViewGroup.findViewById(R.id.price_total);
            deliveryText = (TextView) mViewGroup.findViewById(R.id.price_delivery);
            discountText = (TextView) mViewGroup.findViewById(R.id.price_discount);
            orderButton = (TextView) mViewGroup.findViewById(R.id.order_btn);
            emptyCartTips = (TextView) mViewGroup.findViewById(R.id.shop_car_empty_tips);

            titleBar.setRightText("取消拼单");
            // INVISIBLE rather than GONE keeps the layout space reserved until the first
            // showSpellList makes the bar visible.
            bottomBar.setVisibility(View.INVISIBLE);

            bindActions();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((SpellListPresenter) mPresenter).setSpellId(spellId);
        ((SpellListPresenter) mPresenter).setShopId(shopId);
        // Empty id: create a spell. Returning after a submit: only unlock. Otherwise: unlock, then
        // join. Polling starts in all three cases and is stopped in onPause.
        if (TextUtils.isEmpty(spellId)) {
            ((SpellListPresenter) mPresenter).createSpell();
        }
        else if (pinFinished) {
            ((SpellListPresenter) mPresenter).unlockSpell();
            pinFinished = false;
        }
        else {
            ((SpellListPresenter) mPresenter).unlockSpell();
            ((SpellListPresenter) mPresenter).joinSpell();
        }
        ((SpellListPresenter) mPresenter).startPolling();
    }

    @Override
    public void onPause() {
        super.onPause();

        ((SpellListPresenter) mPresenter).stopPolling();
    }

    @Override
    public void showSpellList(ShopSpellListModel.ResultBean bean) {
        // Called by the presenter with each list result, whether from a poll or a pull-to-refresh;
        // every call redraws the header and bottom bar from scratch.
        spellResult = bean;

        supportSpell = spellResult.getIs_support_pindan();
        spellStatus = NumberUtils.parseInt(spellResult.getPindan_status());
        spellId = spellResult.getPindan_id();

        // A closed shop stops list loading and shows the closing dialog before any views are
        // touched, so the bottom bar stays in its previous state.
        if (isBusinessClosed()) {
            showShopClosedDialog();
            ((SpellListPresenter) mPresenter).cancelListTask();
            return;
        }

        // Removing before adding keeps repeated results from stacking a second copy of the header
        // on the list.
        listView.removeHeaderView(headerView);
        listView.addHeaderView(headerView);

        titleBar.setTitle(spellResult.getShop_info().getShop_name());

        // The count shown excludes one person, so 3 participants display 2; only counts above 1
        // show the line.
        if (spellResult.getPindan_persons_number() > 1) {
            participantText.setVisibility(View.VISIBLE);
            int count = spellResult.getPindan_persons_number() - 1;
            String text = getResources().getString(R.string.shopmenu_spell_participant_tips, count);
            // The span starts at index 3 and covers as many characters as the count has digits;
            // for a count of 12 it highlights indices 3 to 5, which relies on the resource string
            // putting the number at that position.
            setHighlightedText(participantText, text, 3, 3 + String.valueOf(count).length());
        }
        else {
            participantText.setVisibility(View.GONE);
        }

        // Checks are ordered from most to least content. Example: discount "5" and package "0"
        // fail the first test and pass the second, so only the discount string is shown. Both
        // fields empty or zero hide the view.
        if (!TextUtils.isEmpty(spellResult.getTotal_discount_price()) &&
                NumberUtils.parseDouble(spellResult.getTotal_discount_price()) != 0
                && !TextUtils.isEmpty(spellResult.getPackage_price()) &&
                NumberUtils.parseDouble(spellResult.getPackage_price()) != 0) {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(getResources().getString(R.string.shopmenu_spell_footbar_price_package_and_discount,
                    spellResult.getTotal_discount_price(),
                    spellResult.getPackage_price()));
        }
        else  if (!TextUtils.isEmpty(spellResult.getTotal_discount_price()) &&
                NumberUtils.parseDouble(spellResult.getTotal_discount_price()) != 0) {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(getResources().getString(R.string.shopmenu_spell_footbar_price_discount,
                    spellResult.getTotal_discount_price()));
        }
        else if (!TextUtils.isEmpty(spellResult.getPackage_price()) &&
                NumberUtils.parseDouble(spellResult.getPackage_price()) != 0) {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(getResources().getString(R.string.shopmenu_spell_footbar_price_package,
                    spellResult.getPackage_price()));
        }
        else {
            discountText.setVisibility(View.INVISIBLE);
        }

        // The delivery tip is shown as the server sends it, without formatting.
        if (!TextUtils.isEmpty(spellResult.getTakeout_cost_tip())) {
            deliveryText.setVisibility(View.VISIBLE);
            deliveryText.setText(spellResult.getTakeout_cost_tip());
        }
        else {
            deliveryText.setVisibility(View.INVISIBLE);
        }

        // An empty or zero current price hides the total, but the empty-cart check below can make
        // it visible again.
        if (!TextUtils.isEmpty(spellResult.getCurrent_price()) &&
                NumberUtils.parseDouble(spellResult.getCurrent_price()) != 0) {
            totalPriceText.setVisibility(View.VISIBLE);
            totalPriceText.setText(String.format(getResources().getString(R.string.shopmenu_spell_footbar_price_total),
                    spellResult.getCurrent_price()));
        }
        else {
            totalPriceText.setVisibility(View.INVISIBLE);
        }

        // This runs after the price rules and overrides them. A non-empty cart forces the total
        // visible. An empty cart hides all three price texts and shows the tip instead.
        if (spellResult.getIs_empty_cart() == 0) {
            emptyCartTips.setVisibility(View.GONE);
            totalPriceText.setVisibility(View.VISIBLE);
        }
        else {
            emptyCartTips.setVisibility(View.VISIBLE);
            deliveryText.setVisibility(View.INVISIBLE);
            discountText.setVisibility(View.INVISIBLE);
            totalPriceText.setVisibility(View.INVISIBLE);
        }

        // When the difference field is empty, the button keeps whatever look and listeners the
        // previous result gave it.
        if (!TextUtils.isEmpty(spellResult.getDiff_takeout_price())) {
            // Three states: an empty cart gives a grey, inert button showing the base order price;
            // a zero difference gives a red button that submits; any other difference gives a
            // grey, inert button showing the amount still missing.
            if (spellResult.getIs_empty_cart() == 1) {
                orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_spell_bottom_item_bg_grey));
                orderButton.setText(getResources().getString(R.string.shopmenu_spell_footbar_price_base_order_price,
                        spellResult.getDiff_takeout_price()));
                // Clearing both listeners matters because an earlier result may have installed the
                // submit handler on this same button.
                orderButton.setOnTouchListener(null);
                orderButton.setOnClickListener(null);
            }
            else if (NumberUtils.parseDouble(spellResult.getDiff_takeout_price()) == 0) {
                orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_spell_bottom_item_bg_red));
                orderButton.setText("拼好了");
                orderButton.setOnTouchListener(new PressAlphaTouchListener());
                orderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SpellListPresenter) mPresenter).submitSpell();

                        // Set after the submit call so the next onResume skips joinSpell and only
                        // unlocks.
                        pinFinished = true;

                        StatReporter2.sendStatistic("pinlistpg.finishbtnc","click");
                    }
                });
            }
            else {
                orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_spell_bottom_item_bg_grey));
                orderButton.setText(getResources().getString(R.string.shopmenu_spell_footbar_price_money_left,
                        spellResult.getDiff_takeout_price()));
                orderButton.setOnTouchListener(null);
                orderButton.setOnClickListener(null);
            }
        }

        // The bar is revealed only after all its texts are set, so the first render never shows
        // placeholder values.
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Called once from onCreateView. The handlers read spellResult at click time, so they always
     * see the latest list.
     */
    private void bindActions() {
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty target id selects the dialog variant that cancels the user's own spell.
                showCancelSpellDialog("");
            }
        });

        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSpell();
            }
        });

        inviteButton.setOnTouchListener(new PressAlphaTouchListener());
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a loaded result with share data; clicks made before the first list
                // arrives do nothing.
                if (spellResult != null && spellResult.getShare_pindan() != null) {
                    shareSpell(spellResult);
                }
            }
        });
    }

    private void openHomePage() {
        RouteBuilder.obtainBuilder("home").setContext(getActivity()).setActionName("home").build().call();
    }

    /**
     * Copies the share fields into a ShareToWXBean and hands it to the share route asynchronously.
     * The thumbnail URL is requested resized to 150 by 150.
     */
    private void shareSpell(ShopSpellListModel.ResultBean result) {
        ShareToWXBean shareToWXBean = new ShareToWXBean();
        shareToWXBean.setTitle(result.getShare_pindan().getTitle());
        shareToWXBean.setDescription(result.getShare_pindan().getDescription());
        shareToWXBean.setThumbUrl(Utils.getResizedImageUrl(result.getShare_pindan().getImage(), 150, 150));
        shareToWXBean.setMiniProgramPath(result.getShare_pindan().getPath());
        shareToWXBean.setMiniProgramUrlForLowerVer(result.getShare_pindan().getWebpage_url());

        // An empty user name from the server falls back to the fixed default set on the next line.
        if (TextUtils.isEmpty(result.getShare_pindan().getUser_name())) {
            shareToWXBean.setUserName("gh_xxxxxxxxxxxx");
        } else {
            shareToWXBean.setUserName(result.getShare_pindan().getUser_name());
        }

        RouteBuilder.obtainBuilder("share").setContext(getContext()).setActionName("share_wechat_mini_program")
                .addParam("param_share_wechat_mini_program_bean", shareToWXBean).build().callAsync();

        StatReporter2.sendStatistic("pinlistpg.invitefriend","click");
    }

    /**
     * Nothing is written to the shop car when no list has arrived yet; the activity is finished in
     * either case.
     */
    public void exitSpell() {
        SpellInfoModel spellInfo = null;
        if (spellResult != null) {
            //refresh the spell info in shop car.
            spellInfo = new SpellInfoModel(new ShopMenuModel.ShopSpellInfo());
            spellInfo.setIsSupportSpell(supportSpell);
            spellInfo.setShopId(shopId);
            spellInfo.setSpellId(spellId);
            spellInfo.setSpellStatus(spellStatus);

            ShopCarManager2.getInstance().setSpellInfoModel(spellInfo);
        }
        getActivity().finish();
    }

    /**
     * The dialog cannot be dismissed by touching outside it. Both the first button and the first
     * press of back send the user to the home page; the second listener only dismisses.
     */
    private void showShopClosedDialog() {
        final Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", "商户已打烊，换家店拼单吧～");
        bundle.putString("leftText", "确定");
        final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openHomePage();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The repeat-count check acts only on the first key event of a press, so holding
                // back does not open the home page repeatedly. Returning false leaves the key
                // event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    openHomePage();
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * The first button goes on with the order by calling confirmSpell; the second only closes the
     * dialog.
     */
    @Override
    public void showError(String msg) {
        final Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", msg);
        bundle.putString("leftText", "继续下单");
        bundle.putString("rightText", "再选选");
        final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((SpellListPresenter) mPresenter).confirmSpell();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same behaviour as the closed-shop dialog, but with the presenter's text. Confirming or
     * pressing back leads to the home page.
     */
    @Override
    public void showMessage(String msg) {
        final Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", msg);
        bundle.putString("leftText", "确定");
        final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openHomePage();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    openHomePage();
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * An empty target id means the user's own spell; a non-empty one, from a SHOP_SPELL_DELETE
     * event, means deleting another participant's. Each case sets its own texts.
     */
    private void showCancelSpellDialog(final String targetSpellId) {
        final Bundle bundle = CommonDialog.createArguments();
        if (TextUtils.isEmpty(targetSpellId)) {
            bundle.putString("infoText", "确定要取消拼单么");
            bundle.putString("rightText", "继续拼");
            bundle.putString("leftText", "取消拼单");
        }
        else {
            bundle.putString("infoText", "确定要删除ta的拼单？");
            bundle.putString("rightText", "取消");
            bundle.putString("leftText", "确定");
        }
        final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((SpellListPresenter) mPresenter).cancelSpell(targetSpellId);
                if (TextUtils.isEmpty(targetSpellId))
                {
                    // These values are set before exitSpell so that the shop car receives an empty
                    // spell id and status 100 instead of the last polled ones.
                    spellId = "";
                    spellStatus = 100;
                    exitSpell();
                }

                // The click statistic is sent for both cancel variants.
                StatReporter2.sendStatistic("pinlistpg.cancelorderbtnc","click");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showSpellShops(String message, final String spellId, final String category) {
        // An empty message shows no dialog, and nothing is navigated or posted.
        if (TextUtils.isEmpty(message))
            return;

        final Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", message);
        bundle.putString("leftText", "确定");
        final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
        dialog.setCanceledOnTouchOutside(false);
        // A single button both exits the spell and posts the category request for this shop. Back
        // on its first press does the same, so either way the screen closes.
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exitSpell();
                // exitSpell runs first, so the shop car already holds the updated spell info when
                // listeners of this event react.
                EventBus.getDefault().post(new MessageEvent(
                        shopId,
                        MessageEvent.Type.SHOP_SPELL_REQUIRE_CATEGORY,
                        category));
            }
        });
        dialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    exitSpell();
                    EventBus.getDefault().post(new MessageEvent(
                            shopId,
                            MessageEvent.Type.SHOP_SPELL_REQUIRE_CATEGORY,
                            category));
                }
                return false;
            }
        });
        dialog.show();

    }

    /**
     * EventBus delivers every posted MessageEvent here by this method name; only delete requests
     * carrying a payload are handled, and the payload is cast to String as the target spell id.
     */
    public void onEvent(MessageEvent event) {
        if (event != null &&
                event.getType() == MessageEvent.Type.SHOP_SPELL_DELETE &&
                event.getPayload() != null) {
            showCancelSpellDialog((String) event.getPayload());
        }
    }

    /**
     * Statuses 1 and 4 count as closed; any other value, and a missing result, count as open.
     */
    private boolean isBusinessClosed() {
        if (spellResult != null) {
            int status = NumberUtils.parseInt(spellResult.getShop_info().getBussiness_status());
            if (status == 1 || status == 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * start is inclusive and end exclusive; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
     * out of the colored range.
     */
    private void setHighlightedText(TextView textView, String message, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.shopmenu_color_151515)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Public factory used by createPresenter; every cast of mPresenter in this fragment assumes it
     * returns a SpellListPresenter.
     */
    public SpellListPresenter newPresenter() {
        return new SpellListPresenter();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Pull-to-refresh reloads the list through the presenter, and the result comes back
        // through showSpellList.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                ((SpellListPresenter) mPresenter).loadSpellList();
            }
        });
    }

    @Override
    public BaseAdapter initAdapter() {
        // The adapter reads its rows from the presenter's data set controller, so list contents
        // change only through the presenter.
        return new DataSetAdapter(getActivity(), ((SpellListPresenter) mPresenter).getDataSetController()) {

            @Override
            public BaseListItemView createView(Context context) {
                return createItemView(context);
            }

            public ShopSpellItemView createItemView(Context context) {
                // Rows are built with the activity as context, not with the context the adapter
                // passes in.
                return new ShopSpellItemView(getActivity());
            }
        };
    }

    /**
     * Both a finished refresh and a hidden loading state end in onLoadDataDone, so the
     * pull-to-refresh indicator is reset on either path.
     */
    @Override
    public void onRefreshComplete(Object bean) {
        super.onRefreshComplete(bean);
        onLoadDataDone();
    }

    @Override
    public void hideLoading() {
        onLoadDataDone();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Starts ShopSpellActivity for a shop. A logged-in user is sent straight there; otherwise a
     * result callback is registered and login is started, and the same launch runs on success. An
     * empty shopId launches nothing in either path.
     */
    public static void startSpellActivity(final Context context, final String shopId, final String spellId) {
        if (UserSession.isLogin()) {
            if (!TextUtils.isEmpty(shopId)) {
                Intent intent = new Intent();
                intent.setClass(context, ShopSpellActivity.class);
                intent.putExtra(SHOP_ID_KEY, shopId);
                intent.putExtra(SPELL_ID_KEY, spellId);
                // A context that is not an Activity has no task to start into, so Android requires
                // FLAG_ACTIVITY_NEW_TASK for this launch.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
        else
        {
            // The callback captures the original context and ids, so the launch after login uses
            // the same values as a direct start.
            CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                @Override
                public void onSuccess() {
                    if (!TextUtils.isEmpty(shopId)) {
                        Intent intent = new Intent();
                        intent.setClass(context, ShopSpellActivity.class);
                        intent.putExtra(SHOP_ID_KEY, shopId);
                        intent.putExtra(SPELL_ID_KEY, spellId);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                }

                // A failed login is ignored and no screen opens.
                @Override
                public void onFailure() {

                }
            });
            UserSession.login(context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so no events reach this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}

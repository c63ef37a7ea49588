/*
 * Shows a group (spell) order for one shop. The fragment reads shop and spell ids from the
 * launching intent, hands them to ShopSpellPresenter on each resume, and either starts a new spell
 * when no id is present or refreshes the existing one, polling until pause. The presenter pushes
 * results back through the ShopSpellView callbacks. showSpellResult redraws the header, title and
 * price footer and arms the order button, while dialog callbacks route to the presenter, the home
 * page or exitSpell. exitSpell copies the current spell state into ShopCarManager before finishing
 * the activity, and EventBus delete events open the per-member delete dialog.
 */
package com.rallavik.shopmenu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.baidu.lbs.waimai.waimaihostutils.api.ListAdapter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.pulltorefresh.MVPPullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareToWXBean;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.bumblebee.Router;
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.activity.ShopSpellActivity;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.ShopSpellListModel;
import com.rallavik.shopmenu.model.SpellInfoModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.widget.ShopSpellItemView;
import com.rallavik.shopmenu.widget.ShopSpellTitleBar;

import de.greenrobot.event.EventBus;

import gpt.ShopSpellPresenter;
import gpt.ShopSpellView;

public class ShopSpellFragment extends MVPPullToRefreshListFragment implements ShopSpellView {
    /**
     * Intent extra keys written by launch and read back in onCreate.
     */
    private static final String KEY_SHOP_ID = "shop_id";
    private static final String KEY_SPELL_ID = "spell_id";

    private ShopSpellTitleBar titleBar;

    private PullToRefreshListView listView;

    private View headerView;
    private TextView participantText;
    private TextView inviteButton;

    /**
     * Starts invisible and becomes visible only once a result for an open shop has been drawn.
     */
    private RelativeLayout bottomBar;
    private TextView totalPriceText;
    private TextView discountPriceText; // 一个或者两个都存在，或者都不存在
    private TextView deliveryPriceText;
    private TextView orderButton;         // 下单按钮
    private TextView emptyCartTips;

    /**
     * Both ids come from the intent; spellId is overwritten by each result and cleared when the
     * user cancels their own spell.
     */
    private String shopId;
    private String spellId;

    /**
     * Copied from the latest result in showSpellResult so exitSpell can pass them to the cart;
     * spellStatus is set to 100 when the user cancels their own spell.
     */
    private int supportSpell;
    private int spellStatus;

    /**
     * Set when the finish button is tapped; the next onResume then refreshes without
     * checkSpellChanges and resets it.
     */
    private boolean finishClicked = false;

    /**
     * Latest result, null until the first showSpellResult; exitSpell, the invite button and
     * isShopClosed all check it before use.
     */
    ShopSpellListModel.ResultBean spellResult;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, which a subclass can override to supply another presenter.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without this registration onEvent never
        // receives delete events.
        EventBus.getDefault().register(this); // 注册 event bus
        shopId = getActivity().getIntent().getStringExtra(KEY_SHOP_ID);
        spellId = getActivity().getIntent().getStringExtra(KEY_SPELL_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null); // 清除窗口背景
        // Views are inflated and listeners bound only on the first call; later calls reuse
        // mViewGroup, so the view fields keep pointing at the same views.
        if (null == mViewGroup) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.shop_spell_fragment, null, false);
            titleBar = (ShopSpellTitleBar) mViewGroup.findViewById(R.id.title_bar);
            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
            // The header is inflated on its own and is only attached to the list in
            // showSpellResult.
            headerView = inflater.inflate(R.layout.shop_spell_list_header, null, false);
            participantText = (TextView) headerView.findViewById(R.id.spell_participant);
            inviteButton = (TextView) headerView.findViewById(R.id.spell_invite_btn);
            bottomBar = (RelativeLayout) mViewGroup.findViewById(R.id.bottom_bar);
            totalPriceText = (TextView) mViewGroup.findViewById(R.id.price_total);
            deliveryPriceText = (TextView) mViewGroup.findViewById(R.id.price_delivery);
            discountPriceText = (TextView) mViewGroup.findViewById(R.id.price_discount);
            orderButton = (TextView) mViewGroup.findViewById(R.id.order_btn);
            emptyCartTips = (TextView) mViewGroup.findViewById(R.id.shop_car_empty_tips);

            titleBar.setRightText("取消拼单");

            bottomBar.setVisibility(View.INVISIBLE);

            bindListeners();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ShopSpellPresenter) mPresenter).setSpellId(spellId);
        ((ShopSpellPresenter) mPresenter).setShopId(shopId);
        // The presenter receives the ids on every resume, so it uses any spellId taken from a
        // result. Without an id a new spell is started; with one the info is refreshed, plus a
        // change check unless finish was just tapped.
        if (TextUtils.isEmpty(spellId)) { // 无拼单 id
            ((ShopSpellPresenter) mPresenter).startSpell();
        } else {
            if (finishClicked) {
                ((ShopSpellPresenter) mPresenter).refreshSpellInfo();
                finishClicked = false;
            } else {
                ((ShopSpellPresenter) mPresenter).refreshSpellInfo();
                ((ShopSpellPresenter) mPresenter).checkSpellChanges();
            }
        }
        ((ShopSpellPresenter) mPresenter).startPolling();
    }

    @Override
    public void onPause() {
        // Polling runs only while the fragment is resumed: it starts at the end of onResume and
        // stops here.
        super.onPause();
        ((ShopSpellPresenter) mPresenter).stopPolling();
    }

    @Override
    public void showSpellResult(ShopSpellListModel.ResultBean spellResultModel) {
        // Caches the fields exitSpell needs later; spellId takes the server's id, so a spell
        // started without an id gets one here.
        spellResult = spellResultModel;
        supportSpell = spellResult.getIs_support_pindan();
        spellStatus = TypeUtil.parseInt(spellResult.getPindan_status());
        spellId = spellResult.getPindan_id();
        // A closed shop shows only the closed dialog and notifies the presenter; the header,
        // prices and bottom bar are left as they were.
        if (isShopClosed()) {
            showShopClosedDialog();
            ((ShopSpellPresenter) mPresenter).onShopClosed();
        } else {
            // Removing before adding keeps a single header on the list, although this runs for
            // every result.
            listView.removeHeaderView(headerView);
            listView.addHeaderView(headerView);

            titleBar.setTitle(spellResult.getShop_info().getShop_name());

            // The shown count leaves out one person, so 4 persons show 3 in the tip; at 1 person
            // or fewer the tip is hidden.
            if (spellResult.getPindan_persons_number() > 1) {
                participantText.setVisibility(View.VISIBLE);
                int participantCount = spellResult.getPindan_persons_number() - 1;
                String tips = getResources().getString(R.string.shopmenu_spell_participant_tips, participantCount);
                // Highlights the count on the assumption that it starts at offset 3 of the
                // formatted tip; for a count of 12 the span covers characters 3 up to 5.
                highlightParticipantCount(participantText, tips, 3, String.valueOf(participantCount).length() + 3);
            } else {
                participantText.setVisibility(View.GONE);
            }

            // 优惠和打包费：都有、只有其一或都没有
            if (!TextUtils.isEmpty(spellResult.getTotal_discount_price()) && TypeUtil.parseDouble(spellResult.getTotal_discount_price()) != 0 && !TextUtils.isEmpty(spellResult.getPackage_price()) && TypeUtil.parseDouble(spellResult.getPackage_price()) != 0) {
                // A value counts as present only when it is non-empty and parses to a non-zero
                // number; when both are present, the combined string shows both.
                discountPriceText.setVisibility(View.VISIBLE);
                discountPriceText.setText(getResources().getString(R.string.shopmenu_spell_footbar_price_package_and_discount, spellResult.getTotal_discount_price(), spellResult.getPackage_price()));
            } else if (!TextUtils.isEmpty(spellResult.getTotal_discount_price()) && TypeUtil.parseDouble(spellResult.getTotal_discount_price()) != 0) {
                discountPriceText.setVisibility(View.VISIBLE);
                discountPriceText.setText(getResources().getString(R.string.shopmenu_spell_footbar_price_discount, spellResult.getTotal_discount_price()));
            } else if (!TextUtils.isEmpty(spellResult.getPackage_price()) && TypeUtil.parseDouble(spellResult.getPackage_price()) != 0) {
                discountPriceText.setVisibility(View.VISIBLE);
                discountPriceText.setText(getResources().getString(R.string.shopmenu_spell_footbar_price_package, spellResult.getPackage_price()));
            } else {
                discountPriceText.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(spellResult.getTakeout_cost_tip())) {
                deliveryPriceText.setVisibility(View.VISIBLE);
                deliveryPriceText.setText(spellResult.getTakeout_cost_tip());
            } else {
                deliveryPriceText.setVisibility(View.INVISIBLE);
            }

            // The total shows only when it is non-empty and non-zero, but the empty-cart check
            // below can override this.
            if (!TextUtils.isEmpty(spellResult.getCurrent_price()) && TypeUtil.parseDouble(spellResult.getCurrent_price()) != 0) {
                totalPriceText.setVisibility(View.VISIBLE);
                totalPriceText.setText(String.format(getResources().getString(R.string.shopmenu_spell_footbar_price_total), spellResult.getCurrent_price()));
            } else {
                totalPriceText.setVisibility(View.INVISIBLE);
            }

            // is_empty_cart 0 forces the total visible even if its value hid it above; any other
            // value shows the empty tips and hides all three price texts.
            if (spellResult.getIs_empty_cart() == 0) {
                emptyCartTips.setVisibility(View.GONE);
                totalPriceText.setVisibility(View.VISIBLE);
            } else {
                emptyCartTips.setVisibility(View.VISIBLE);
                deliveryPriceText.setVisibility(View.INVISIBLE);
                discountPriceText.setVisibility(View.INVISIBLE);
                totalPriceText.setVisibility(View.INVISIBLE);
            }

            // The button changes only when the difference field is non-empty; otherwise it keeps
            // its previous state. An empty cart (value 1) or a non-zero difference makes it grey
            // and shows the difference with no listeners; a zero difference with items makes it
            // red and lets it finish the spell.
            if (!TextUtils.isEmpty(spellResult.getDiff_takeout_price())) {
                if (spellResult.getIs_empty_cart() == 1) {
                    orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_spell_bottom_item_bg_grey));
                    orderButton.setText(getResources().getString(R.string.shopmenu_spell_footbar_price_base_order_price, spellResult.getDiff_takeout_price()));
                    orderButton.setOnTouchListener(null);
                    orderButton.setOnClickListener(null);
                } else {
                    if (TypeUtil.parseDouble(spellResult.getDiff_takeout_price()) == 0) {
                        orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_spell_bottom_item_bg_red));
                        orderButton.setText("拼好了");
                        orderButton.setOnTouchListener(new AlphaOnTouchListener());
                        orderButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ShopSpellPresenter) mPresenter).finishSpell();
                                // Marks the finish so the next onResume skips checkSpellChanges.
                                finishClicked = true;
                                StatUtils.sendStatistic("pinlistpg.finishbtnc", "click");
                            }
                        });
                    } else {
                        orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_spell_bottom_item_bg_grey));
                        orderButton.setText(getResources().getString(R.string.shopmenu_spell_footbar_price_money_left, spellResult.getDiff_takeout_price()));
                        orderButton.setOnTouchListener(null);
                        orderButton.setOnClickListener(null);
                    }
                }
            }
            // Shown only after the footer texts and the button have been set for this result.
            bottomBar.setVisibility(View.VISIBLE);
        }

    }

    private void bindListeners() {
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id means the user's own spell; onEvent opens the same dialog with an id
                // to delete another member's spell.
                showCancelSpellDialog("");
            }
        });
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSpell();
            }
        });

        inviteButton.setOnTouchListener(new AlphaOnTouchListener());
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a result that carries share data; taps before the first result do
                // nothing.
                if (null != spellResult && null != spellResult.getShare_pindan()) {
                    shareToWechat(spellResult);
                }

            }
        });
    }

    private void openHomePage() {
        Router.of("home").context((Context) getActivity()).action("home").build().call();
    }

    private void shareToWechat(ShopSpellListModel.ResultBean spellResult) {
        ShareToWXBean shareBean = new ShareToWXBean();
        shareBean.setTitle(spellResult.getShare_pindan().getTitle());
        shareBean.setDescription(spellResult.getShare_pindan().getDescription());
        // The image URL goes through Utils.convertURLNew with 150 and 150 before being used as the
        // thumbnail.
        shareBean.setThumbUrl(Utils.convertURLNew(spellResult.getShare_pindan().getImage(), 150, 150));
        shareBean.setMiniProgramPath(spellResult.getShare_pindan().getPath());
        shareBean.setMiniProgramUrlForLowerVer(spellResult.getShare_pindan().getWebpage_url());
        // Falls back to a fixed user name when the share data has none.
        if (TextUtils.isEmpty(spellResult.getShare_pindan().getUser_name())) {
            shareBean.setUserName("YOUR_MINI_PROGRAM_ID");
        } else {
            shareBean.setUserName(spellResult.getShare_pindan().getUser_name());
        }
        // Dispatched asynchronously through the router, so the statistic is sent right after
        // dispatch, not after sharing completes.
        Router.of("share").context(getContext()).action("share_wechat_mini_program").param("param_share_wechat_mini_program_bean", shareBean).build().callAsync();
        StatUtils.sendStatistic("pinlistpg.invitefriend", "click");

    }

    /**
     * Without a result, nothing is handed to the cart and the activity simply finishes.
     */
    public void exitSpell() {
        if (null != spellResult) {
            // A fresh ShopSpellInfo is filled from the cached fields, so the cart gets the values
            // set by showSpellResult or by the cancel dialog.
            SpellInfoModel spellInfo = new SpellInfoModel(new ShopMenuModel.ShopSpellInfo());
            spellInfo.setIsSupportSpell(supportSpell);
            spellInfo.setShopId(shopId);
            spellInfo.setSpellId(spellId);
            spellInfo.setSpellStatus(spellStatus);
            ShopCarManager.getInstance().setSpellInfo(spellInfo); // 将拼单信息传给购物车
        }
        getActivity().finish();
    }


    /**
     * 商家打烊
     */
    private void showShopClosedDialog() {
        // Both buttons dismiss, but only the left button and the back key open the home page;
        // touching outside cannot cancel the dialog.
        Bundle bundle = CustomDialog.getDefaultParams();
        bundle.putString("infoText", "商户已打烊，换家店拼单吧～");
        bundle.putString("leftText", "确定");

        final CustomDialog dialog = new CustomDialog(getActivity(), bundle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.attach(new View.OnClickListener() {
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
        // Only the first back press (repeat count 0) dismisses and opens home; returning false
        // does not consume the key event.
        dialog.getmDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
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

    @Override
    public void showOrderConfirmDialog(String msg) {
        Bundle bundle = CustomDialog.getDefaultParams();
        bundle.putString("infoText", msg);
        bundle.putString("leftText", "继续下单");
        bundle.putString("rightText", "再选选");
        final CustomDialog dialog = new CustomDialog(getActivity(), bundle);
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                ((ShopSpellPresenter) mPresenter).continueOrder();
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
     * 提示弹框，确定或返回后跳转首页
     */
    @Override
    public void showExitToHomeDialog(String msg) {
        // Handled like the closed-shop dialog, but with the presenter's message.
        Bundle bundle = CustomDialog.getDefaultParams();
        bundle.putString("infoText", msg);
        bundle.putString("leftText", "确定");
        final CustomDialog dialog = new CustomDialog(getActivity(), bundle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.attach(new View.OnClickListener() {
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
        dialog.getmDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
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
     * 取消拼单
     */
    private void showCancelSpellDialog(final String deleteSpellId) {
        Bundle bundle = CustomDialog.getDefaultParams();
        String infoText;
        // With an empty id the text asks to cancel the user's own spell; otherwise it confirms
        // deleting another member's spell by that id.
        if (TextUtils.isEmpty(deleteSpellId)) {
            infoText = "确定要取消拼单么";
            bundle.putString("infoText", infoText);
            bundle.putString("rightText", "继续拼");
            bundle.putString("leftText", "取消拼单");

        } else {
            infoText = "确定要删除ta的拼单？";
            bundle.putString("infoText", infoText);
            bundle.putString("rightText", "取消");
            bundle.putString("leftText", "确定");
        }


        final CustomDialog dialog = new CustomDialog(getActivity(), bundle);
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((ShopSpellPresenter) mPresenter).cancelSpell(deleteSpellId);
                // After the user cancels their own spell, the cached id and status are reset
                // before exitSpell, so the cart receives an empty spell id and status 100.
                if (TextUtils.isEmpty(deleteSpellId)) {
                    spellId = "";
                    spellStatus = 100;
                    exitSpell();
                }
                StatUtils.sendStatistic("pinlistpg.cancelorderbtnc", "click");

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
     * 必点分类弹框，确定后退出拼单页并发出必点分类事件
     */
    @Override
    public void showRequireCategoryDialog(String msg, String categoryName, final String dialogType) {
        // Nothing is shown for an empty message.
        if (TextUtils.isEmpty(msg))
            return;
        Bundle bundle = CustomDialog.getDefaultParams();
        bundle.putString("infoText", msg);
        bundle.putString("leftText", "确定");

        final CustomDialog dialog = new CustomDialog(getActivity(), bundle);
        dialog.setCanceledOnTouchOutside(false);
        // Only a left button is attached; its tap and the first back press both exit and then post
        // the required-category event with the shop id and dialog type.
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exitSpell();
                // exitSpell runs before the post, so the cart already holds the spell info when
                // the event goes out.
                EventBus.getDefault().post(new MessageEvent(shopId, MessageEvent.Type.SHOP_SPELL_REQUIRE_CATEGORY, dialogType));
            }
        });
        dialog.getmDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    exitSpell();
                    EventBus.getDefault().post(new MessageEvent(shopId, MessageEvent.Type.SHOP_SPELL_REQUIRE_CATEGORY, dialogType));
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * EventBus subscriber found by the onEvent method name; it handles only delete events with a
     * non-null payload, which it casts to the spell id to delete.
     */
    public void onEvent(MessageEvent event) {
        if (null != event && event.getType() == MessageEvent.Type.SHOP_SPELL_DELETE && null != event.getObj()) {
            String deleteSpellId = (String) event.getObj();
            showCancelSpellDialog(deleteSpellId);
        }
    }

    /**
     * Reads the shop's business status from the latest result; values 1 and 4 count as closed,
     * while any other value or a missing result counts as open.
     */
    private boolean isShopClosed() {
        if (spellResult != null) {
            int businessStatus = TypeUtil.parseInt(spellResult.getShop_info().getBussiness_status());
            return businessStatus == 1 || businessStatus == 4;
        }
        return false;
    }

    protected ShopSpellPresenter newPresenter() {
        return new ShopSpellPresenter();
    }

    private void highlightParticipantCount(TextView textView, String text, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.shopmenu_color_151515)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Pull-to-refresh delegates to the presenter; completion comes back through
        // onRefreshComplete.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                ((ShopSpellPresenter) mPresenter).refresh();
            }
        });
    }

    @Override
    public BaseAdapter initAdapter() {
        // The adapter reads rows from the presenter's data set controller, so the presenter must
        // exist before this runs; each row is a ShopSpellItemView built with the host activity.
        return new ListAdapter(getActivity(), ((ShopSpellPresenter) mPresenter).getDataSetController()) {

            @Override
            public BaseListItemView createView(Context context) {
                return createItemView(context);
            }

            public ShopSpellItemView createItemView(Context context) {
                return new ShopSpellItemView(ShopSpellFragment.this.getActivity());
            }
        };
    }

    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        // Both completion paths, refresh and data load, end in onLoadDataDone.
        onLoadDataDone();
    }

    @Override
    public void onDataLoadFinished() {
        onLoadDataDone();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }


    /**
     * Opens the spell page directly when logged in. Otherwise it registers a login listener that
     * repeats the same launch on success, then opens the login page. An empty shopId launches
     * nothing on either path.
     */
    public static void launch(final Context context, final String shopId, final String spellId) {
        if (HostBridge.isLogin()) {
            if (!TextUtils.isEmpty(shopId)) {
                Intent intent = new Intent();
                intent.setClass(context, ShopSpellActivity.class);
                intent.putExtra(ShopSpellFragment.KEY_SHOP_ID, shopId);
                intent.putExtra(ShopSpellFragment.KEY_SPELL_ID, spellId);
                // If not from activity, add new task flag
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else {
            // onFailure is empty, so no page opens if login fails.
            GlobalListenerManager.getInstance().registerLoginListener(new GlobalListenerManager.LoginListener() {
                @Override
                public void onSuccess() {
                    if (!TextUtils.isEmpty(shopId)) {
                        Intent intent = new Intent();
                        intent.setClass(context, ShopSpellActivity.class);
                        intent.putExtra(ShopSpellFragment.KEY_SHOP_ID, shopId);
                        intent.putExtra(ShopSpellFragment.KEY_SPELL_ID, spellId);
                        // If not from activity, add new task flag
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
            HostBridge.toLoginActivity(context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

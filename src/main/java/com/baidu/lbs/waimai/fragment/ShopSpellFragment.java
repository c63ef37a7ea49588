/*
 * Screen for a shared group order at one shop: it reads the shop and group ids from the launching
 * intent, asks the presenter to create or load the group, and renders each result in updateStatus
 * as a header, a price footer and an order button. The presenter drives the list and calls back
 * through the ShopSpellView methods to show sold-out, offline and category dialogs. The fragment
 * is registered on EventBus from onCreate to onDestroy so member rows can request deletion.
 * Leaving the page copies the group id and status into the shopping-cart manager before finishing
 * the activity.
 */
package com.baidu.lbs.waimai.fragment;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ShopSpellActivity;
import com.baidu.lbs.waimai.adapter.ItemViewAdapter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.pulltorefresh.MVPPullToRefreshListFragment;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopSpellListModel;
import com.baidu.lbs.waimai.model.SpellInfoModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareToWXBean;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.ShopSpellItemView;
import com.baidu.lbs.waimai.widget.ShopSpellTitleBar;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.bumblebee.ComponentRequest;

import de.greenrobot.event.EventBus;

import gpt.ShopSpellPresenter;
import gpt.ShopSpellView;
import gpt.TouchFeedbackListener;
import gpt.LoginManager;

public class ShopSpellFragment extends MVPPullToRefreshListFragment<ShopSpellView, ShopSpellPresenter> implements ShopSpellView{

	private ShopSpellTitleBar titleBar;
	private PullToRefreshListView listView;
	private View headerView;
	private TextView inviteButton;
	private TextView participantText;
	private RelativeLayout bottomBar;
	private TextView priceTotalView;
	private TextView discountPriceView;
	private TextView deliveryPriceView;
	private TextView orderButton;
	private TextView emptyCartTips;
	private String spellId;
	private String shopId;

	/**
	 * Copied from the latest server result so onBackToShopMenu can hand them to the cart manager.
	 */
	private int isSupportPindan;
	private int spellStatus;
	/**
	 * Set when the user confirms the order, so the next onResume reloads only the group info and
	 * not the list.
	 */
	private boolean pendingReload = false;

	ShopSpellListModel.ResultBean spellResult;
	/**
	 * A single instance reused on every return to the shop menu; its fields are overwritten each
	 * time.
	 */
	SpellInfoModel spellInfo = new SpellInfoModel(new ShopMenuModel.ShopSpellInfo());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be balanced by the unregister in onDestroy, or the bus keeps a reference to the
		// destroyed fragment.
		EventBus.getDefault().register(this);

		// Both extras are written by toShopSpell; spellId may be null or empty, which makes
		// onResume create a new group.
		shopId= getActivity().getIntent().getStringExtra("shop_id");
		spellId = getActivity().getIntent().getStringExtra("spell_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Views are inflated and looked up only on the first call; later calls reuse the cached
		// hierarchy and listeners.
		if (mViewGroup == null) {
			mViewGroup = (ViewGroup) inflater.inflate(R.layout.shop_spell_fragment, null, false);
            titleBar = (ShopSpellTitleBar)mViewGroup.findViewById(R.id.title_bar);
			listView = (PullToRefreshListView)mViewGroup.findViewById(R.id.list);
			headerView = inflater.inflate(R.layout.shop_spell_list_header, null, false);
			participantText = (TextView)headerView.findViewById(R.id.spell_participant);
			inviteButton = (TextView)headerView.findViewById(R.id.spell_invite_btn);
			bottomBar = (RelativeLayout)mViewGroup.findViewById(R.id.bottom_bar);
			priceTotalView = (TextView)mViewGroup.findViewById(R.id.price_total);
			deliveryPriceView = (TextView)mViewGroup.findViewById(R.id.price_delivery);
			discountPriceView = (TextView)mViewGroup.findViewById(R.id.price_discount);
			orderButton = (TextView)mViewGroup.findViewById(R.id.order_btn);
			emptyCartTips =(TextView)mViewGroup.findViewById(R.id.shop_car_empty_tips);


			titleBar.setRightText("取消拼单");
			// Hidden until updateStatus has filled in the prices, so no empty footer is shown
			// while loading.
			bottomBar.setVisibility(View.INVISIBLE);
			initList();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	public void onResume() {
		super.onResume();
        // The ids are pushed to the presenter on every resume because updateStatus or a cancel may
        // have changed spellId meanwhile.
        mPresenter.setSpellId(spellId);
        mPresenter.setShopId(shopId);
		// With no group id a new group is created; otherwise the existing group is reloaded.
		if (TextUtils.isEmpty(spellId)){
		    mPresenter.createSpell();
		} else {
		    if (pendingReload){
		        mPresenter.loadSpellInfo();
		        pendingReload = false;
            }else{
                mPresenter.loadSpellInfo();
                mPresenter.loadSpellList();
		    }
		}
		mPresenter.onPageResume();
	}

	@Override
    public void onPause() {
        super.onPause();
        mPresenter.onPagePause();
    }

    @Override
    public void updateStatus(ShopSpellListModel.ResultBean data){
	    spellResult = data;
	    // Status and id come from the server and replace the values taken from the intent.
	    isSupportPindan = spellResult.getIs_support_pindan();
	    spellStatus = NumberUtils.parseInt(spellResult.getPindan_status());
	    spellId = spellResult.getPindan_id();
	    // Status codes 1 and 4 count as closed; the method stops here, so the header and footer
	    // are not rebuilt.
	    if (isShopClosed()) {
	        showShopClosedDialog();
	        mPresenter.onShopClosed();
	        return;
	    }

        // Removing before adding keeps the header from being attached twice when results arrive
        // repeatedly.
        listView.removeHeaderView(headerView);
        listView.addHeaderView(headerView);

        titleBar.setTitle(spellResult.getShop_info().getShop_name());
        // The count includes the current user, so the tip shows the others: 3 persons gives users
        // = 2.
        if (spellResult.getPindan_persons_number() > 1){
            participantText.setVisibility(View.VISIBLE);
            int users = spellResult.getPindan_persons_number() - 1;
            String text = getResources().getString(R.string.waimai_spell_participant_tips, users);
            // Highlights the count's digits, starting at index 3 of the formatted text; for users
            // = 12 the span covers indexes 3 to 5 (exclusive).
            setHighlightText(participantText, text, 3, String.valueOf(users).length() + 3);
        } else {
            participantText.setVisibility(View.GONE);
        }
        // Four cases for the extra-charge line: no discount and no package fee hides it, a package
        // fee alone or a discount alone shows that amount, and both together use a combined
        // string. An empty or zero string counts as absent.
        if (TextUtils.isEmpty(spellResult.getTotal_discount_price()) || NumberUtils.parseDouble(spellResult.getTotal_discount_price()) == 0){
            if (!TextUtils.isEmpty(spellResult.getPackage_price()) && NumberUtils.parseDouble(spellResult.getPackage_price()) != 0){
                //仅包装费
                discountPriceView.setVisibility(View.VISIBLE);
                discountPriceView.setText(getResources().getString(R.string.waimai_spell_footbar_price_package, spellResult.getPackage_price()));
            } else {
                discountPriceView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (TextUtils.isEmpty(spellResult.getPackage_price()) || NumberUtils.parseDouble(spellResult.getPackage_price()) == 0){
                //仅优惠
                discountPriceView.setVisibility(View.VISIBLE);
                discountPriceView.setText(getResources().getString(R.string.waimai_spell_footbar_price_discount, spellResult.getTotal_discount_price()));
            } else {
                //都有
                discountPriceView.setVisibility(View.VISIBLE);
                String text = getResources().getString(R.string.waimai_spell_footbar_price_package_and_discount, spellResult.getTotal_discount_price(), spellResult.getPackage_price());
                discountPriceView.setText(text);
            }
        }
        if (TextUtils.isEmpty(spellResult.getTakeout_cost_tip())){
            deliveryPriceView.setVisibility(View.INVISIBLE);
        } else {
            deliveryPriceView.setVisibility(View.VISIBLE);
            deliveryPriceView.setText(spellResult.getTakeout_cost_tip());
        }
        // An empty or zero current price hides the total.
        if (TextUtils.isEmpty(spellResult.getCurrent_price()) || NumberUtils.parseDouble(spellResult.getCurrent_price()) == 0){
            priceTotalView.setVisibility(View.INVISIBLE);
        } else {
            priceTotalView.setVisibility(View.VISIBLE);
            String text = getResources().getString(R.string.waimai_spell_footbar_price_total);
            priceTotalView.setText(String.format(text, spellResult.getCurrent_price()));
        }
        // A non-empty cart makes the total visible even when the check above hid it; an empty cart
        // shows the empty tip and hides all three price lines.
        if (spellResult.getIs_empty_cart() == 0){
            emptyCartTips.setVisibility(View.GONE);
            priceTotalView.setVisibility(View.VISIBLE);
        } else {

            emptyCartTips.setVisibility(View.VISIBLE);

            deliveryPriceView.setVisibility(View.INVISIBLE);
            discountPriceView.setVisibility(View.INVISIBLE);
            priceTotalView.setVisibility(View.INVISIBLE);
        }
        // With no shortfall value the button keeps whatever text, style and listeners it had from
        // an earlier update.
        if (!TextUtils.isEmpty(spellResult.getDiff_takeout_price())){
            if (spellResult.getIs_empty_cart() == 1){
                //购物车为空，只显示差几元起送
                orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_spell_bottom_item_bg_grey));
                String text = getResources().getString(R.string.waimai_spell_footbar_price_base_order_price, spellResult.getDiff_takeout_price());
                orderButton.setText(text);
                orderButton.setOnTouchListener(null);
                orderButton.setOnClickListener(null);
            } else {
                // A shortfall of exactly 0 means the minimum order is met, so the button turns red
                // and becomes clickable; any other value shows the remaining amount and removes
                // the listeners, for example a shortfall of 5 shows the money-left text with 5.
                if (NumberUtils.parseDouble(spellResult.getDiff_takeout_price()) == 0) {
                    orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_spell_bottom_item_bg_red));
                    orderButton.setText("拼好了");
                    orderButton.setOnTouchListener(new TouchFeedbackListener());
                    orderButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.confirmSpell();
                            pendingReload = true;
                            StatUtils.sendStatistic("pinlistpg.finishbtnc", "click");
                        }
                    });
                } else {
                    orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_spell_bottom_item_bg_grey));
                    String text = getResources().getString(R.string.waimai_spell_footbar_price_money_left, spellResult.getDiff_takeout_price());
                    orderButton.setText(text);
                    orderButton.setOnTouchListener(null);
                    orderButton.setOnClickListener(null);
                }
            }

        }
        // Shown only after a full update; the closed-shop path returns before reaching it.
        bottomBar.setVisibility(View.VISIBLE);
    }

	private void initList(){
        // The right title button opens the cancel dialog with an empty id, meaning the user's own
        // group, not a member's.
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelSpellDialog("");
            }
        });
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackToShopMenu();
            }
        });
        inviteButton.setOnTouchListener(new TouchFeedbackListener());
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a loaded result with share data; taps before that are ignored.
                if (spellResult == null || spellResult.getShare_pindan() == null) {
                    return;
                }
                shareSpell(spellResult);
            }
        });
    }

    private void shareSpell(ShopSpellListModel.ResultBean spell){
        ShareToWXBean bean = new ShareToWXBean();
        bean.setTitle(spell.getShare_pindan().getTitle());
        bean.setDescription(spell.getShare_pindan().getDescription());
        // The thumbnail URL is built for a 150 by 150 image.
        bean.setThumbUrl(Utils.buildThumbnailUrl(spell.getShare_pindan().getImage(), 150, 150));
        bean.setMiniProgramPath(spell.getShare_pindan().getPath());
        bean.setMiniProgramUrlForLowerVer(spell.getShare_pindan().getWebpage_url());
        // An empty user name from the server is replaced with a fixed constant before sharing.
        if (TextUtils.isEmpty(spell.getShare_pindan().getUser_name())) {
            bean.setUserName("MINI_PROGRAM_USER_NAME_PLACEHOLDER");
        } else {
            bean.setUserName(spell.getShare_pindan().getUser_name());
        }

        // The share is sent through a named component request, passing the bean as the single
        // parameter.
        ComponentRequest.obtain("share")
                .setContext(getContext())
                .setActionName("share_wechat_mini_program")
                .addParam("param_share_wechat_mini_program_bean", bean)
                .build().call();

        StatUtils.sendStatistic("pinlistpg.invitefriend", "click");
    }

    /**
     * Group state is handed to the cart manager only once a server result has arrived; the
     * activity is finished in either case.
     */
    public void onBackToShopMenu(){
	    if (spellResult != null){
            spellInfo.setIsSupportSpell(isSupportPindan);
            spellInfo.setShopId(shopId);
            spellInfo.setSpellId(spellId);
            spellInfo.setSpellStatus(spellStatus);
            ShoppingCartManager.getInstance().setSpellInfo(spellInfo);
        }
        getActivity().finish();
    }


    /**
     * Not cancelable, so the only exits are the button or the back key, both of which dismiss the
     * dialog and, apart from the second button, open the home screen.
     */
    private void showShopClosedDialog(){
        final Bundle data = ConfirmDialog.createBundle();
        data.putString("infoText", "商户已打烊，换家店拼单吧～");
        data.putString("leftText", "确定");
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), data);
        confirmDialog.setCancelable(false);
        confirmDialog.setOnButtonClickListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
									confirmDialog.dismiss();
									HomeFragment.toHome(getActivity());
									}
							},
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                }
        );
        confirmDialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back event acts, not key repeats; returning false leaves the key
                // event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    HomeFragment.toHome(getActivity());
                }
                return false;
            }});
        confirmDialog.show();
    }

    @Override
    public void showDishSoldOutDialog(String tips){
		final Bundle data = ConfirmDialog.createBundle();
		data.putString("infoText", tips);
		data.putString("leftText", "继续下单");
		data.putString("rightText", "再选选");
		final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), data);
		confirmDialog.setOnButtonClickListeners(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
						mPresenter.continueOrder();
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
					}
				}
		);
		confirmDialog.show();
	}

    @Override
    public void showShopOfflineDialog(String tips){
        final Bundle data = ConfirmDialog.createBundle();
		data.putString("infoText", tips);
		data.putString("leftText", "确定");
		final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), data);
		confirmDialog.setCancelable(false);
		confirmDialog.setOnButtonClickListeners(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									confirmDialog.dismiss();
									HomeFragment.toHome(getActivity());
									}
								},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
					}
				}
		);
		confirmDialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					dialog.dismiss();
					HomeFragment.toHome(getActivity());
				}
				return false;
			}});
		confirmDialog.show();
	}

	/**
	 * An empty id asks whether to cancel the user's own group; a non-empty id asks whether to
	 * delete that member's entry.
	 */
	private void showCancelSpellDialog(final String pindanId){
        final Bundle data = ConfirmDialog.createBundle();
        if (TextUtils.isEmpty(pindanId)){
            data.putString("infoText", "确定要取消拼单么");
            data.putString("rightText", "继续拼");
            data.putString("leftText", "取消拼单");
        } else {
            data.putString("infoText", "确定要删除ta的拼单？");
            data.putString("rightText", "取消");
            data.putString("leftText", "确定");
        }
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), data);
        confirmDialog.setOnButtonClickListeners(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    // The cancel request is sent in both cases; only for the own
                                    // group is the local state cleared and the page left.
                                    mPresenter.cancelSpell(pindanId);
                                    if (TextUtils.isEmpty(pindanId)) {
                                        // The cleared id and status 100 are what onBackToShopMenu
                                        // passes to the cart manager.
                                        spellId = "";
                                        spellStatus = 100;
                                        onBackToShopMenu();
                                    }
                                    StatUtils.sendStatistic("pinlistpg.cancelorderbtnc", "click");
                                }
                            },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                }
        );
        confirmDialog.show();
    }
    @Override
    public void showCheckCategoryDialog(String message, String tiptitle, final String categoryId){
        // Without a message no dialog is shown at all.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Bundle data = ConfirmDialog.createBundle();
        data.putString("infoText", message);
        data.putString("leftText", "确定");
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), data);
        confirmDialog.setCancelable(false);
        confirmDialog.setOnButtonClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    // Confirming or pressing back leaves the page first, then
                                    // posts the category requirement with the shop id and category
                                    // id for a subscriber to handle.
                                    onBackToShopMenu();
                                    EventBus.getDefault().post(new MessageEvent(shopId, MessageEvent.Type.SHOP_SPELL_REQUIRE_CATEGORY, categoryId));
                                }
                            }
        );
        confirmDialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    onBackToShopMenu();
                    EventBus.getDefault().post(new MessageEvent(shopId, MessageEvent.Type.SHOP_SPELL_REQUIRE_CATEGORY, categoryId));
                }
                return false;
            }});
        confirmDialog.show();
    }

    /**
     * EventBus handler: a delete event carrying a member's group id opens the delete dialog for
     * that id; the data is cast to String, so any other payload type throws.
     */
    public void onEvent(MessageEvent event){
	    if (event != null && event.getType() == MessageEvent.Type.SHOP_SPELL_DELETE){
	        if (event.getData() != null){
	            showCancelSpellDialog((String)event.getData());
            }
        }
    }


    private boolean isShopClosed(){
	    if (spellResult != null){
	        // The shop info must be present once a result exists; status comes from parsing its
	        // business status string.
	        int status = NumberUtils.parseInt(spellResult.getShop_info().getBussiness_status());
	        if (status == 1 || status == 4){
	            return true;
            }
        }
        return false;
    }

    /**
     * The span is exclusive at both ends, so text typed next to it does not inherit the colour.
     */
    private void setHighlightText(TextView view, String str, int hightlightStart, int highlightEnd) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.waimai_spell_text_highlight_151515));
        spanBuilder.setSpan(span, hightlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanBuilder);
    }

	@Override
	protected ShopSpellPresenter createPresenter() {
		return new ShopSpellPresenter();
	}


	@Override
	protected void onViewCreated(){
		super.onViewCreated();
		// A pull gesture asks the presenter to reload; completion comes back through
		// onRefreshComplete.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				mPresenter.onPullRefresh();
			}
		});
	}

	@Override
	public BaseAdapter initAdapter() {
		// The adapter reads the presenter's own data list, so rows change when the presenter
		// updates that list.
		return new ItemViewAdapter(getActivity(), mPresenter.getDataList()) {
			@Override
			public BaseListItemView createItemView(Context context) {
				return createSpellItemView(context);
			}

			public ShopSpellItemView createSpellItemView(Context context) {
				// Rows are built with the activity, not the context passed in.
				return new ShopSpellItemView(getActivity());
			}
		};
	}

	@Override
	public void onRefreshComplete(Object model) {
		super.onRefreshComplete(model);
		onLoadDataDone();
	}

	@Override
	public void disableLoadNext(){
		// Turning off paging also ends the loading state, so the list doesn't keep waiting for
		// more pages.
		onLoadDataDone();
	}

    @Override
    public String getCurrentReference() {
        return null;
    }

	/**
	 * When logged in, opens the group page for the shop right away; otherwise it registers a login
	 * callback and starts login. In both paths an empty shopId opens nothing, and a failed login
	 * does nothing.
	 */
	public static void toShopSpell(final Context context, final String shopId, final String pindanId){

        if (HostBridge.isLogin()) {
            if(!TextUtils.isEmpty(shopId)){
                Intent intent = new Intent();
                intent.setClass(context, ShopSpellActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("spell_id", pindanId);
                context.startActivity(intent);
            }
        } else {
            // open the spell page once the login finishes
            LoginManager.getInstance().registerLoginCallback(new LoginManager.LoginCallback() {

                @Override
                public void onLoginSuccess() {
                    if(!TextUtils.isEmpty(shopId)){
                        Intent intent = new Intent();
                        intent.setClass(context, ShopSpellActivity.class);
                        intent.putExtra("shop_id", shopId);
                        intent.putExtra("spell_id", pindanId);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onLoginFail() {
                }
            });
            HostBridge.login(context);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregistered after super, so delete events can still arrive while the base class is
        // being destroyed.
        EventBus.getDefault().unregister(this);
    }



}

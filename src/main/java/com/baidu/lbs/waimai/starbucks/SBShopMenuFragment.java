/*
 * Drives a shop menu screen built on an expandable list of categories and dishes, working as the
 * view half of a presenter pair: SBShopMenuPresenter loads data and calls back into the view
 * methods here, and the fragment turns user actions back into presenter calls. The host injects
 * the cart widget, countdown view and scrollable layout through setters, and later methods use
 * those references. A scroll listener keeps the cart widget's category selection in step with the
 * list position, but only for scrolls the user starts by touch. It also posts EventBus messages
 * that fade other views and show or hide a coupon tip. A cart listener is registered while
 * resumed, so cart changes refresh the list and cart bar.
 */
package com.baidu.lbs.waimai.starbucks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.ShopMenuBaseFragment;
import com.baidu.lbs.waimai.ka.widget.KAShopMenuCountDownView;
import com.baidu.lbs.waimai.model.ShopCouponModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.starbucks.adapter.SBShopMenuContentAdapter;
import com.baidu.lbs.waimai.starbucks.widget.SBShopMenuContentHeader;
import com.baidu.lbs.waimai.util.PreferenceUtils;
import com.baidu.lbs.waimai.waimaihostutils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.DialogBuilder;
import com.baidu.lbs.waimai.widget.FloatingGroupExpandableListView;
import com.baidu.lbs.waimai.widget.InfoDialog;
import com.baidu.lbs.waimai.widget.KACategoryView;
import com.baidu.lbs.waimai.widget.KAShopCarWidget;
import com.baidu.lbs.waimai.widget.MessageDialog;
import com.baidu.lbs.waimai.widget.ScrollableLayout;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopMenuContentHeader;
import com.baidu.lbs.waimai.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.widget.ShopMenuCouponView;
import com.baidu.lbs.waimai.widget.WrapperExpandableListAdapter;
import com.baidu.lbs.waimai.widget.shopmenu.ShopRecommendPopup;

import de.greenrobot.event.EventBus;

import gpt.CartPresenter;

import java.util.List;

/**
 * The presenter is created by createPresenter and stored by the base class as mPresenter, so it
 * exists before onActivityCreated asks it to init and load.
 */
public class SBShopMenuFragment extends ShopMenuBaseFragment<SBShopMenuView, SBShopMenuPresenter> implements SBShopMenuView, ShopCarWidget.ShopCarWidgetInterface {

    /**
     * Statistics reference name for this page; getCurRef returns the same value.
     */
    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("sbshopmenufragment");
    }

    /**
     * Set to true whenever the cart listener reports an added item, and reset to false in
     * onCreate; callers read it through isPlusGoods.
     */
    private boolean plusGoodsFlag;

    private Context appContext;
    private Resources resources;

    /**
     * The next five references start null and are filled either by host setters (countdown, cart
     * widget, scrollable layout) or on demand (recommend popup, foot-bar presenter).
     */
    private KAShopMenuCountDownView countDownView;
    private KAShopCarWidget shopCarWidget;
    /**
     * Presenter taken from the cart widget in setShopCart; until then shopStatusUpdateFootBar
     * returns false.
     */
    private CartPresenter footBarHandler;
    private ShopRecommendPopup recommendPop;
    private ScrollableLayout scrollableLayout;

    private View menuContainer;
    private FrameLayout tipContainer;
    private ImageView tipIcon;
    private TextView tipText;
    private Button tipButton;

    private FloatingGroupExpandableListView contentList;
    private SBShopMenuContentAdapter contentAdapter;
    private WrapperExpandableListAdapter wrapperAdapter;
    private SBShopMenuContentHeader contentHeader;
    private ContentScrollListener scrollListener;

    /**
     * List whose scrolling the user last dragged; getScrollableView reports it, and onScroll syncs
     * the category bar only while it is contentList.
     */
    private ListView touchedScrollView;
    /**
     * True after a touch MOVE on the list and false after any programmatic scroll, so onScroll
     * drives the category selection only for user-driven scrolling, not for jumps made by
     * scrollToChild.
     */
    private boolean scrollingByTouch = false;
    /**
     * Pixel gap left above a target item when jumping to it; set once in onCreate.
     */
    private int scrollOffset;
    /**
     * Last group pushed to the cart widget from onScroll; starting at -1 means the first computed
     * group, even 0, always triggers an update.
     */
    private int lastSelectedGroup = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 30 dp turned into pixels, for example 90 px on a screen with density 3.
        scrollOffset = Utils.dip2px(getActivity(), 30.0F);
        appContext = getActivity();
        resources = getResources();
        setPlusGoods(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout params from XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_sb_shop_menu, null);
        // Views must be bound before listeners, since bindListeners dereferences contentList,
        // tipButton and contentHeader.
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData runs on every activity creation, but the network load runs only when the base
        // class reports this fragment as visible.
        mPresenter.initData();

        if (checkVisableFragment())
            mPresenter.loadData();
    }


    @Override
    protected SBShopMenuPresenter createPresenter() {
        return new SBShopMenuPresenter();
    }

    /**
     * Required by the base class; loading is started from onActivityCreated instead.
     */
    @Override
    public void startLoad() {

    }

    private void bindViews(View view) {
        menuContainer = $(view, R.id.waimai_shopmenu_container);

        contentList = (FloatingGroupExpandableListView) $(view, R.id.waimai_shopmenu_content_list);
        // Removing the group indicator and disabling floating groups keeps category headers as
        // plain rows, while the category bar in the cart widget shows the current group.
        contentList.setGroupIndicator(null);
        contentList.setFloatingGroupEnabled(false);
        contentAdapter = new SBShopMenuContentAdapter(getActivity(), resources.getDisplayMetrics().widthPixels);
        wrapperAdapter = new WrapperExpandableListAdapter(contentAdapter);
        contentHeader = new SBShopMenuContentHeader(getActivity());
        // The header is added before setAdapter, the order ListView requires on older Android
        // versions. It takes flat position 0, which is why onScroll treats firstVisibleItem 0 as
        // the header and why child flat positions are looked up through getFlatListPosition.
        contentList.addHeaderView(contentHeader);
        contentList.setAdapter(wrapperAdapter);

        tipContainer = (FrameLayout) $(view, R.id.waimai_showtip_container);
        tipIcon = (ImageView) $(view, R.id.waimai_showtip_icon);
        tipText = (TextView) $(view, R.id.waimai_showtip_text);
        tipButton = (Button) $(view, R.id.waimai_showtip_button);
    }

    /**
     * Wires list scrolling, touch, group clicks, the retry button and the header listener; it
     * needs bindViews to have run.
     */
    private void bindListeners() {
        scrollListener = new ContentScrollListener();
        contentList.setOnScrollListener(scrollListener);
        contentList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group click, so groups cannot be collapsed and
                // stay expanded after updateShopMenu.
                return true;
            }
        });
        contentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Only MOVE marks a scroll as user-driven; programmatic jumps in
                        // scrollToChild and scrollToChildWithOffset clear the flag again.
                        scrollingByTouch = true;
                        touchedScrollView = contentList;
                        break;
                }
                // Returning false lets the list still handle the touch and scroll normally.
                return false;
            }
        });
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the network error panel before the presenter reloads, so a second failure
                // can show it again through showTips.
                tipContainer.setVisibility(View.GONE);
                ((SBShopMenuPresenter)mPresenter).reload();
            }
        });
        contentHeader.setOnContentHeaderListener(new ShopMenuContentHeader.OnContentHeaderListener() {
            @Override
            public void onCouponVisibleChanged(boolean isCouponVisiable) {
            }
        });
    }

    /**
     * Set by the host; showHeader, hideHeader and hideShopMenuHeader do nothing until it is
     * provided.
     */
    public void setScrollableLayout(ScrollableLayout scrollableLayout) {
        this.scrollableLayout = scrollableLayout;
    }

    /**
     * Acts only while the cart widget is showing its tip; alpha true fades it during fling or
     * drag, and false restores it when idle.
     */
    private void setCouYiCouTipState(boolean alpha) {
        if (shopCarWidget != null && shopCarWidget.isCouYiCouTipShowing()) {
            if (alpha) {
                shopCarWidget.alphaCouYiCouTip();
            } else {
                shopCarWidget.normalCouYiCouTip();
            }
        }
    }

    /**
     * Must be called before menu data arrives, since rightListSetSelection, anchorCategory,
     * showCategoryList, clickSubmit and onScroll use shopCarWidget without a null check. It also
     * registers this fragment as the widget's interface and captures its presenter for the foot
     * bar.
     */
    public void setShopCart(KAShopCarWidget shopCarW) {
        shopCarWidget = shopCarW;
        shopCarWidget.setShopCarWidgetInterface(this);
        shopCarWidget.setCategoryClickListener(new KACategoryView.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int pos, String id) {
                // Jumps to the first dish of the tapped category and collapses the outer header so
                // the list has the room.
                scrollToChild(pos, 0);
                hideShopMenuHeader();
                // 滑到最新位置再去判断扇贝券的状态
                shopCarWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollListener.checkCouponTip();
                    }
                }, 300);
            }
        });
        // Kept so shopStatusUpdateFootBar can forward status changes without going through the
        // widget.
        footBarHandler = shopCarWidget.getPresenter();
    }

    public void setCountDownView(KAShopMenuCountDownView countDownView) {
        this.countDownView = countDownView;
        this.countDownView
                .setOnCountDownListener(new ShopMenuCountDownView.OnCountDownListener() {
                    @Override
                    public void onCountDownFinish() {
                        ((SBShopMenuPresenter)mPresenter).reload();
                    }
                });
    }

    @Override
    public void showCategoryList(boolean isShopRest) {
        SharedPreferences prefs = PreferenceUtils.getPreferences(appContext);
        // The category popup is shown at most once per install: the flag is written only after a
        // real show. A visit while the shop is resting therefore does not use up the one-time
        // display.
        if (!PreferenceUtils.getBoolean(prefs, "key_kacategory_show", false)) {
            if (!isShopRest) {
                shopCarWidget.showCategoryPop();
                PreferenceUtils.putBoolean(prefs, "key_kacategory_show", true);
            }
        }
    }

    @Override
    public void showShopCarWidget() {
        // Only changes visibility when it is not already visible; a missing widget is ignored.
        if (shopCarWidget != null && shopCarWidget.getVisibility() != View.VISIBLE) {
            shopCarWidget.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showShopRecommendPop(int mFreight, ShopMenuModel.ShopInfo shopInfo) {
        // Skips the popup if the fragment is detached, the view is not created yet or there is no
        // shop info.
        if (getActivity() == null || menuContainer == null || shopInfo == null) {
            return;
        }
        // A new popup is built on every call and replaces the reference, so
        // dismissShopRecommendPop only reaches the most recent one.
        recommendPop = new ShopRecommendPopup(getActivity(), menuContainer, shopInfo, mFreight);
        recommendPop.showPop();
    }

    @Override
    public void dismissShopRecommendPop() {
        if (recommendPop != null) {
            recommendPop.dismissPop();
        }
    }

    @Override
    public void showCountDown(int seconds, ShopMenuCountDownView.ShopStatus shopStatus) {
        if (countDownView != null) {
            countDownView.start(seconds, shopStatus);
        }
    }

    @Override
    public void showToast(int tipRes) {
        // A resource id of 0 or less means there is nothing to show.
        if (tipRes > 0) {
            MessageDialog messageDialog = new MessageDialog(appContext, getString(tipRes));
            messageDialog.show(0);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    public void showTipContainer() {
        tipContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTipContainer() {
        tipContainer.setVisibility(View.GONE);
    }

    @Override
    public void showShopMenuContainer() {
        menuContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShopMenuContainer() {
        // INVISIBLE rather than GONE keeps the container's layout space while it is hidden.
        menuContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showHeader() {
        if (scrollableLayout != null) {
            // initHideHeader(false) starts the scrollable layout with its header shown; hideHeader
            // passes true.
            scrollableLayout.initHideHeader(false);
        }
    }

    public void hideHeader() {
        if (scrollableLayout != null) {
            scrollableLayout.initHideHeader(true);
        }
    }

    @Override
    public void updateShopMenu(List<ShopMenuModel.TakeoutMenu> takeoutMenus) {
        // A null or empty list leaves the current menu in place instead of clearing it.
        if (takeoutMenus != null && takeoutMenus.size() > 0) {
            contentAdapter.setData(takeoutMenus);
            // Every group is expanded after new data because group clicks are consumed and there
            // is no other way for the user to open a group.
            for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
                contentList.expandGroup(i);
            }
        }
    }

    @Override
    public void setShopCarShopId(String string) {
        if (shopCarWidget != null) {
            shopCarWidget.setShopId(string);
        }
    }

    /**
     * Pass-through so the host can ask the presenter to deal with a required category by id.
     */
    public void handlePindanRequireCategory(String categoryId) {
        mPresenter.handlePindanRequireCategory(categoryId);
    }

    @Override
    public void showTips(int type) {
        // Type 101 turns the screen into a network error state with a retry button and hides the
        // cart foot bar; 105 shows a blocking failure dialog that leaves the page when dismissed.
        // Other values are ignored.
        switch (type) {
            case 101:
                if (shopCarWidget != null) {
                    shopCarWidget.getShopingCartFootBarContainer().setVisibility(
                            View.GONE);
                }
                tipContainer.setVisibility(View.VISIBLE);
                tipIcon.setImageResource(R.drawable.waimai_showtip_network);
                tipText.setText(R.string.waimai_showtips_net_error);
                tipButton.setVisibility(View.VISIBLE);

                break;
            case 105:
                Bundle params = InfoDialog.createBundle();
                params.putString("infoText", "商户加载失败");
                params.putString("rightText", "确认");
                // Dialog construction and display sit in a try block, so a failure while showing
                // only logs instead of crashing the page.
                try {
                    final InfoDialog failedDialog = new InfoDialog(appContext, params);
                    failedDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The dismiss listener navigates back, so both the confirm button and
                            // any other way of dismissing leave the page, but only if the activity
                            // is still alive.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Utils.backWithAnim(getActivity());
                            }
                        }
                    });
                    failedDialog.setButtonListeners(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            failedDialog.dismissDialog();
                        }
                    });
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        failedDialog.showDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 10001 and 10002 both mean the cart may have changed elsewhere, so cart state, dish
        // rows and the header template are refreshed. 10003 passes the returned Intent to the
        // presenter.
        switch (requestCode) {
            case 10001: {
                handleShoppingCartChanged();
                contentAdapter.notifyDataSetChanged();
                contentHeader.updateSBTemplate();
                break;
            }
            case 10002: {
                handleShoppingCartChanged();
                contentAdapter.notifyDataSetChanged();
                contentHeader.updateSBTemplate();
                break;
            }
            case 10003: {
                mPresenter.handleActivityResult(data);
                break;
            }
        }
    }

    @Override
    public void setSelectionFromTop() {
        // Posted so the reset to the top runs after any pending layout of newly set data.
        contentList.post(new Runnable() {
            @Override
            public void run() {
                contentList.setSelectionFromTop(0, 0);
            }
        });
    }


    @Override
    public void rightListSetSelection(final int groupPosition,
                                      final int childPosition, final String shopMenuInfo[]) {
        // -1 in either index means the target dish was not found, and nothing scrolls.
        if (groupPosition == -1 || childPosition == -1) {
            return;
        }

        // The incoming child index is halved before use, for example 5 becomes 2 and 4 becomes 2.
        final int newChildPos = childPosition / 2;

        // Posting to a new Handler on the calling thread delays the jump until the current message
        // finishes, by which time groups expanded in the same pass are laid out.
        new Handler().post(new Runnable() {
            @Override
            public void run() {


                // shopMenuInfo must have at least four entries; index 3 holds the pixel offset,
                // and a parsed 0 makes scrollToChildWithOffset fall back to scrollOffset.
                final int currOffset = TypeUtil.parseInt(shopMenuInfo[3]);

                // Stores the target as the adapter's default selection, and
                // notifyDataSetInvalidated at the end of the runnable redraws rows with it.
                contentAdapter.setSelectedDefaultGroupPosition(groupPosition);
                contentAdapter.setSelectedDefaultChildPosition(newChildPos);

                shopCarWidget.setSelectPos(groupPosition);
                shopCarWidget.smoothScrollToPosition(groupPosition);
                // The presenter decides between an exact jump with a top offset and the list's own
                // setSelectedChild, which may only scroll as far as needed to reveal the child.
                if (((SBShopMenuPresenter)mPresenter).needSetSelectionFromTop(groupPosition, newChildPos)) {
                    scrollToChildWithOffset(groupPosition, newChildPos, currOffset);
                } else {
                    contentList.setSelectedChild(groupPosition, newChildPos, true);
                }
                contentAdapter.notifyDataSetInvalidated();
            }
        });

        // -1 has already returned, so this branch runs only for other negative group values, and
        // it resets the category bar to the first entry.
        if (groupPosition < 0) {
            shopCarWidget.setSelectPos(0);
        }
    }




    /**
     * 右侧ListView的滑动
     *
     * @param groupPosition
     * @param childPosition
     */
    public void rightListSetSelection(final int groupPosition,
                                      final int childPosition) {
        if (groupPosition == -1 || childPosition == -1) {
            return;
        }

        final int newChildPos = childPosition;

        contentAdapter.setSelectedDefaultGroupPosition(groupPosition);
        contentAdapter.setSelectedDefaultChildPosition(newChildPos);

        shopCarWidget.setSelectPos(groupPosition);
        shopCarWidget.smoothScrollToPosition(groupPosition);
        if (((SBShopMenuPresenter)mPresenter).needSetSelectionFromTop(groupPosition, newChildPos)) {
            scrollToChild(groupPosition, newChildPos);
        } else {
            contentList.setSelectedChild(groupPosition, newChildPos, true);
        }
    }

    /**
     * 滑动到指定位置
     * @param groupPosition 分类的组号
     * @param childPosition 菜单在该分类的位置号
     */
    private void scrollToChild(int groupPosition, int childPosition) {
        // Packs the group and child into the expandable-list position and turns it into a flat
        // index that counts the header row and group rows. If that lookup throws, the index stays
        // 0, which is the header at the very top.
        long targetPackedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int itemPosition = 0;
        try {
            itemPosition = contentList.getFlatListPosition(targetPackedPosition);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Cleared before the jump so the onScroll callbacks it triggers do not overwrite the
        // category selection already chosen.
        scrollingByTouch = false;
        // The item lands scrollOffset pixels below the list top, for example 60 px at density 2.
        contentList.setSelectionFromTop(itemPosition, scrollOffset);
    }

    /**
     * 滑动到指定位置
     * @param groupPosition 分类的组号
     * @param childPosition 菜单在该分类的位置号
     */
    private void scrollToChildWithOffset(int groupPosition, int childPosition, int offset) {
        long targetPackedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int itemPosition = 0;
        try {
            itemPosition = contentList.getFlatListPosition(targetPackedPosition);
        }catch (Exception e){
            e.printStackTrace();
        }
        scrollingByTouch = false;
        // An offset of 0 falls back to scrollOffset, so with density 3 a passed 0 places the item
        // at 90 px and a passed 40 places it at 40 px.
        contentList.setSelectionFromTop(itemPosition, offset == 0 ? scrollOffset : offset);
    }

    /**
     * Scrolls the list back up by scrollOffset with a smooth animation after clearing the touch
     * flag, and skips the scroll once the fragment is detached; onDestroy removes it from the
     * list's queue.
     */
    Runnable scrollBackRunnable = new Runnable() {
        @Override
        public void run() {
            if(getActivity() != null) {
                scrollingByTouch = false;
                contentList.smoothScrollBy(-scrollOffset, 0);
            }
        }
    };

    /**
     * The presenter refreshes cart data first, then the cart popup is redrawn, then the presenter
     * is told of the change, so both presenter steps see the same cart.
     */
    public void handleShoppingCartChanged() {
        mPresenter.updateShoppingCart();
        if (shopCarWidget != null) {
            shopCarWidget.carPopupUpdate();
        }
        mPresenter.onShoppingCartChanged();
    }

    /**
     * When showAnimal is true, view must be non-null; its window location becomes the start and
     * the foot bar container's location the end of the fly-to-cart animation.
     */
    public void handleShoppingCartChanged(boolean showAnimal, View view,
                                          int groupPos) {
        if (showAnimal) {
            int[] currentLocation = new int[2];
            view.getLocationInWindow(currentLocation);
            int[] target = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopingCartFootBarContainer()
                        .getLocationInWindow(target);

                shopCarWidget.setAnim(getActivity(), currentLocation, target);
            }
        }
    }

    /**
     * Posted so the category bar and list jump run after the dialog click that calls this has been
     * handled. The jump goes to the first dish of the group and collapses the outer header.
     */
    @Override
    public void anchorCategory(final int groupPos) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                shopCarWidget.setSelectPos(groupPos);
                shopCarWidget.smoothScrollToPosition(groupPos);
                scrollToChild(groupPos, 0);
                hideShopMenuHeader();
            }
        });
    }

    @Override
    public void showRequireDialog(String category, final int groupPos) {
        final Bundle params = InfoDialog.createBundle();
        // The category name is found by its first occurrence in the sentence. The three-character
        // prefix puts it at index 3, so a two-character category is spanned from 3 to 5 in red.
        String categoryStr = "您还有" + category + "必选分类没有选择";
        int[] highlightIndex = {categoryStr.indexOf(category),};
        SpannableStringBuilder ssb = new SpannableStringBuilder(categoryStr);
        for (int i = 0; i < highlightIndex.length; i++) {
            ssb.setSpan(new ForegroundColorSpan(Color.RED),
                    highlightIndex[i],
                    highlightIndex[i] + category.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // This info text is overwritten just after construction with the colored spanned string
        // through getInfoTextView.
        params.putString("infoText", "1");
        params.putString("leftText", "确定");
        final InfoDialog infoDialog = new InfoDialog(getActivity(), params);
        infoDialog.getInfoTextView().setText(ssb);
        infoDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming scrolls the list to the required category before closing the dialog.
                anchorCategory(groupPos);
                infoDialog.dismissDialog();
            }
        });
        infoDialog.showDialog();
    }

    public void hideShopMenuHeader() {
        if (scrollableLayout != null) {
            scrollableLayout.hideHeader();
        }
    }

    /**
     * Reacts to list scroll events. It tells the rest of the screen when scrolling starts or
     * stops, decides when the coupon tip should appear, reports per-frame scroll deltas, and moves
     * the cart widget's category selection to the group at the top.
     */
    class ContentScrollListener implements AbsListView.OnScrollListener {

        /**
         * The next two fields hold the top pixel and first position from the last
         * onContentScrolled call, used to work out the delta.
         */
        private int lastOffset;
        private int lastFirstPosition;
        /**
         * Header top from the last coupon check; the hide and show events fire when the header
         * crosses the threshold relative to this value.
         */
        private int lastTop;

        /**
         * Set to contentHeader while the header is the top row, so leaving it resets the category
         * selection once.
         */
        private View lastHeaderView;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // Fling and drag post ACTIVITY_ALPHA and fade the coupon tip; idle posts
                // ACTIVITY_NORMAL and restores it.
                case SCROLL_STATE_FLING:
                    EventBus.getDefault().post(
                            new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    setCouYiCouTipState(true);
                    break;
                case SCROLL_STATE_IDLE:
                    EventBus.getDefault().post(
                            new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    setCouYiCouTipState(false);
                    // 因为listview此时可能没有发出最后一次的滑动事件，所以手动检查一下扇贝券状态
                    checkCouponTip();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    setCouYiCouTipState(true);
                    break;
                default:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }

        /**
         * Posts COUPON_TIP_HIDE or COUPON_TIP_SHOW depending on how far the header has scrolled.
         * Nothing is posted when the presenter disables the tip, and HIDE is posted when the
         * coupon view cannot be shown or claimed.
         */
        public void checkCouponTip() {
            if(((SBShopMenuPresenter)mPresenter).isCouponTipDisabled()){
                return;
            }
            ShopMenuCouponView couponView = contentHeader.getCouponView();
            if (couponView.getVisibility() != View.VISIBLE || !couponView.isDisplay() || !couponView.isCanGet()) {
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.COUPON_TIP_HIDE));
                return;
            }
            // Only while the header is the first visible row can its top be measured; once it has
            // scrolled out, the tip is shown.
            if (contentList.getFirstVisiblePosition() == 0) {
                int top = contentHeader.getTop();
                // The threshold is the coupon view height plus 10 dp; for example a 100 px view at
                // density 3 gives 130 px.
                int bottomY = Utils.dip2px(getContext(), 10) + couponView.getHeight();
                // HIDE fires as the header moves back within the threshold. With bottomY 130,
                // lastTop -150 and top -120, |top| is 120 < 130 and |lastTop| is 150 >= 130, so
                // HIDE is posted. An unchanged top re-posts the state for the current side.
                if (Math.abs(top) < bottomY && (Math.abs(lastTop) >= bottomY || top == lastTop)) {//小于底部距离的那一刻才发出
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.COUPON_TIP_HIDE));
                }
                // SHOW fires as the header scrolls past the threshold. With bottomY 130, lastTop
                // -120 and top -140, |top| is 140 > 130 and |lastTop| is 120 <= 130. A top exactly
                // equal to bottomY posts neither.
                if (Math.abs(top) > bottomY && (Math.abs(lastTop) <= bottomY || top == lastTop)) {
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.COUPON_TIP_SHOW));
                }
                lastTop = top;
            } else {
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.COUPON_TIP_SHOW));
            }
        }

        /**
         * The delta is the pixel drop of the top row since the last call, counted only when the
         * same item is still first. For example lastOffset -20 and top -50 give delta 30, while a
         * change of first item gives 0. The list needs at least one child here, since topView is
         * used without a check.
         */
        public void onContentScrolled(int firstVisibleItem) {
            View topView = contentList.getChildAt(0);
            int top = topView.getTop();
            int delta = 0;
            if (lastFirstPosition == firstVisibleItem) {
                delta = lastOffset - top;
            }
            // Forwards the delta to the listener inherited from the base fragment, if one is set.
            if (mOnContentScrollListener != null) {
                mOnContentScrollListener.onContentScroll(delta);
            }

            lastOffset = top;
            lastFirstPosition = firstVisibleItem;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            onContentScrolled(firstVisibleItem);
            if (scrollingByTouch) {
                // Category syncing runs only for user-driven scrolls of the content list.
                if (touchedScrollView == contentList || !scrollingByTouch) {
                    if (firstVisibleItem == 0) {
                        View topView = contentList.getChildAt(0);
                        if (topView != null && topView == contentHeader) {
                            // 滑动事件监听中检查来控制扇贝券的显示
                            checkCouponTip();
                            // While the header is on top, no category is selected (-1) if the
                            // header is visible and the first category is selected otherwise.
                            if (contentHeader.getVisibility() == View.VISIBLE) {
                                shopCarWidget.setSelectPos(-1);
                            } else {
                                shopCarWidget.setSelectPos(0);
                            }
                            lastHeaderView = contentHeader;
                        }
                    } else {
                        // The first scroll past the header selects category 0 once, then clears
                        // the marker so it does not repeat.
                        if (lastHeaderView == contentHeader) {
                            shopCarWidget.setSelectPos(0);
                            lastHeaderView = null;
                        }

                        if (contentAdapter.getGroupCount() > 0 && visibleItemCount > 0) {
                            int currentGroup;
                            try {
                                // The first visible flat item is mapped back to its group. A
                                // negative group, such as a header position, or a thrown exception
                                // falls back to group 0.
                                int currentGroupParse = ExpandableListView.getPackedPositionGroup(contentList.getExpandableListPosition(firstVisibleItem));
                                currentGroup = currentGroupParse >= 0 ? currentGroupParse : 0;
                            } catch (Exception e) {
                                currentGroup = 0;
                                e.printStackTrace();
                            }
                            // The cart widget is updated only when the group actually changes,
                            // which avoids a smooth scroll on every frame.
                            if (lastSelectedGroup != currentGroup) {
                                lastSelectedGroup = currentGroup;
                                shopCarWidget.setSelectPos(lastSelectedGroup);
                                shopCarWidget.smoothScrollToPosition(lastSelectedGroup);
                            }
                        }
                    }
                }

            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and taken off in onPause; updateShoppingCart then shows the
        // cart changes made on other screens.
        ShoppingCartManager2.getInstance().registerListener(shoppingCartListener);

        // Refreshes the cart on every resume as well, so counts are current even before the
        // listener fires.
        mPresenter.updateShoppingCart();

        // Clears trace items at the shop-menu page level when the page comes back to the front.
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);
    }

    @Override
    public void onPause() {
        super.onPause();
        ShoppingCartManager2.getInstance().unregisterListener(shoppingCartListener);
    }

    public void setShopMenuModel() {
        if (mPresenter != null) {
            mPresenter.setShopMenuModel();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the adapter's default selection to -1, the same value rightListSetSelection
        // treats as no target.
        contentAdapter.setSelectedDefaultGroupPosition(-1);
        contentAdapter.setSelectedDefaultChildPosition(-1);

        // destroy is called before release, and both run after super.onDestroy.
        mPresenter.destroy();
        mPresenter.release();


        // Drops any pending scroll-back so it cannot run on a destroyed view.
        contentList.removeCallbacks(scrollBackRunnable);
        // Releases the shared ShareManager singleton together with this page.
        com.baidu.lbs.waimai.widget.share.ShareManager.getInstance().release();
    }

    /**
     * Active only between onResume and onPause; each callback turns a cart change into a UI
     * refresh.
     */
    private ShoppingCartManager.ShoppingCartListener shoppingCartListener = new ShoppingCartManager.ShoppingCartListener() {
        @Override
        public void onCartChanged() {
            handleShoppingCartChanged();
            // After the general refresh, PROCESS_BUY_NUMBER is posted so other subscribers can
            // update purchase counts.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onItemAdded(View view, int groupPos) {
            // The fly-to-cart animation runs only when a source view is given, and every added
            // item marks plusGoodsFlag.
            handleShoppingCartChanged(view != null, view, groupPos);
            SBShopMenuFragment.this.plusGoodsFlag = true;
        }

        @Override
        public void onItemRemoved(View view, int groupPos) {
            // Removal never animates; with showAnimal false the call does nothing with the view.
            handleShoppingCartChanged(false, view, groupPos);
        }

    };

    @Override
    public void clickSubmit() {
        // While the category popup is open, the first submit tap only closes it, and a second tap
        // submits.
        if (shopCarWidget.getPopStatus()) {
            shopCarWidget.hideCategoryPop();
        } else {
            ((SBShopMenuPresenter)mPresenter).submit();
        }
    }

    @Override
    public boolean isFinish() {
        // Returns true only while the fragment is attached and its activity is not finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void shopCarPopDismiss() {

    }

    @Override
    public void shopCarPopShow() {

    }

    @Override
    public void showErrorAlertDialog(String content) {
        // Uses the network-error drawable as the default icon.
        showErrorAlertDialog(content, R.drawable.order_status_net_error);
    }

    public void showErrorAlertDialog(String content, int drawableId) {
        DialogBuilder explanationAlertBuilder = new DialogBuilder(getActivity());
        explanationAlertBuilder.setMessage(content);
        explanationAlertBuilder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface parent, int whichButton) {
                ((SBShopMenuPresenter)mPresenter).onErrorDialogConfirm();
            }
        });
        explanationAlertBuilder.setIcon(getResources().getDrawable(drawableId));
        Dialog dialog = explanationAlertBuilder.create();
        // The dialog cannot be cancelled with Back, so the presenter always hears about it through
        // onErrorDialogConfirm.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public View getScrollableView() {
        // Falls back to contentList when no touch has set a view yet, and keeps it for later
        // calls.
        if (touchedScrollView == null) {
            touchedScrollView = contentList;
        }
        return touchedScrollView;
    }

    @Override
    public void showCartPopup() {
        if (shopCarWidget != null) {
            if (shopCarWidget.getPopStatus()) {
                shopCarWidget.hideCategoryPop();
            }
            shopCarWidget.showCartPopup();
        }
    }

    @Override
    public boolean shopStatusUpdateFootBar(String shopStatus, ShopMenuModel.ShopInfo numberInfo) {
        // Returns false until setShopCart has provided the foot-bar presenter.
        return footBarHandler != null ? footBarHandler.updateShopStatus(shopStatus, numberInfo) : false;
    }

    @Override
    public void setBaseOrderPrice(String price) {
        if (shopCarWidget != null) {
            shopCarWidget.setBaseOrderPrice(price);
        }
    }

    /**
     * Refreshes the cart popup and closes the category popup if it is open; the argument does not
     * change what happens.
     */
    public void carPopupUpdate(boolean isComingShow) {
        if (shopCarWidget != null) {
            shopCarWidget.carPopupUpdate();
            if (shopCarWidget.getPopStatus()) {
                shopCarWidget.hideCategoryPop();
            }
        }
    }

    public void setCoupon(ShopCouponModel data, boolean isAutoGetCoupon) {
        if (contentHeader != null) {
            // Combines the presenter's current menu model with the coupon data; the header is set
            // in bindViews, so this needs onCreateView to have run.
            contentHeader.setData(mPresenter.getShopMenuModel(), data, isAutoGetCoupon);
        }
    }

    public void setShopQuanInfo(ShopQuanInfoModel shopQuanInfoModel) {
        if (contentHeader != null) {
            contentHeader.setData(shopQuanInfoModel);
        }
    }


    @Override
    public void setTemplate(ShopMenuModel.StarbucksTemplate template) {
        if (contentHeader != null) {
            contentHeader.setData(template);
        }
    }

    @Override
    public String getCurRef() {
        return getCurrentReference();
    }

    @Override
    public String getLastRef() {
        return getLastReference();
    }


    public void clearData() {
        mPresenter.clearData();
    }

    public boolean isPlusGoods() {
        return plusGoodsFlag;
    }


    @Override
    public void setPlusGoods(boolean flag) {
        this.plusGoodsFlag = flag;
    }

    /**
     * Each toShopMenu overload starts SBShopMenuActivity with the shop id in "shop_id" plus the
     * extras for its case; the activity reads keys with these exact spellings.
     */
    public static void toShopMenu(Context context, String shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, SBShopMenuActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context    Context
     * @param shopId     String 商家id
     * @param categoryId String 分类ID
     * @param dishId     String 菜品ID
     */
    public static void toShopMenu(Context context, String shopId,
                                  String categoryId, String dishId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("DISH_ID", dishId);
        intent.setClass(context, SBShopMenuActivity.class);
        context.startActivity(intent);
    }

    public static void toShopMenu(Context context, String shopId,
                                  String categoryFlag, String shopTitle,
                                  boolean isBaiduShop) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("bd_express", isBaiduShop);
        intent.putExtra("category_flag", categoryFlag);
        intent.putExtra("shop_name", shopTitle);
        intent.setClass(context, SBShopMenuActivity.class);
        context.startActivity(intent);
    }

    public static void toShopMenu(Context context, String shopId,
                                  String shopTitle, boolean isBaiduShop) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("bd_express", isBaiduShop);
        intent.putExtra("shop_name", shopTitle);
        intent.setClass(context, SBShopMenuActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context     Context
     * @param shopId      String 商家id
     * @param shopTitle   String 商家名称
     * @param orderId     String 订单ID
     */
    public static void toShopMenu(Context context, String shopId,
                                  String shopTitle, boolean isBaiduShop, String orderId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("bd_express", isBaiduShop);
        intent.putExtra("order_id", orderId);
        intent.putExtra("shop_name", shopTitle);
        // order_agin false tells the activity to show this order's shop normally;
        // toShopMenuOrderAgain sets it to true.
        intent.putExtra("order_agin", false);
        intent.setClass(context, SBShopMenuActivity.class);
        context.startActivity(intent);
    }

    public static void toShopMenu(Context context, String shopId,
                                  String menuId, String foodId, String shopName, boolean add2ShopCart) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("CATEGORY_ID", menuId);
        intent.putExtra("DISH_ID", foodId);
        intent.putExtra("ADD_2_SHOPCART", add2ShopCart);
        intent.setClass(context, SBShopMenuActivity.class);
        context.startActivity(intent);
    }

    public static void toShopMenu(Context context, String shopId,
                                  String menuId, String foodId, boolean add2ShopCart, String activityId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("CATEGORY_ID", menuId);
        intent.putExtra("DISH_ID", foodId);
        intent.putExtra("DISH_ACTIVITY_ID", activityId);
        intent.putExtra("ADD_2_SHOPCART", add2ShopCart);
        intent.setClass(context, SBShopMenuActivity.class);
        context.startActivity(intent);
    }

    public static void toShopMenu(Context context, String shopId,
                                  String menuId, String foodId, String activityId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("CATEGORY_ID", menuId);
        intent.putExtra("DISH_ID", foodId);
        intent.putExtra("DISH_ACTIVITY_ID", activityId);
        // This overload always asks for the dish to be added to the cart; the six-argument version
        // lets the caller choose.
        intent.putExtra("ADD_2_SHOPCART", true);
        intent.setClass(context, SBShopMenuActivity.class);
        context.startActivity(intent);
    }

    /**
     * 再来一单
     */
    public static void toShopMenuOrderAgain(Context context, String shopId,
                                            String orderId, String shopTitle, boolean isBaiduShop) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("bd_express", isBaiduShop);
        intent.putExtra("shop_name", shopTitle);
        intent.putExtra("order_agin", true);
        intent.setClass(context, SBShopMenuActivity.class);
        context.startActivity(intent);
    }
}

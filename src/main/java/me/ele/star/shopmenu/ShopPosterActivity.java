/*
 * Shows a shop topic page: a title, a banner header and a two-column grid of the topic's dishes,
 * with a cart widget at the bottom. The topic arrives as a serialized intent extra and is bound to
 * the grid in onCreate, while the presenter reads the other extras and reloads the shop menu on
 * every resume. A cart listener is registered on resume and cleared on pause. Cart changes reload
 * the menu and post a MessageEvent on EventBus, which the adapter receives and passes to each dish
 * item view it created.
 */
package me.ele.star.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;
import app.network.ShopMenuPresenter;
import app.network.ShopMenuView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.normal.itemview.PinterestLikeShopMenuItemView;
import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shopcar.widget.CouyiCouPop;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.waimaihostutils.base.mvp.MVPBaseFragmentActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopPosterActivity extends MVPBaseFragmentActivity<ShopMenuView, ShopMenuPresenter> implements ShopMenuView, CouyiCouPop.TipsVisibilityListener, ShopCarWidget.CartActionListener{

    /**
     * Intent key for the serialized ShopTopic; start writes it and bindData reads it back.
     */
    public static final String EXTRA_SHOP_POSTER_MODEL = "shop_poster_model";
    /**
     * View types for the adapter. Position 0 gets HEADER_TYPE only while headerView exists; every
     * other position is DISH_TYPE.
     */
    public static final int HEADER_TYPE = 1;
    public static final int DISH_TYPE = 2;

    /**
     * 活动标题
     */
    public TextView titleView;
    public RecyclerView dishRecyclerView;

    /**
     * 关闭按钮
     */
    public ImageView closeButton;

    /**
     * 专题购物车
     */
    public ShopCarWidget shopCarWidget;

    public ShopCarFootPresenter shopCarController;
    /**
     * Cart listener handed to the shared ShopCarManager2 while the page is resumed; it reacts to
     * cart changes and drives the add-to-cart animation.
     */
    public ShopCarManager2.ShopCarListener cartListener = new ShopCarManager2.ShopCarListener() {
        @Override
        public void onCartChanged() {
            // Reloads the menu and closes the cart's dish list. The PROCESS_BUY_NUMBER event then
            // reaches the adapter's onEvent, which passes it to every dish item view.
            ShopPosterActivity.this.clearShopCar();
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onAddAnimation(View startView, int groupPosition) {
            // Animates only when a start view is given, because animateAddToCart needs a source
            // location.
            animateAddToCart(startView == null ? false : true, startView, groupPosition);
        }

        @Override
        public void onMinusAnimation(View startView, int groupPosition) {
            // Removing an item passes false, so no animation runs.
            animateAddToCart(false, startView, groupPosition);
        }
    };

    public View headerView;
    public SimpleDraweeView bannerImage;
    public ShopMenuModel.ShopTopic shopTopic;
    public PosterAdapter posterAdapter;

    @Override
    public ShopMenuPresenter createPresenter() {
        return new ShopMenuPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before bindListeners and bindData, since both use the views it looks
        // up. The shop id is passed to the cart widget only after the presenter has loaded the
        // intent extras.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_poster);
        initViews();
        bindListeners();
        bindData();
        presenter.loadIntentExtras();
        if (shopCarWidget != null) {
            shopCarWidget.setShopId(presenter.getShopId());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume because onPause clears it. The menu is also reloaded each
        // time, so counts changed on other pages show here.
        ShopCarManager2.getInstance().setListener(cartListener);
        presenter.loadShopMenu();

        StatReporter2.sendStatistic("shopbannerpg", "ready");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set again in onResume.
        ShopCarManager2.getInstance().clearListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void bindListeners(){
        shopCarWidget.setShopCarWidgetInterface(this);
        shopCarWidget.setShowTipsListener(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tile_content);
        dishRecyclerView = (RecyclerView) findViewById(R.id.dish_recycleview);
        // Two columns: the span lookup makes position 0 (the header) take both spans and each dish
        // take one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 第一行全屏显示
                return position == 0 ? 2 : 1;
            }
        });
        dishRecyclerView.setLayoutManager(gridLayoutManager);
        dishRecyclerView.addItemDecoration(new SpacingItemDecoration());
        closeButton = (ImageView) findViewById(R.id.title_image_close);
        shopCarWidget = (ShopCarWidget) findViewById(R.id.topic_shopcar_widget);
        shopCarWidget.setShowCategory(false);
        shopCarController = shopCarWidget.getShopCarPresenter();
        headerView = inflateHeader();
    }

    private void bindData() {
        // If the extra is missing, shopTopic stays null and the title falls back to the default
        // text.
        shopTopic = (ShopMenuModel.ShopTopic) getIntent().getSerializableExtra(EXTRA_SHOP_POSTER_MODEL);
        shopCarWidget.setVisibility(View.VISIBLE);
        if (shopTopic != null && !TextUtils.isEmpty(shopTopic.getName())) {
            titleView.setText(shopTopic.getName());
        }else {
            titleView.setText("活动详情");
        }
        // The adapter is attached only when the topic has at least one dish. With no dishes the
        // grid stays empty, and getItemCount is never reached with a null list.
        if (shopTopic != null && shopTopic.getDish_list() != null && shopTopic.getDish_list().size() > 0) {
            if (posterAdapter == null) {
                posterAdapter = new PosterAdapter();
                dishRecyclerView.setAdapter(posterAdapter);
            }else {
                posterAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSubmitOrder() {
        presenter.onOrderButtonClick();
    }

    @Override
    public boolean shouldShowDishList() {
        // Returns false once the activity is finishing, so the cart does not open its dish list on
        // a closing page.
        if (this == null || isFinishing()) {
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onCartOpened() {

    }

    @Override
    public void onCartClosed() {

    }

    @Override
    public boolean shouldShowTips() {
        return true;
    }

    /**
     * 填充头布局
     * @return View
     */
    private View inflateHeader(){
        // Inflated once; the adapter reuses this single view for its header holder.
        View view = getLayoutInflater().inflate(R.layout.poster_header_banner, null);
        bannerImage = (SimpleDraweeView) view.findViewById(R.id.poster_image);
        return view;
    }

    private void loadBannerImage(){
        // Skipped when the topic has no banner URL. The 345×80 dp size is converted to pixels and
        // passed to Utils.getImageUrl to build the image address.
        if (!TextUtils.isEmpty(shopTopic.getBannerUrl())) {
            int width = Utils.dip2px(ShopPosterActivity.this, 345);
            int height =Utils.dip2px(ShopPosterActivity.this, 80);
            String encode = Utils.getImageUrl(shopTopic.getBannerUrl(), width, height);
            bannerImage.setImageURI(Uri.parse(encode));
        }
    }

    /**
     * Launches the page, packing the topic, shop id and business status as extras.
     */
    public static void start(Context context, ShopMenuModel.ShopTopic shopTopic, String shopId, String businessStatus) {
        Intent intent = new Intent(context, ShopPosterActivity.class);
        intent.putExtra(EXTRA_SHOP_POSTER_MODEL, shopTopic);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("businessStatus", businessStatus);
        context.startActivity(intent);
    }

    @Override
    public boolean bindShopInfo(String shopId, ShopMenuModel.ShopInfo shopInfo) {
        // Returns false when the cart widget has no controller; otherwise it returns whatever
        // refreshFootBar reports.
        boolean result = false;
        if (shopCarController != null) {
            result = shopCarController.refreshFootBar(shopId, shopInfo);
        }
        return result;
    }

    @Override
    public void refreshCart() {
        if (shopCarWidget != null) {
            shopCarWidget.openDishList();
        }
    }

    @Override
    public void showRequireCategory(String requireCategory) {

        // Builds a one-button dialog. The info text is then replaced by the highlighted span, so
        // the required category shows in red.
        Bundle arguments = CommonDialog.createArguments();
        SpannableStringBuilder spannableStringBuilder = buildHighlightedText("您还有" + requireCategory + "必选分类没有选择", requireCategory);
        arguments.putString("infoText", "1");
        arguments.putString("leftText", "确定");
        final CommonDialog dialog = new CommonDialog(this, arguments);
        dialog.getInfoTextView().setText(spannableStringBuilder);
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //标红
    private SpannableStringBuilder buildHighlightedText(String res, String match) {
        // Colors the first occurrence of match red. For example, with category "X", res is
        // "您还有X必选分类没有选择": indexOf gives 3, so the span covers [3, 4).
        int[] start = {res.indexOf(match)};
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(res);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start[0], start[0] + match.length(),  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public String getUTPageName() {
        return "Page_ShopBanner";
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public void clearShopCar() {
        // Reloads the menu so dish counts follow the cart, then closes the cart's dish list.
        presenter.loadShopMenu();
        if (shopCarWidget != null) {
            shopCarWidget.dismissDishList();
        }
    }

    public void animateAddToCart(boolean canDestory, View startView, int groupPosition) {
        // Works in window coordinates: the start view's location and the cart icon's location are
        // both passed to setAnim for the flying animation.
        if (canDestory) {
            int[] startLocation = new int[2];
            startView.getLocationInWindow(startLocation);
            int[] endLocation = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopRestIcon().getLocationInWindow(endLocation);
                shopCarWidget.setAnim(this, startLocation, endLocation);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters both the activity and the adapter from EventBus.
        super.onDestroy();
        // This unregisters the activity itself and the adapter, which registers itself in its
        // constructor.
        unregisterEventBus();
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
        if (posterAdapter != null) {
            EventBus.getDefault().unregister(posterAdapter);
        }
    }

    /**
     * Adapter with the header at position 0 and the topic's dishes after it. It keeps every dish
     * holder it creates so that EventBus events can reach their item views.
     */
    public class PosterAdapter extends RecyclerView.Adapter {

        /**
         * Grows with each dish holder created and is never pruned, so recycled holders stay in it
         * too.
         */
        public List<PosterViewHolder> holders = new ArrayList<>();

        public PosterAdapter() {
            EventBus.getDefault().register(this);
        }

        public void onEvent(MessageEvent event){
            // Passes the event to each tracked dish view; the header holder is never added, so its
            // null menuView is never touched.
            if (CommonUtils.isListNotEmpty(holders)) {
                for (PosterViewHolder holder : holders) {
                    if (holder != null && holder.itemView != null) {
                        holder.menuView.onEvent(event);
                    }
                }
            }
        }

        @Override
        public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItem(parent, viewType);
        }

        public PosterViewHolder createItem(final ViewGroup parent, final int viewType) {
            // Both header holders share the one headerView. Dish holders get a new item view and
            // are tracked in holders. Any other view type yields null.
            PosterViewHolder holder = null;
            if (viewType == HEADER_TYPE) {
                holder = new PosterViewHolder(headerView, viewType);
            }else if (viewType == DISH_TYPE) {
                PinterestLikeShopMenuItemView menuItemView = new PinterestLikeShopMenuItemView(ShopPosterActivity.this);
                holder = new PosterViewHolder(menuItemView, viewType);
                holders.add(holder);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((PosterViewHolder) holder, position);
        }

        public void bindItem(PosterViewHolder holder, int position) {
            if (getItemViewType(position) == HEADER_TYPE) {
                if (shopTopic != null && shopTopic.getDish_list() != null && shopTopic.getDish_list().size() > 0) {
                    holder.bind(null, position, getItemViewType(position));
                }
            }else if(getItemViewType(position) == DISH_TYPE) {
                if (shopTopic != null && shopTopic.getDish_list() != null && shopTopic.getDish_list().size() > 0) {
                    // Adapter position p maps to list index p - 1 because the header takes
                    // position 0. The model's position is set to p + 1; for example, adapter
                    // position 1 binds the first dish (index 0) with position 2.
                    ShopMenuContentItemModel contentItemModel = shopTopic.getDish_list().get(position - 1);
                    if (contentItemModel != null) {
                        contentItemModel.setShopId(presenter.getShopId());
                        contentItemModel.setBusinessStatus(presenter.getBusinessStatus());
                        contentItemModel.setPosition(position + 1);
                    }
                    holder.bind(contentItemModel, position, getItemViewType(position));
                }
            }

        }
        @Override
        public int getItemViewType(int position) {
            // With no header view, position 0 would also be a dish, but bindItem's p - 1 indexing
            // does not change with it.
            return (headerView == null || position != 0) ? DISH_TYPE : HEADER_TYPE;
        }

        @Override
        public int getItemCount() {
            // One extra item for the header; 4 dishes give a count of 5. Only reached when
            // bindData attached the adapter, which requires a non-null list.
            return shopTopic.getDish_list().size() + 1;
        }

        public class PosterViewHolder extends RecyclerView.ViewHolder{

            public PinterestLikeShopMenuItemView menuView;

            public PosterViewHolder(View itemView, int viewType) {
                super(itemView);
                // menuView is set only for dish items; header holders leave it null.
                if (viewType == DISH_TYPE) {
                    menuView = (PinterestLikeShopMenuItemView) itemView;
                }
            }

            public void bind(ShopMenuContentItemModel model, int position, int viewType){
                // The header bind loads the banner image; the model argument is ignored for
                // headers.
                if (viewType == HEADER_TYPE) {
                    loadBannerImage();
                }else if (viewType == DISH_TYPE) {
                    if (menuView != null) {
                        menuView.setItemModel(model, position, true);
                    }
                }
            }
        }
    }

    /**
     * 间距
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Spacing values converted from dp to pixels once, when the decoration is created.
         */
        public final int sideSpacing = Utils.dip2px(ShopPosterActivity.this, 7);
        public final int bottomSpacing =  Utils.dip2px(ShopPosterActivity.this, 30);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Because the header takes position 0, odd positions fall in the left column and get
            // right spacing, while even positions fall in the right column and get left spacing.
            // Both get bottom spacing; for example, position 1 is left and position 2 is right. A
            // view with no adapter position (-1) matches no branch, since -1 % 2 is -1, and gets
            // no offsets.
            if (parent.getChildAdapterPosition(view) == 0) {//header
                outRect.left = 0;
                outRect.bottom = Utils.dip2px(ShopPosterActivity.this, 20);
            } else if (parent.getChildAdapterPosition(view) % 2 == 0) {//右侧
                outRect.left = sideSpacing;
                outRect.bottom = bottomSpacing;
            } else if (parent.getChildAdapterPosition(view) % 2 == 1) {//左侧
                outRect.right = sideSpacing;
                outRect.bottom = bottomSpacing;
            }
        }
    }
}

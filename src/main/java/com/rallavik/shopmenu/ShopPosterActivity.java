/*
 * Shows a promotional topic passed in the launching Intent as a two-column grid of dishes under a
 * full-width banner header, together with a shop car widget. onCreate inflates and wires the
 * views, reads the topic from the Intent, then asks the presenter to initialise data and hands its
 * shop id to the widget. While the page is resumed it listens to ShopCarManager, reloading the
 * shop car and posting a MessageEvent on every change. DishAdapter receives those events over
 * EventBus and forwards them to each dish item view it has created. Dishes added with an anchor
 * view trigger a fly animation toward the widget's icon, and EventBus registrations are dropped in
 * onDestroy.
 */
package com.rallavik.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.normal.itemview.PinterestLikeShopMenuItemView;
import com.rallavik.shopmenu.shopcar.ShopCarChecker;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.shopcar.widget.CouyiCouPop;
import com.rallavik.shopmenu.widget.ShopCarWidget;

import de.greenrobot.event.EventBus;

import trace.ShopPosterPresenter;
import trace.ShopPosterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the popup, widget and view callbacks so the shop car widget and presenter can call
 * back into this page.
 */
public class ShopPosterActivity extends MVPBaseFragmentActivity implements CouyiCouPop.ShowTipsListener, ShopCarWidget.ShopCarListener, ShopPosterView {

    /**
     * View type used by DishAdapter, returned only for adapter position 0 while headerView exists.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DISH = 2;
    /**
     * Intent extra key for the ShopTopic; start() writes it and loadTopic() reads it back with
     * getSerializableExtra.
     */
    public static final String SHOP_POSTER_MODEL = "shop_poster_model";

    protected ShopCarWidget shopCarWidget;

    private SimpleDraweeView posterImage;
    private TextView titleView;
    private RecyclerView dishRecyclerView;
    private ImageView closeView;
    private View headerView;
    private DishAdapter adapter;
    /**
     * Taken from the widget's presenter in initViews; checkShopCar delegates to it and answers
     * false while it is null.
     */
    private ShopCarChecker shopCarController;
    /**
     * Null when the Intent carries no topic, in which case no adapter is created and the grid
     * stays empty.
     */
    private ShopMenuModel.ShopTopic topic;


    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply its own ShopPosterPresenter; onCreate
        // and the adapter cast mPresenter to that type.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.LayoutRes.activity_shop_poster);
        // Must run before bindListeners and loadTopic, which dereference shopCarWidget, closeView
        // and titleView, and before the adapter is built, since it creates headerView.
        initViews();
        bindListeners();
        loadTopic();

        ((ShopPosterPresenter)mPresenter).initData();

        if (shopCarWidget != null) {
            shopCarWidget.setShopId(((ShopPosterPresenter) mPresenter).getShopId());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so shop car changes are only handled while the page
        // is in the foreground.
        ShopCarManager.getInstance().addShopCarListener(shopCarListener);
        ((ShopPosterPresenter) mPresenter).loadShopCar();
        // Sent on every resume, not only on the first display.
        StatUtils.sendStatistic("shopbannerpg", "ready");
    }

    @Override
    public void onPause() {
        super.onPause();
        ShopCarManager.getInstance().removeShopCarListener(shopCarListener);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void bindListeners() {

        shopCarWidget.setShopCarWidgetInterface(this);
        shopCarWidget.setShowTipsListener(this);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        titleView = (TextView) findViewById(ShopMenuResources.IdRes.tile_content);
        dishRecyclerView = (RecyclerView) findViewById(ShopMenuResources.IdRes.dish_recycleview);

        // Two spans per row; the lookup gives position 0 both spans so the banner fills the width,
        // and every dish takes one span, giving two dishes per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        dishRecyclerView.setLayoutManager(manager);
        dishRecyclerView.addItemDecoration(new DishItemDecoration());


        closeView = (ImageView) findViewById(ShopMenuResources.IdRes.title_image_close);
        shopCarWidget = (ShopCarWidget) findViewById(ShopMenuResources.IdRes.topic_shopcar_widget);
        shopCarWidget.setShowCategory(false); // 隐藏购物车菜单分类
        shopCarController = shopCarWidget.getPresenter();
        // Inflated once; the adapter reuses this same View for its header holder.
        headerView = createHeaderView();
    }

    protected ShopPosterPresenter newPresenter() {
        return new ShopPosterPresenter();
    }

    @Override
    protected boolean allowSkipPage() {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected String getUTReportName() {
        return "Page_ShopBanner";
    }



    private void loadTopic() {
        topic = (ShopMenuModel.ShopTopic) getIntent().getSerializableExtra(SHOP_POSTER_MODEL);

        // Made visible even when the topic is missing or has no dishes.
        shopCarWidget.setVisibility(View.VISIBLE);
        if (topic != null && !TextUtils.isEmpty(topic.getName())) {
            titleView.setText(topic.getName());
        } else {
            // Fallback title when the topic or its name is empty.
            titleView.setText("活动详情");
        }

        // The adapter is built only for a topic with at least one dish; the else branch only
        // matters if loadTopic runs again after the adapter exists.
        if (topic != null && topic.getDish_list() != null && topic.getDish_list().size() > 0 ) {
            if (adapter == null) {
                adapter = new DishAdapter();
                dishRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onShopCarRefresh() {
        ((ShopPosterPresenter) mPresenter).reloadShopCar();
    }

    @Override
    public boolean isPageActive() {
        // Reports the page inactive once finish() has been called.
        return this != null && !this.isFinishing();
    }

    @Override
    public void onDishBought() {
    }

    @Override
    public void onShopCarBought() {

    }


    @Override
    public boolean canShowTips() {
        return true;
    }


    /**
     * Spaces the grid by adapter position, with spacing (7) and bottomSpacing (30) passed through
     * Utils.dip2px.
     */
    public class DishItemDecoration extends RecyclerView.ItemDecoration {

        public final int spacing = Utils.dip2px(ShopPosterActivity.this, 7);
        public final int bottomSpacing = Utils.dip2px(ShopPosterActivity.this, 30);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Position 0 is the full-width header and gets 20 below it. Because the header fills
            // row one, odd positions (1, 3, ...) sit in the left column and get right padding,
            // even positions (2, 4, ...) sit in the right column and get left padding, so two
            // neighbours are separated by twice spacing. A detached view reports -1, and -1 % 2 is
            // -1 in Java, so it matches neither branch and gets no offsets.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
                outRect.bottom = Utils.dip2px(ShopPosterActivity.this, 20);
            } else {
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = spacing;
                    outRect.bottom = bottomSpacing;
                } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                    outRect.right = spacing;
                    outRect.bottom = bottomSpacing;
                }
            }
        }
    }

    private View createHeaderView() {
        // Inflated without a parent; the RecyclerView attaches it when the header holder is laid
        // out.
        View view = this.getLayoutInflater().inflate(ShopMenuResources.LayoutRes.poster_header_banner, null);
        posterImage = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes.poster_image);
        return view;
    }

    /**
     * Relies on topic being non-null, which bindItemHolder checks before calling it; the banner
     * URL is passed through Utils.convertURLNew with the 345 by 80 sizes, and an empty URL leaves
     * the image unset.
     */
    private void loadBannerImage() {
        //加载图片
        if (!TextUtils.isEmpty(topic.getBannerUrl())) {
            posterImage.setImageURI(Uri.parse(Utils.convertURLNew(topic.getBannerUrl(), Utils.dip2px(ShopPosterActivity.this, 345), Utils.dip2px(ShopPosterActivity.this, 80))));
        }
    }

    private class DishAdapter extends RecyclerView.Adapter {

        /**
         * Every dish holder created is kept here and never removed, so events reach all item views
         * the list has built, including ones currently recycled.
         */
        private List<DishViewHolder> viewHolders = new ArrayList<>();

        public DishAdapter() {
            // Registered as soon as the adapter exists; unregisterEventBus removes it when the
            // activity is destroyed.
            EventBus.getDefault().register(this);
        }

        /**
         * Called by EventBus for each posted MessageEvent and relayed to every dish view; only
         * dish holders are stored, so menuItemView is set for each one.
         */
        public void onEvent(MessageEvent event) {
            if (WMUtils.hasContent(viewHolders)) {
                for (DishViewHolder item : viewHolders) {
                    if (item != null && item.itemView != null) {
                        item.menuItemView.onEvent(event);
                    }
                }
            }
        }


        class DishViewHolder extends RecyclerView.ViewHolder {
            PinterestLikeShopMenuItemView menuItemView;

            /**
             * A header holder leaves menuItemView null; only dish holders cast their view to the
             * item view type.
             */
            public DishViewHolder(View itemView, int type) {
                super(itemView);
                if (type == TYPE_HEADER) {

                } else if (type == TYPE_DISH) {
                    menuItemView = (PinterestLikeShopMenuItemView) itemView;
                }
            }

            public void bindItem(ShopMenuContentItemModel itemModel, int position, int type) {
                if (type == TYPE_HEADER) {
                    loadBannerImage();
                } else if (type == TYPE_DISH) {
                    if (menuItemView != null) {
                        menuItemView.setItemModel(itemModel, position, true);
                    }
                }

            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createItemHolder(parent, type);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((DishViewHolder) holder, position);
        }

        /**
         * Unknown types yield null, but getItemViewType only ever returns the two known types.
         */
        public DishViewHolder createItemHolder(ViewGroup parent, int type) {
            if (type == TYPE_HEADER) {
                return new DishViewHolder(headerView, type);
            }else if(type == TYPE_DISH){
                PinterestLikeShopMenuItemView itemView = new PinterestLikeShopMenuItemView(ShopPosterActivity.this);
                DishViewHolder holder = new DishViewHolder(itemView, type);
                // Recorded so onEvent can reach this view later.
                viewHolders.add(holder);
                return holder;
            }else {
                return null;
            }

        }

        public void bindItemHolder(DishViewHolder holder, int position) {

            // The header is bound only while the topic has dishes, which also guarantees topic is
            // non-null inside loadBannerImage.
            if (getItemViewType(position) == TYPE_HEADER) {
                if (topic != null && topic.getDish_list() != null && topic.getDish_list().size() > 0) {
                    holder.bindItem(null, position, getItemViewType(position));
                }

            } else if (getItemViewType(position) == TYPE_DISH) {
                if (topic != null && topic.getDish_list() != null && topic.getDish_list().size() > 0) {
                    // Shifted by one because the header occupies position 0, e.g. adapter position
                    // 1 reads dish index 0.
                    ShopMenuContentItemModel itemModel = topic.getDish_list().get(position - 1);
                    if (itemModel != null) {
                        // Shop id and business status come from the presenter and are written into
                        // the model on every bind, just before the view receives it.
                        itemModel.setShopId(((ShopPosterPresenter) mPresenter).getShopId());
                        itemModel.setBusinessStatus(((ShopPosterPresenter) mPresenter).getBusinessStatus());
                        itemModel.setPosition(position + 1); //加上头部
                    }
                    holder.bindItem(itemModel, position, getItemViewType(position));
                }
            }

        }

        @Override
        public int getItemViewType(int position) {
            // initViews always creates headerView, so position 0 is the header here.
            if (headerView!=null&&position == 0) {
                return TYPE_HEADER;
            } else {
                return TYPE_DISH;
            }
        }

        @Override
        public int getItemCount() {
            // Dish count plus one for the header, e.g. 5 dishes give 6 positions: 0 for the banner
            // and 1 to 5 for dishes.
            return topic.getDish_list().size() + 1;
        }

    }


    /**
     * Builds the Intent this activity reads: the topic under SHOP_POSTER_MODEL and the shop id and
     * business status as plain string extras.
     */
    public static void start(Context context, ShopMenuModel.ShopTopic topic, String shopId, String businessStatus) {
        Intent intent = new Intent(context, ShopPosterActivity.class);
        intent.putExtra(SHOP_POSTER_MODEL, topic);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("businessStatus", businessStatus);
        context.startActivity(intent);
    }

    @Override
    public boolean checkShopCar(String dishId, ShopMenuModel.ShopInfo data) {
        if (shopCarController != null) {
            return shopCarController.checkShopCar(dishId, data);
        }
        return false;
    }

    @Override
    public void onShowSpellPop() {
        if (shopCarWidget != null) {
            shopCarWidget.showSpellPop();
        }
    }

    // 提示必选分类未选择
    @Override
    public void showRequiredCategoryDialog(String category) {
        // The message text is replaced on the dialog's info TextView after construction so the
        // highlighted spans survive.
        final Bundle map = CustomDialog.getDefaultParams();
        SpannableStringBuilder msgInfo = highlightText("您还有" + category + "必选分类没有选择",
                category);
        map.putString("infoText", "1");
        map.putString("leftText", "确定");
        final CustomDialog dialog = new CustomDialog(ShopPosterActivity.this,
                map);
        TextView infoText = dialog.getmVdialogInfoText();
        infoText.setText(msgInfo);
        dialog.attach(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 高亮展示
    private SpannableStringBuilder highlightText(String leftContent, String rightContent) {
        // Colours the first occurrence of rightContent in red; with the message built above the
        // category starts after three characters, so a category of length n spans 3 to 3 + n.
        int start[] = new int[1];
        start[0] = leftContent.indexOf(rightContent);
        SpannableStringBuilder style = new SpannableStringBuilder(leftContent);
        // With EXCLUSIVE_INCLUSIVE, text inserted at the end of the span takes the colour while
        // text inserted before it does not.
        style.setSpan(new ForegroundColorSpan(Color.RED), start[0], start[0] + rightContent.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Registered only between onResume and onPause.
     */
    private ShopCarManager.ShopCarListener shopCarListener = new ShopCarManager.ShopCarListener() {

        @Override
        public void onShopCarChanged() {
            refreshShopCar();
            // DishAdapter.onEvent relays this event to each dish item view so they can refresh
            // their counts.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onDishAdded(View anchor, int type) {
            // Animates only when an anchor view is supplied; removals always pass false, so
            // nothing plays for them.
            playFlyAnimation(anchor != null, anchor, type);
        }

        @Override
        public void onDishRemoved(View anchor, int type) {
            playFlyAnimation(false, anchor, type);
        }

    };

    /**
     * Reloads through the presenter and hides the spell popup after each shop car change.
     */
    public void refreshShopCar() {
        ((ShopPosterPresenter) mPresenter).loadShopCar();
        if (shopCarWidget != null) {
            shopCarWidget.hideSpellPop();
        }
    }

    /**
     * Both points are taken in window coordinates, from the anchor and from the widget's icon, so
     * the widget animates between them; nothing plays when the widget is null.
     */
    public void playFlyAnimation(boolean add, View anchor, int type) {
        if (add) {
            int[] startLocation = new int[2];
            anchor.getLocationInWindow(startLocation);

            int[] endLocation = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopRestIcon().getLocationInWindow(endLocation);
                shopCarWidget.setAnim(ShopPosterActivity.this, startLocation, endLocation);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * The adapter is unregistered too, so events posted after the page is destroyed no longer
     * reach its item views.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
        }
    }
}

/*
 * Builds the header of a shop menu. It holds a shop summary, a search bar, welfare and coupon
 * views, and a three-column category grid that expands and collapses. setupView inflates the
 * layout, installs the grid adapter and calls bindViews, which finds the other views and wires
 * their clicks. setShopInfo fills the summary and stores shopId, which later search, category and
 * coupon calls read. The adapter shares the fields categories and expanded with the click
 * handlers, and each expand or collapse resizes the grid at 50dp per row and calls
 * footerClickListener with a null view.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.shopmenu.search.SearchInShopListFragment;
import com.baidu.lbs.waimai.model.NonCateringCategoryInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopInfoModel;
import com.baidu.lbs.waimai.model.ShopCouponModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.noncatering.NonCateringShopViewFragment;
import com.baidu.lbs.waimai.shopdetail.ShopDetailFragment;
import com.baidu.lbs.waimai.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import me.ele.star.pulltorefresh.library.PullToRefreshGridView;
import me.ele.star.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

import java.util.List;

public class NonCateringShopMenuHeader extends LinearLayout {

    /**
     * Made visible at the end of a setShopInfo that runs without exceptions; bindViews also makes
     * a click on it open the shop detail page.
     */
    private View shopInfoArea;

    private RelativeLayout shopSearchLayout;

    private TextView shopNameView;

    private TextView shopTipsView;

    private TextView shopInfoView;

    private TextView deliverIconView;

    private SimpleDraweeView logoView;

    private View bgFrame;

    private View logoFrame;

    /**
     * Its height is set by hand from the row count at 50dp per row rather than left to measuring,
     * so the count math and the height math must agree.
     */
    GridView categoryGrid;

    /**
     * Null until setCategory; getCount, getView, the height math and every cell click read it by
     * index.
     */
    List<NonCateringCategoryInfoModel> categories;

    private BaseAdapter categoryAdapter;

    private TextView searchView;

    /**
     * Set only by setShopInfo; the three shop-detail click handlers do nothing while it is null.
     */
    private NonCateringShopInfoModel shopInfo;

    /**
     * Built in setShopInfo from a subset of the shop model's fields, then handed to welfareView.
     */
    ShopMenuModel shopMenu;

    private ShopMenuWelfareView welfareView;

    private ShopMenuCouponView couponView;
    private ImageView arrowView;

    /**
     * True while the grid lists every category plus the collapse cell; setCategory and the
     * collapse cell set it back to false.
     */
    boolean expanded = false;

    /**
     * Null until setShopInfo; passed on by category clicks, search and setCouponInfo.
     */
    String shopId;

    /**
     * Invoked with a null view after each change of the grid height, so it must not use its
     * argument; only the three-argument constructor sets it.
     */
    View.OnClickListener footerClickListener;
    /**
     * Grid whose wrapped adapter is refreshed after a coupon update; null until setListView.
     */
    private PullToRefreshGridView listView;

    public NonCateringShopMenuHeader(Context context) {
        super(context);
        setupView(context);
    }

    public NonCateringShopMenuHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public NonCateringShopMenuHeader(Context context, View.OnClickListener listener) {
        super(context);
        setupView(context);
        // setupView never calls this listener, so assigning it afterwards loses no notification.
        footerClickListener = listener;
    }

    private void setupView(Context context) {
        // Inflates into this layout itself, so each findViewById here and in bindViews searches
        // the inflated children.
        inflate(context, R.layout.nocatering_shop_menu_header, this);
        shopInfoArea = findViewById(R.id.shop_info_area);

        categoryGrid = (GridView) findViewById(R.id.category);
        // The cell-count and row-height math below assume exactly these three columns.
        categoryGrid.setNumColumns(3);

        searchView = (TextView) findViewById(R.id.search);
        shopSearchLayout = (RelativeLayout) findViewById(R.id.shop_search);

        categoryAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The count is the number of categories plus one extra cell, rounded up to whole
                // rows of three. Expanded, 12 categories give ceil(13/3)*3 = 15 cells; collapsed,
                // the count is capped at 9, so 12 categories give 9 cells and 5 give 6. An empty
                // list gives 0 cells when expanded but 3 blank cells when collapsed.
                int count = 0;
                if (expanded) {
                    if (categories != null && categories.size() > 0) {
                        count = (int) Math.ceil((categories.size() + 1) / 3.0) * 3;
                    }
                } else {
                    if (categories != null) {
                        count = Math.min(9, (int) Math.ceil((categories.size() + 1) / 3.0) * 3);
                    }
                }
                return count;
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    convertView = inflater.inflate(R.layout.non_catering_category_item, null, false);
                }

                final TextView view = (TextView) convertView.findViewById(R.id.category_text);
                // Recycled cells may carry another position's text and listener, so both are
                // cleared first; padding cells past the last category stay blank and unclickable.
                view.setText("");
                convertView.setOnClickListener(null);

                // Collapsed: only real categories; expanded: categories plus the trailing "collapse" cell
                if (!expanded ? position < categories.size() : position <= categories.size()) {
                    // The expand cell takes slot 8 only when more than nine categories exist. With
                    // exactly nine, slot 8 shows the last real category. With 12, the ninth
                    // category appears only after expanding.
                    if (!expanded && position == 8 && categories.size() > 9) {
                        view.setText("更多");
                        view.setCompoundDrawablePadding(me.ele.star.waimaihostutils.utils.Utils.dpToPx(getContext(), 10.0F));
                        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_arrow_down, 0);
                        convertView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                expanded = true;
                                ViewGroup.LayoutParams params = categoryGrid.getLayoutParams();
                                // The expanded height covers the categories plus the collapse
                                // cell: 12 categories need ceil(13/3) = 5 rows, so 250dp.
                                params.height = me.ele.star.waimaihostutils.utils.Utils.dpToPx(getContext(), 50.0F) * (int) Math.ceil((categories.size() + 1) / 3.0);
                                categoryGrid.setLayoutParams(params);
                                // Makes the grid re-read getCount, which now takes the expanded
                                // branch.
                                notifyDataSetChanged();
                                if (footerClickListener != null) {
                                    footerClickListener.onClick(null);
                                }
                            }
                        });
                    } else if (position == categories.size() && expanded) {
                        // Reached only when expanded, in the cell right after the last category.
                        view.setText("收起");
                        view.setCompoundDrawablePadding(me.ele.star.waimaihostutils.utils.Utils.dpToPx(getContext(), 10.0F));
                        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_arrow_up, 0);
                        convertView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                expanded = false;
                                ViewGroup.LayoutParams params = categoryGrid.getLayoutParams();
                                // The collapsed height counts real categories only, capped at
                                // nine, as in setCategory: 12 categories give 3 rows and 4 give
                                // ceil(4/3) = 2 rows.
                                params.height = me.ele.star.waimaihostutils.utils.Utils.dpToPx(getContext(), 50.0F) * (int) Math.ceil(Math.min(9, categories.size()) / 3.0);
                                categoryGrid.setLayoutParams(params);
                                notifyDataSetChanged();
                                if (footerClickListener != null) {
                                    footerClickListener.onClick(null);
                                }
                            }
                        });
                    } else {
                        // Drops an arrow drawable that a recycled expand or collapse cell may
                        // still carry.
                        view.setCompoundDrawables(null, null, null, null);
                        view.setText(categories.get(position).getCategoryName());
                        convertView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A category with an empty id opens a dish activity by its
                                // dish-activity id; any other category opens the menu for its
                                // category id.
                                if (TextUtils.isEmpty(categories.get(position).getCategoryId())) {
                                    NonCateringShopViewFragment.toNonCateringMenuDishActivity(getContext(), shopId, categories.get(position).getDishActivityId());
                                } else {
                                    NonCateringShopViewFragment.toNonCateringMenu(getContext(), shopId, categories.get(position).getCategoryId());
                                }
                            }
                        });
                    }
                }
                return convertView;
            }
        };
        categoryGrid.setAdapter(categoryAdapter);
        bindViews();
    }

    public void setCouponInfo(final ShopCouponModel data, final boolean isAutoGetCoupon) {
        // Passes shopId as it stands, which is null until setShopInfo has run.
        couponView.setData(shopId, data, isAutoGetCoupon);
    }

    public void setCategory(final List<NonCateringCategoryInfoModel> data) {
        // data must not be null, because its size is read a few lines down.
        categories = data;
        // Each new list starts collapsed and sizes the grid for at most nine categories.
        // footerClickListener is notified before the adapter refresh.
        expanded = false;
        ViewGroup.LayoutParams params = categoryGrid.getLayoutParams();
        params.height = me.ele.star.waimaihostutils.utils.Utils.dpToPx(getContext(), 50.0F) * (int) Math.ceil(Math.min(9, categories.size()) / 3.0);
        categoryGrid.setLayoutParams(params);
        if (footerClickListener != null) {
            footerClickListener.onClick(null);
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    public void setShopInfo(final NonCateringShopInfoModel dataModel) {
        // A null model is ignored and leaves the previous shop on screen.
        if (dataModel != null) {
            shopInfo = dataModel;
            // A fresh model on each call, holding only the fields copied below, which is what
            // welfareView receives.
            shopMenu = new ShopMenuModel();
            shopMenu.getShopInfo().setShopName(dataModel.getShopName());
            shopMenu.getShopInfo().setBusinessTime(dataModel.getBusinessTime());
            shopMenu.getShopInfo().setAverageScore(dataModel.getAverageScore());
            shopMenu.getShopInfo().setWelfareActInfo(dataModel.getWelfareActInfo());
            shopMenu.getShopInfo().setShopAnnouncement(dataModel.getShopAnnouncement());
            shopMenu.getShopInfo().setDeliveryAnnouncement(dataModel.getDeliveryAnnouncement());
            shopMenu.getShopInfo().setStatusText(dataModel.getStatusText());
            shopMenu.getShopInfo().setSaledMonth(dataModel.getSaledMonth());

            // Stored before the try block, so search and category clicks have the id even if
            // filling the views throws.
            shopId = dataModel.getShopId();

            // Any exception skips the remaining steps, including showing welfareView and
            // shopInfoArea, and is only printed.
            try {
                searchView.setHint("搜索 " + dataModel.getShopName() + " 商品");
                shopSearchLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The shop's in-shop search (the cart it fills is the one checkout reads).
                        if (dataModel != null) {
                            SearchInShopListFragment.startSearchActivity(getContext(), shopId, dataModel.getShopName(), dataModel.getBussinessStatus(), null);
                        }
                    }
                });

                shopNameView.setVisibility(View.GONE);

                shopId = dataModel.getShopId();
                shopNameView.setText(dataModel.getShopName());
                shopTipsView.setText(dataModel.getShopAnnouncement());
                // A time of "0" keeps the raw text plus the minutes suffix. Any other value is
                // parsed as a number for TimeFormatter, and if parsing fails the raw text is kept.
                String deliveryTime = dataModel.getDeliveryTime() + "分钟";
                if (!"0".equals(dataModel.getDeliveryTime())) {
                    try {
                        deliveryTime = me.ele.star.waimaihostutils.utils.TimeFormatter.formatDeliveryTime(Long.parseLong(dataModel.getDeliveryTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String startPrice = "起送 ￥" + dataModel.getTakeoutPrice();

                // Uses the no-delivery-fee string resource when the shop has no takeout cost;
                // otherwise it shows the fee amount.
                String deliverFee = dataModel.hasNoTakeoutCost() ? getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price) : "配送 ￥" + dataModel.getTakeoutCost();
                // Joins start price, delivery fee and delivery time with "  |  " separators.
                // concat is used so that deliveryTime may be styled text.
                CharSequence info = TextUtils.concat(startPrice + "  |  " + deliverFee + "  |  送达 ", deliveryTime);
                shopInfoView.setText(info);
                // The logistics badge is shown only when its text is non-empty; otherwise it is
                // hidden again.
                if (!TextUtils.isEmpty(dataModel.getFrontLogisticsText())) {
                    deliverIconView.setText(dataModel.getFrontLogisticsText());
                    deliverIconView.setVisibility(View.VISIBLE);
                } else {
                    deliverIconView.setVisibility(View.GONE);
                }

                // Asks for a 300x300 variant of the logo URL before loading it.
                String logoUrl = me.ele.star.waimaihostutils.utils.Utils.resizeImageUrl(dataModel.getLogoUrl(), 300, 300);
                logoView.setImageURI(Uri.parse(logoUrl));
                welfareView.setShopInfo(shopMenu);
                welfareView.setVisibility(View.VISIBLE);
                shopInfoArea.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindViews() {
        bgFrame = findViewById(R.id.bg_frame);
        logoFrame = findViewById(R.id.logo_frame);
        shopNameView = (TextView) findViewById(R.id.shop_name);
        shopInfoView = (TextView) findViewById(R.id.shop_info);
        shopTipsView = (TextView) findViewById(R.id.shop_tips);
        deliverIconView = (TextView) findViewById(R.id.baidu_deliver_icon);
        logoView = (SimpleDraweeView) findViewById(R.id.waimai_shopdetail_shoplogo_imageview);

        arrowView = (ImageView) findViewById(R.id.arrow_img);
        // The arrow, the info area and the content area all open the same shop-detail page, and
        // each does nothing until setShopInfo has stored a model.
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopInfo != null) {
                    ShopDetailFragment.toShopDetail(getContext(), shopInfo.getShopDetail());
                }

            }
        });

        // The badge starts hidden until setShopInfo finds logistics text.
        deliverIconView.setVisibility(GONE);
        findViewById(R.id.shop_info_area).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shopInfo != null) {
                    ShopDetailFragment.toShopDetail(getContext(), shopInfo.getShopDetail());
                }
            }
        });
        findViewById(R.id.shop_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shopInfo != null) {
                    ShopDetailFragment.toShopDetail(getContext(), shopInfo.getShopDetail());
                }
            }
        });

        welfareView = (ShopMenuWelfareView) findViewById(R.id.book_tip);
        couponView = (ShopMenuCouponView) findViewById(R.id.coupon);
        // On a coupon update, redraws the list through the adapter wrapped inside the
        // header-and-footer grid, not the wrapper. Nothing happens before setListView, and the
        // wrapped adapter must be a BaseAdapter for the cast to hold.
        couponView.setOnCouponListener(new ShopMenuCouponView.OnCouponListener() {
            @Override
            public void onCouponUpdated() {
                if (listView != null) {
                    BaseAdapter adapter = (BaseAdapter) listView.getRefreshableView().getOriginalAdapter();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The coupon dialog is anchored to welfareView rather than to couponView.
        couponView.setCouponDialogRealAnchor(welfareView);
    }

    public void setListView(PullToRefreshGridView listView) {
        this.listView = listView;
    }
}

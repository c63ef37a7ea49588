/*
 * Builds a vertical list of ordered dishes grouped by cart id, with a member card and a fee footer
 * around each cart that has a matching PindanModel entry. setData stores the products, the
 * PindanModel list and a context, then calls initView. initView clears the layout, inflates one
 * row per product and collects the rows by cart id in a TreeMap. It then adds each group in key
 * order: the card built by addPindanlayout, then the rows after setupPriceViews adjusts them, then
 * the footer from addPackageAndDiscount. The maxNumberLength field is shared across rebuilds, and
 * findPindanIndex links each cart id to its entry.
 */
package com.baidu.lbs.waimai.widget.order;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.PindanSplitActivity;
import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.DishFeatures;
import me.ele.star.order.model.Groupons;
import com.baidu.lbs.waimai.model.OrderProductContainerModel;
import com.baidu.lbs.waimai.model.PindanModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PindanSplitDetailContainer extends LinearLayout {

    private List<OrderProductContainerModel> productList;
    private List<PindanModel> pindanList;
    private Context context;
    /**
     * This constructor leaves the context field unset, so setData must run before any click
     * handler or the activity check in initView reads it.
     */
    public PindanSplitDetailContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PindanSplitDetailContainer(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Read by setupPriceViews as part of the feature right padding. It keeps its value across
     * setData calls. Starting at 1, amounts "12" then "5" leave it at 2.
     */
    private int maxNumberLength = 1;

    /**
     * Replaces both lists and the context, then rebuilds every child view. The passed context is
     * the one used for web routing, image sizing and the PindanSplitActivity check, not the view's
     * own.
     */
    public void setData(List<OrderProductContainerModel> list,List<PindanModel> pindan_list,Context context) {
        this.context = context;
        this.productList = list;
        this.pindanList = pindan_list;
        initView();
    }

    /**
     * Any exception thrown in here, such as a null productList or a non-numeric cart id, is
     * swallowed. Building stops there and only the views added so far stay in the layout.
     */
    public void initView() {
        try {
            removeAllViews();
            // The TreeMap sorts cart ids as strings, so "10" comes before "2". Within one cart,
            // rows keep the order of productList.
            Map<String,List<View>> map = new TreeMap<>();
            for (final OrderProductContainerModel product : this.productList) {
                if (product != null) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.pindan_split_detail_append, null);

                    LinearLayout item_append = (LinearLayout)view.findViewById(R.id.confirmorder_detail_append);

                    // Tapping a row opens the dish link through WebRouter, but only when the link
                    // is non-empty. Otherwise the tap does nothing.
                    item_append.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(product.getDish_jump_url())){
                                WebRouter.open(product.getDish_jump_url(), PindanSplitDetailContainer.this.context);

                            }
                        }
                    });

                    SimpleDraweeView dish_img = (SimpleDraweeView) view.findViewById(R.id.dish_image);
                    final String dish_url = product.getDish_url();
                    if(!TextUtils.isEmpty(dish_url)){

                        // Requests an image sized to a 50dp square, converted to pixels for the
                        // current screen. A missing URL leaves the view unloaded.
                        ImageLoader.displayImage(Utils.convertURLNew(dish_url, Utils.dip2px(context, 50), Utils.dip2px(context, 50)), dish_img);
                    }


                    SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.confirmorder_detailitem_icon);

                    final String icon_url = product.getIcon_url();
                    if (TextUtils.isEmpty(icon_url)) {
                        iv.setVisibility(View.GONE);
                    } else {
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageURI(Uri.parse(icon_url.replace(".png", "@2x.png")));
                    }
                    TextView header = (TextView) view.findViewById(R.id.confirmorder_detailitem_header);
                    // The tags "header", "price", "price_strike" and "feature" are how
                    // setupPriceViews finds these views later, so renaming a tag breaks that
                    // lookup.
                    header.setTag("header");
                    header.setText(product.getName());
                    String amount = product.getNumber();
                    TextView amountTextView = (TextView) view.findViewById(R.id.confirmorder_detailitem_amount);
                    amountTextView.setText("x" + amount);
                    // Only non-empty amounts can raise maxNumberLength, and it never shrinks.
                    if (!TextUtils.isEmpty(amount)) {
                        if (maxNumberLength < amount.length()) {
                            maxNumberLength = amount.length();
                        }
                    }

                    TextView r_price = (TextView) view.findViewById(R.id.price);
                    r_price.setTag("price");
                    r_price.setText(Utils.getStringWithoutDot0((product.getRightShowPrice())));

                    TextView l_price = (TextView) view.findViewById(R.id.price_strikethrough);
                    l_price.setTag("price_strike");
                    l_price.setText(Utils.getStringWithoutDot0((product.getLeftShowPrice())));
                    LinearLayout feature = (LinearLayout) view.findViewById(R.id.confirmorder_detail_feature_container);
                    feature.setTag("feature");
                    if (Utils.hasContent(product.getDish_features())) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // space is true until the first non-empty option is written. Empty options
                        // are skipped, so "Hot", "" and "Large" give "Hot, Large".
                        boolean space = true;
                        for (DishFeatures f : product.getDish_features()) {
                            if (!TextUtils.isEmpty(f.getOptionValue())) {
                                if (!space) {
                                    stringBuilder.append(", ");
                                }
                                stringBuilder.append(f.getOptionValue());
                                space = false;
                            }
                        }
                        // If every option value was empty, no feature line is added for this dish.
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            TextView dish_tv = createFeatureTextView();
                            dish_tv.setText(stringBuilder.toString());
                            dish_tv.setTextColor(getResources().getColor(R.color.custom_inputright_gray));
                            dish_tv.setTextSize(12f);
                            feature.addView(dish_tv);
                        }
                    }

                    if (Utils.hasContent(product.getGroupons())) {
                        // add groupon feature
                        for (Groupons groupons : product.getGroupons()) {
                            TextView groupons_tv = createFeatureTextView();
                            groupons_tv.setTextColor(getResources().getColor(R.color.custom_inputright_gray));
                            groupons_tv.setTextSize(12f);
                            // Per groupon, the text is the name, a space and " : ", then each dish
                            // joined by ", ", with that dish's options after it. Name "Set A" with
                            // dishes Fries (Large) and Cola gives "Set A  : Fries, Large, Cola".
                            boolean space = true;
                            StringBuilder groupName = new StringBuilder();
                            if (Utils.hasContent(groupons.getDishess())) {
                                groupName.append(groupons.getName()).append(" ");
                                groupName.append(" : ");
                                for (Groupons.Dishes dishes : groupons.getDishess()) {
                                    if (!space) {
                                        groupName.append(", ");
                                    }
                                    groupName.append(dishes.getName());
                                    if (Utils.hasContent(dishes.getDish_features())) {
                                        for (DishFeatures f : dishes.getDish_features()) {
                                            if (!TextUtils.isEmpty(f.getOptionValue())) {
                                                groupName.append(", " + f.getOptionValue());
                                            }
                                        }
                                    }
                                    space = false;
                                }
                            }
                            // Highlighting is used only when both the name and the built text are
                            // non-empty. A groupon with no dishes shows just its name.
                            if (!TextUtils.isEmpty(groupons.getName()) && !TextUtils.isEmpty(groupName.toString())) {
                                groupons_tv.setText(highlightText(groupName.toString(),
                                        groupons.getName()));
                            } else {
                                groupons_tv.setText(groupons.getName());
                            }
                            feature.addView(groupons_tv);
                        }
                    }

                    String cart_id = product.getCart_id();

                    // Groups rows under their cart id. A null cart id makes TreeMap throw, which
                    // the outer catch absorbs.
                    if(map.containsKey(cart_id)){
                        List<View> list_view = map.get(cart_id);
                        list_view.add(view);

                    }else{
                        List<View> list_view = new ArrayList<View>();
                        list_view.add(view);
                        map.put(cart_id,list_view);
                    }

                }


            }


            // Each key is parsed with Integer.valueOf. A key that isn't a number throws, which
            // ends the loop through the outer catch.
            for(String key : map.keySet()){

                // The member card goes above a cart's rows only when the member list has an entry
                // with the same cart id.
                if(pindanList!=null && pindanList.size()>0 && findPindanIndex(Integer.valueOf(key).intValue(),pindanList)!=-1){

                    View view = LayoutInflater.from(getContext()).inflate(R.layout.pindan_orderdetail_card_append, null);
                    addPindanlayout(view,Integer.valueOf(key).intValue(),findPindanIndex(Integer.valueOf(key).intValue(),pindanList));
                    addView(view);

                }

                List<View> list = map.get(key);
                for (View child: list){
                    // Offsets and padding are applied here, after all rows exist, so
                    // maxNumberLength already reflects every amount in the list.
                    setupPriceViews(child);
                    addView(child);
                }


                if(pindanList!=null && pindanList.size()>0 && findPindanIndex(Integer.valueOf(key).intValue(),pindanList)!=-1){
                    // The package, delivery and discount footer is added only when the stored
                    // context is a PindanSplitActivity. Other hosts get the card and the rows
                    // without it.
                    if(this.context instanceof  PindanSplitActivity){
                        addView(addPackageAndDiscount(pindanList,findPindanIndex(Integer.valueOf(key).intValue(),pindanList)));
                    }



                }



            }
        } catch (Exception e) {
        }

    }

    /**
     * 应付的金额和划线
     */
    private void setupPriceViews(View child) {
        // 价格
        int od = OrderPreviewCalculator.getInstance().getPriceOffset();
        // Both offsets come from the shared OrderPreviewCalculator instance, so every row gets the
        // same alignment.
        int oc = OrderPreviewCalculator.getInstance().getStrikePriceOffset();
        TextView price = (TextView) child.findViewWithTag("price");
        Utils.offsetPrice(price, od);

        TextView price_strike = (TextView) child.findViewWithTag("price_strike");
        // A strike offset of zero or less hides the original price entirely rather than offsetting
        // it.
        if (oc <= 0) {
            price_strike.setVisibility(View.GONE);
        } else {
            Utils.offsetPrice(price_strike, oc, new StrikethroughSpan(), true);
        }

        LinearLayout feature = (LinearLayout) child.findViewWithTag("feature");
        // The right padding is od + oc + maxNumberLength. With offsets 40 and 30 and a longest
        // amount of 2 characters, the padding is 72.
        feature.setPadding(0, 0, od + oc + maxNumberLength, 0);
    }

    /**
     * 创建一个规格的显示
     */
    private TextView createFeatureTextView() {
        TextView desc = new TextView(getContext());
        // Weight 1 lets the line share width inside the feature container. The 15dp right margin
        // keeps text off the edge.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.order_detail_group_item_margin),
                Utils.dip2px(getContext(), 15),
                0);
        desc.setLayoutParams(params);
        desc.setTextSize(12f);
        return desc;
    }

    /**
     * 将字符串中指定的文字高亮显示
     *
     * @param src 源字符串
     * @param des 指定要高亮的文字
     */
    private SpannableStringBuilder highlightText(String src, String des) {
        try {
            int[] indexs = new int[]{
                    src.indexOf(des)
            };
            SpannableStringBuilder style = new SpannableStringBuilder(src);
            // The span covers the first match of des. If des is absent, indexOf gives -1, setSpan
            // throws, and the catch falls through to an unstyled copy. For "Set A  : Fries" with
            // des "Set A", characters 0 to 5 are colored.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.custom_title)), indexs[0], indexs[0] + des.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return style;
        } catch (Exception e) {

        }
        return new SpannableStringBuilder(src);
    }

    /**
     * Scans the whole list without stopping, so with duplicate cart ids the last match wins. It
     * returns -1 for a null list or no match.
     */
    private int findPindanIndex(int cart_id,List<PindanModel> pindanList){
        int index = -1;
         if(pindanList!=null){
             for(int i =0 ;i<pindanList.size();i++){
                 if(Integer.valueOf(pindanList.get(i).getCart_id()).intValue() == cart_id){
                     index = i;
                 }
             }
         }

         return index;

    }

    /**
     * The index must be valid for pindan_list; a bad index throws.
     */
    public View addPackageAndDiscount(List<PindanModel> pindan_list, int index){

        View view = LayoutInflater.from(getContext()).inflate(R.layout.pindan_split_package_discount_append, null);

        RelativeLayout package_layout = (RelativeLayout)view.findViewById(R.id.package_layout);
        TextView package_price = (TextView)view.findViewById(R.id.package_price);

        RelativeLayout send_layout = (RelativeLayout)view.findViewById(R.id.send_layout);
        TextView send_price = (TextView)view.findViewById(R.id.send_price);

        RelativeLayout discount_layout = (RelativeLayout)view.findViewById(R.id.discount_layout);
        TextView discount_price = (TextView)view.findViewById(R.id.discount_price);

        // Each of the three rows is made visible only when its value is non-null, non-empty and
        // not exactly "0". A value like "0.0" still shows. The discount row prefixes "-¥" where
        // the others use "¥".
        if(pindan_list.get(index).getPackage_box_price()!=null && !pindan_list.get(index).getPackage_box_price().isEmpty() && !pindan_list.get(index).getPackage_box_price().equals("0")){
            package_layout.setVisibility(View.VISIBLE);
            StyledTextBuilder pacakge_builder = new StyledTextBuilder();
            pacakge_builder.appendWithSpans("¥", new TextAppearanceSpan(getContext(), R.style.pindanPackageDiscount)).append(pindan_list.get(index).getPackage_box_price());
            package_price.setText(pacakge_builder);
        }

        if(pindan_list.get(index).getTakeout_cost()!=null && !pindan_list.get(index).getTakeout_cost().isEmpty() && !pindan_list.get(index).getTakeout_cost().equals("0") ){
            send_layout.setVisibility(View.VISIBLE);
            StyledTextBuilder send_builder = new StyledTextBuilder();
            send_builder.appendWithSpans("¥", new TextAppearanceSpan(getContext(), R.style.pindanPackageDiscount)).append(pindan_list.get(index).getTakeout_cost());
            send_price.setText(send_builder);
        }

        if(pindan_list.get(index).getDiscount_price()!=null && !pindan_list.get(index).getDiscount_price().isEmpty() && !pindan_list.get(index).getDiscount_price().equals("0")){
            discount_layout.setVisibility(View.VISIBLE);
            StyledTextBuilder discount_builder = new StyledTextBuilder();
            discount_builder.appendWithSpans("-¥", new TextAppearanceSpan(getContext(), R.style.pindanPackageDiscount)).append(pindan_list.get(index).getDiscount_price());
            discount_price.setText(discount_builder);
        }


        return view;
    }

    /**
     * Fills the inflated card for one cart with data from pindanList at index_pindan.
     */
    public void addPindanlayout(View cardItem,int cart_id,int index_pindan){

        LinearLayout pindan_layout = (LinearLayout)cardItem.findViewById(R.id.member_name_container_layout);
        AnyShapeImageView user_img = (AnyShapeImageView)cardItem.findViewById(R.id.member_name_container_img);
        TextView user_name = (TextView)cardItem.findViewById(R.id.member_name_container);
        TextView user_money = (TextView)cardItem.findViewById(R.id.member_money);
        // The amount-due line is set only when a total is present, with the currency sign and
        // amount both in red and in different text styles.
        if(pindanList.get(index_pindan).getTotal_price()!=null &&!pindanList.get(index_pindan).getTotal_price().isEmpty()){
            StyledTextBuilder pacakge_builder = new StyledTextBuilder();
            pacakge_builder.append("需付 ");
            pacakge_builder.appendWithSpans("¥", new TextAppearanceSpan(getContext(), R.style.pindanPackageDiscount), new ForegroundColorSpan(getContext().getResources().getColor(R.color.waimai_red)));
            pacakge_builder.appendWithSpans(pindanList.get(index_pindan).getTotal_price(), new TextAppearanceSpan(getContext(), R.style.pindanMoney), new ForegroundColorSpan(getContext().getResources().getColor(R.color.waimai_red)));
            user_money.setText(pacakge_builder);

        }

        View pindan_line = cardItem.findViewById(R.id.pindan_line);
        // Cart id 0 gets no divider line, and every other id shows it.
        if(Integer.valueOf(cart_id).intValue() == 0){
            pindan_line.setVisibility(View.GONE);
        }else{
            pindan_line.setVisibility(View.VISIBLE);
        }
        // The picture is loaded even when no user name is present.
        ImageLoader.displayImage(pindanList.get(index_pindan).getUser_pic(), user_img);
        if(pindanList.get(index_pindan).getUser_name()!=null && !pindanList.get(index_pindan).getUser_name().isEmpty()){

            user_name.setText(pindanList.get(index_pindan).getUser_name());
        }

        // The container is made visible unconditionally, whether or not a name or total was filled
        // in.
        pindan_layout.setVisibility(View.VISIBLE);

    }

}

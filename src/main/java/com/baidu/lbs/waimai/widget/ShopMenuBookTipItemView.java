/*
 * Shows one tip row: an icon, loaded from a URI string into a Fresco SimpleDraweeView, beside a
 * text label whose color the owner can set.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShopMenuBookTipItemView extends LinearLayout
{
   private SimpleDraweeView iconView;
   private TextView textView;

   public ShopMenuBookTipItemView(Context context)
   {
      super(context);
      initViews();
   }

   public ShopMenuBookTipItemView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initViews();
   }

   public ShopMenuBookTipItemView(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
      initViews();
   }

   private void initViews()
   {
      inflate(getContext(), R.layout.shop_menu_book_tip_item_view, this);
      iconView = (SimpleDraweeView) findViewById(R.id.icon);
      textView = (TextView) findViewById(R.id.text);
   }

   /**
    * An icon URL containing a width or height placeholder first goes through Utils.convertURLNew
    * with 150 and 150. A null icon passes a null Uri to the image view.
    */
   public void setIconText(String icon, String text)
   {
      if (!TextUtils.isEmpty(icon) && (icon.contains("<wm[width]wm>") || icon.contains("<wm[height]wm>")))
      {
         icon = Utils.convertURLNew(icon, 150, 150);
      }
      iconView.setImageURI(icon == null ? null : Uri.parse(icon));
      textView.setText(text);
   }

   public void setTextColor(int color)
   {
      textView.setTextColor(color);
   }

}

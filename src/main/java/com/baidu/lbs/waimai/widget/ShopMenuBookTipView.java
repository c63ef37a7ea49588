/*
 * Shows a shop's tip strip. Coupon and welfare-activity messages are gathered into TipItems; the
 * first two fill two item views and the count view shows the total, with the shop announcement
 * shown instead when there are none. setData runs from the second setter call onward, which
 * normally means once both setShopInfo and setQuanInfo have run in either order, and every later
 * call rebuilds. The layout dims while touched, and its clicks go to BookTipClickListener.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.shopmenu.ShopMenuHost;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuBookTipView extends RelativeLayout
{
   /**
    * These are protected so a subclass using its own layout can reach the views and models;
    * tipItems is rebuilt on each setData.
    */
   protected ShopMenuBookTipItemView firstItemView;
   protected ShopMenuBookTipItemView secondItemView;
   protected TextView countView;
   protected ShopMenuModel shopMenuModel;
   protected ShopQuanInfoModel quanInfo;
   protected List<TipItem> tipItems = new ArrayList<TipItem>();
   protected ShopMenuHost shopMenuHost;
   private View bookTipLayout;
   /**
    * False until the first setter call. That call only stores its model, and every later call
    * rebuilds.
    */
   private boolean dataReady;

   public ShopMenuBookTipView(Context context)
   {
      super(context);
      initView(context);
   }

   public ShopMenuBookTipView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initView(context);
   }

   public ShopMenuBookTipView(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
      initView(context);
   }

   private void initView(Context context)
   {
      inflate(context, getLayoutId(), this);
      bookTipLayout = this.findViewById(R.id.book_tip_layout);
      bookTipLayout.setOnClickListener(new BookTipClickListener(this));
      countView = (TextView) findViewById(R.id.book_tip_count);
      firstItemView = (ShopMenuBookTipItemView) findViewById(R.id.item1);
      secondItemView = (ShopMenuBookTipItemView) findViewById(R.id.item2);
   }

   /**
    * A subclass may return another layout, but it must contain the ids looked up in initView. This
    * runs from the constructor, before any subclass field initializers have run.
    */
   protected int getLayoutId()
   {
      return R.layout.shop_menu_book_tip_view;
   }

   public void setShopInfo(ShopMenuModel shopMenuModel)
   {
      this.shopMenuModel = shopMenuModel;
      if (dataReady)
         setData();
      dataReady = true;
   }

   public void setQuanInfo(ShopQuanInfoModel quanInfo)
   {
      this.quanInfo = quanInfo;
      if (dataReady)
         setData();
      dataReady = true;
   }

   /**
    * Rebuilds the items: the coupon total comes first when there is a coupon with a non-empty
    * message, then one item per welfare activity. For example, a coupon plus three activities
    * gives four items, with the first two shown and the count text formatted with 4.
    */
   public void setData()
   {
      // Any exception thrown below is caught and printed, so the views can be left partly updated.
      try
      {
         tipItems.clear();
         // With both models null, tipItems is empty but the item views keep what they showed
         // before.
         if (quanInfo == null && shopMenuModel == null)
            return;

         if (quanInfo != null && quanInfo.hasQuan())
         {
            if (!TextUtils.isEmpty(quanInfo.getTotalMsg()))
            {
               final TipItem item = new TipItem();
               item.setIcon(quanInfo.getBigCouponIcon());
               item.setMsg(quanInfo.getTotalMsg());
               tipItems.add(item);
            }
         }

         if (shopMenuModel != null)
         {
            List<WelfareActInfo> list = shopMenuModel.getShopInfo().getWelfareActInfo();
            if (list != null && !list.isEmpty())
            {
               for (WelfareActInfo welfareActInfo : list)
               {
                  TipItem item = new TipItem();
                  item.setIcon(welfareActInfo.getUrl());
                  item.setMsg(welfareActInfo.getMsg());
                  tipItems.add(item);
               }
            }
         }

         if (Utils.hasContent(tipItems))
         {
            firstItemView.setVisibility(VISIBLE);
            secondItemView.setVisibility(VISIBLE);
            firstItemView.setIconText(tipItems.get(0).getIcon(), tipItems.get(0).getMsg());
            // A single item hides the second view, and the count text still shows 1.
            if (tipItems.size() > 1)
            {
               secondItemView.setIconText(tipItems.get(1).getIcon(), tipItems.get(1).getMsg());
            }
            else
            {
               secondItemView.setVisibility(GONE);
            }

            String text = String.format(
                  ShopMenuBookTipView.this.getContext().getString(R.string.waimai_shopmenu_book_tip_count),
                  tipItems.size());
            countView.setText(text);
         }
         else
         {
            // With no items, only the first view shows, with a fixed icon URI built from the
            // package name and the shop announcement, or empty text when there is no shop model.
            // The count view gets the more-selector background instead of new text.
            firstItemView.setVisibility(VISIBLE);
            secondItemView.setVisibility(GONE);
            firstItemView.setIconText("res://" + ShopMenuBookTipView.this.getContext().getPackageName()
                  + "/2130838589", shopMenuModel != null ? shopMenuModel.getShopInfo().getShopAnnouncement() : "");
            countView.setBackgroundResource(R.drawable.shop_menu_more_selector);
         }
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   @Override
   public boolean dispatchTouchEvent(final MotionEvent ev)
   {
      // Dims the clickable layout to half alpha on press and restores it on release or cancel. The
      // event is then always passed on, so children and the click listener still receive it.
      switch (ev.getAction())
      {
         case MotionEvent.ACTION_DOWN:
         {
            try
            {
               bookTipLayout.setAlpha(0.5f);
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
            break;
         }
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
         {
            try
            {
               bookTipLayout.setAlpha(1.0f);
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
         break;
         default:
            break;
      }
      return super.dispatchTouchEvent(ev);
   }

   /**
    * Holds one row's icon and message, plus a count value. Being a non-static inner class, each
    * instance keeps a reference to its enclosing view.
    */
   public final class TipItem
   {
      private String icon;
      private String msg;
      private int count;

      public final String getIcon()
      {
         return icon;
      }

      public final void setIcon(String icon)
      {
         this.icon = icon;
      }

      public final String getMsg()
      {
         return msg;
      }

      public final void setMsg(String msg)
      {
         this.msg = msg;
      }

      public final int getCount()
      {
         return count;
      }

      public final void setCount(int count)
      {
         this.count = count;
      }
   }

}

/*
 * Holds the integer ids of the data-binding variables, one constant per variable name, numbered
 * from 0 upward in alphabetical order. Bound layouts and models pass these ids when a variable is
 * set or a change is announced.
 */
package com.baidu.lbs.waimai;

import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Ids of the data binding variables used in the layout files.
 */
public class BR {
  /**
   * Id 0 is the data binding convention for all properties at once, as used when a whole object
   * reports a change.
   */
  public static final int _all = 0;
    
  public static final int badDishes = 1;
    
  public static final int commentPics = 2;
    
  public static final int content = 3;
    
  public static final int costTimeDesc = 4;
    
  public static final int createTime = 5;
    
  public static final int dishContainerModel = 6;
    
  public static final int dishScore = 7;
    
  public static final int isSpecialmarkchain = 8;
    
  public static final int logisticsLabels = 9;
    
  public static final int onShopClick = 10;
    
  public static final int productLabels = 11;
    
  public static final int queryCommentModel = 12;
    
  public static final int recommendDishes = 13;
    
  public static final int riderContainerModel = 14;
    
  public static final int riderDelivery = 15;
    
  public static final int serviceScore = 16;
    
  public static final int shopCommentData = 17;
    
  public static final int shopId = 18;
    
  public static final int shopLogo = 19;
    
  public static final int shopName = 20;
    
  public static final int shopReplyModel = 21;
    
  public static final int shop_reply = 22;
    
  public static final int shopmenuJump = 23;
    
  public static final int viewModel = 24;

  /**
   * Instances carry no state; every id is a static constant read straight from the class.
   */
  public BR() {
    InstantFixClassMap.get(3950, 26147);
  }
}

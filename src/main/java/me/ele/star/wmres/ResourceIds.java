/*
 * Holds fixed int constants, one per named item, grouped into nested holder classes by the kind
 * each holder's name gives, so callers can write a qualified name such as
 * ResourceIds.DrawableRes2.cancel instead of a bare number. No method, shared state or call order
 * is involved: every field is public static final with a literal value, which makes each one a
 * compile-time constant that the Java compiler copies into any class that reads it. A changed
 * value therefore reaches other classes only after they are recompiled. Within each holder the
 * values are distinct, and the eight holders' numeric ranges do not overlap, so no number appears
 * twice in the file.
 */
package me.ele.star.wmres;

/**
 * The class is final and declares no constructor, so Java gives it a public no-argument one; an
 * instance would carry nothing, because every member is a static nested holder.
 */
public final class ResourceIds {
  /**
   * Entries are sorted by name in character-code order, so capitalised names come before lowercase
   * ones, and here the values rise in the same order, from 2131493030 up to 2131493520. The values
   * are not contiguous (2131493030 jumps to 2131493121), so no entry's value can be computed from
   * a neighbour's.
   */
  public static final class StyleRes2 {
    public static final int AllShareFullScreenDialog = 2131493030;
    
    public static final int BigRedRatingBar = 2131493121;
    
    public static final int BridgeTranslucentWebviewStyle = 2131493122;
    
    public static final int ComAnimation = 2131493135;
    
    public static final int CustomHorizonSplitLineNoLeftRight = 2131493140;
    
    public static final int ImageDialog = 2131493149;
    
    public static final int NoAnimation = 2131493151;
    
    public static final int RedRatingBar = 2131493161;
    
    public static final int WaiMai_CardRatingBar = 2131493330;
    
    public static final int WebViewTransparent = 2131493331;
    
    public static final int dialog_view_animation = 2131493483;
    
    public static final int dialog_view_theme = 2131493484;
    
    public static final int wm_popup_bottom_in_animation = 2131493518;
    
    public static final int wmcom_dialog_animation = 2131493519;
    
    public static final int wmcom_popwindow_animation = 2131493520;
  }
  
  /**
   * Sorted by name with rising values, spanning 2131361905 to 2131362230. The
   * waimai_shoplist_adapter_item_ entries do not form a contiguous block: 2131362171 is followed
   * by 2131362173, and 2131362174 by 2131362176. Code therefore cannot step through the group by
   * adding an offset to its first value.
   */
  public static final class StringRes2 {
    public static final int app_name = 2131361905;
    
    public static final int bd_exp = 2131361940;
    
    /**
     * DrawableRes2 also has a field named cancel, with the value 2130837747 instead of 2131361944.
     * If both holders' members are imported statically on demand, a bare cancel becomes an
     * ambiguous reference, so refer to it through the holder name.
     */
    public static final int cancel = 2131361944;
    
    public static final int confirm = 2131361976;
    
    public static final int shop_report_complain = 2131362113;
    
    public static final int spell_tip = 2131362138;
    
    public static final int spell_tolist = 2131362139;
    
    public static final int suiyigou_guide_tips = 2131362141;
    
    public static final int waimai_shoplist_adapter_item_buss_status_only_ordering = 2131362170;
    
    public static final int waimai_shoplist_adapter_item_buss_status_ordering = 2131362171;
    
    public static final int waimai_shoplist_adapter_item_buss_status_rest = 2131362173;
    
    public static final int waimai_shoplist_adapter_item_delivery_begin_time = 2131362174;
    
    public static final int waimai_shoplist_adapter_item_has_sold_monthly = 2131362176;
    
    public static final int waimai_shoplist_adapter_item_no_delivery_price = 2131362177;
    
    public static final int waimai_shopmenu_shop_open_soon = 2131362221;
    
    public static final int waimai_shopmenu_shop_rest_soon = 2131362223;
    
    public static final int waimai_showtips_net_error = 2131362226;
    
    public static final int waimai_showtips_refresh = 2131362230;
  }
  
  /**
   * The smallest holder. share_btn_item and share_popup_window have consecutive values (2130969421
   * and 2130969422), while bdexpress_item sits far below them at 2130968770.
   */
  public static final class LayoutRes2 {
    public static final int bdexpress_item = 2130968770;
    
    public static final int share_btn_item = 2130969421;
    
    public static final int share_popup_window = 2130969422;
  }
  
  /**
   * Unlike most holders, the values here do not follow the listed order. In the share group,
   * wx_share_timeline_btn has the lowest value (2131823573), followed by rl_share (…574), top_tv
   * (…575), rl_container (…576) and grid_share_container (…577). item_content sits well below all
   * of them at 2131821421. Look entries up by name and never assume the values are sorted.
   */
  public static final class IdRes2 {
    public static final int grid_share_container = 2131823577;
    
    public static final int item_content = 2131821421;
    
    public static final int rl_container = 2131823576;
    
    public static final int rl_share = 2131823574;
    
    public static final int top_tv = 2131823575;
    
    public static final int wx_share_timeline_btn = 2131823573;
  }
  
  /**
   * The largest holder, sorted by name with rising values from 2130837590 to 2130839067. Every
   * value lies below every value in the other holders, so a number in this range can only name one
   * of these entries.
   */
  public static final class DrawableRes2 {
    public static final int account_setting_back = 2130837590;
    
    public static final int add_comment_dialog_image = 2130837603;
    
    public static final int arrow_right_grey = 2130837653;
    
    public static final int back_black = 2130837688;
    
    public static final int bdexpress_tag_top_tv_blue_bg = 2130837716;
    
    public static final int bdexpress_tag_top_tv_gray_bg = 2130837717;
    
    /**
     * Shares its name with StringRes2.cancel but holds a different value, so the holder qualifier
     * decides which constant is read.
     */
    public static final int cancel = 2130837747;
    
    public static final int circle_friends = 2130837752;
    
    public static final int close_pop_up = 2130837759;
    
    public static final int comment_item_disselect_bg = 2130837785;
    
    public static final int comment_item_select_bg = 2130837786;
    
    public static final int dashline_divider = 2130837850;
    
    public static final int def_gray_bg_shape = 2130837851;
    
    public static final int def_gray_bg_shape_radius_9 = 2130837852;
    
    public static final int dividers_h = 2130837895;
    
    public static final int global_actionbar_left_arrow_black = 2130837943;
    
    public static final int global_actionbar_left_arrow_black_pressed = 2130837944;
    
    public static final int global_actionbar_left_arrow_selector = 2130837945;
    
    public static final int global_actionbar_selector = 2130837948;
    
    public static final int global_checkbox_checked = 2130837955;
    
    public static final int global_right_arrow_grey = 2130837966;
    
    public static final int global_search_icon_gray = 2130837967;
    
    public static final int global_search_icon_white = 2130837968;
    
    public static final int global_state_pressed = 2130837969;
    
    public static final int good_dish_selected = 2130837974;
    
    public static final int home_title_bar_express = 2130838041;
    
    public static final int login_promote_background = 2130838131;
    
    public static final int order_list_tip_close = 2130838253;
    
    public static final int order_status_net_error = 2130838284;
    
    public static final int popup_close = 2130838383;
    
    public static final int progress_bar_states = 2130838403;
    
    /**
     * The four rating_bar_score_stars_ entries take the consecutive values 2130838414 through
     * 2130838417. This happens because their sorted names are adjacent, not because the pattern is
     * guaranteed.
     */
    public static final int rating_bar_score_stars_red = 2130838414;
    
    public static final int rating_bar_score_stars_red_big = 2130838415;
    
    public static final int rating_bar_score_stars_white = 2130838416;
    
    public static final int rating_bar_score_stars_white_big = 2130838417;
    
    public static final int red_score_stars_ratingbar = 2130838427;
    
    public static final int red_score_stars_ratingbar_big = 2130838428;
    
    public static final int right_arrow_white = 2130838438;
    
    public static final int search_buy_flag = 2130838446;
    
    public static final int share_cylink = 2130838515;
    
    public static final int share_dingtalk = 2130838516;
    
    public static final int share_dingtalk_uninstall = 2130838517;
    
    public static final int share_mini_app_default = 2130838518;
    
    public static final int share_moment = 2130838519;
    
    public static final int share_moment_uninstall = 2130838520;
    
    /**
     * Each share_ name with an _uninstall variant holds a value one higher than its base here,
     * e.g. share_qq is 2130838521 and share_qq_uninstall is 2130838522. The sequence still has
     * gaps: 2130838525 lies between share_qqzone_uninstall and share_spell, and 2130838527 between
     * share_spell and share_weibo. Deriving one value from another by adding one would break if an
     * entry were inserted or removed.
     */
    public static final int share_qq = 2130838521;
    
    public static final int share_qq_uninstall = 2130838522;
    
    public static final int share_qqzone = 2130838523;
    
    public static final int share_qqzone_uninstall = 2130838524;
    
    public static final int share_spell = 2130838526;
    
    public static final int share_weibo = 2130838528;
    
    public static final int share_weibo_uninstall = 2130838529;
    
    public static final int share_weixin = 2130838530;
    
    public static final int share_weixin_uninstall = 2130838531;
    
    public static final int shop_car_express = 2130838533;
    
    public static final int shop_comment_bad_icon = 2130838534;
    
    public static final int shop_comment_good_icon = 2130838535;
    
    public static final int shop_comment_tag_icon = 2130838540;
    
    public static final int shop_default_logo = 2130838542;
    
    public static final int shop_menu_count_down_close = 2130838566;
    
    public static final int shop_menu_user_photo_stroke = 2130838577;
    
    public static final int shopcard_ratingbar = 2130838605;
    
    public static final int shoplist_circle = 2130838611;
    
    public static final int shoplist_logo_tag = 2130838620;
    
    public static final int shoplist_unfold_arrow_down = 2130838626;
    
    public static final int shoplist_unfold_arrow_up = 2130838627;
    
    public static final int star_gray_icon = 2130838747;
    
    public static final int star_icon_red = 2130838748;
    
    public static final int star_wm_logo = 2130838752;
    
    public static final int user_photo = 2130838841;
    
    public static final int user_photo_bg = 2130838842;
    
    public static final int user_photo_stroke_black = 2130838844;
    
    public static final int video = 2130838845;
    
    public static final int video_big = 2130838846;
    
    public static final int video_small = 2130838847;
    
    public static final int waimai_actionbar_search_gray = 2130838880;
    
    public static final int waimai_card_disable = 2130838887;
    
    public static final int waimai_card_get = 2130838888;
    
    public static final int waimai_launcher = 2130838897;
    
    public static final int waimai_pic_default_bg = 2130838899;
    
    public static final int waimai_shopdetail_book_tip_star_full = 2130838902;
    
    public static final int waimai_shopdetail_book_tip_star_no_total = 2130838903;
    
    public static final int waimai_shoplist_booking_only_bg_shape = 2130838915;
    
    public static final int waimai_shoplist_item_bg_color_selector = 2130838917;
    
    public static final int waimai_shoplist_item_block_reserve_bg_shape = 2130838918;
    
    public static final int waimai_shoplist_item_block_rest_bg_shape = 2130838919;
    
    public static final int waimai_shopmenu_booktips = 2130838927;
    
    public static final int waimai_shopmenu_dish_icon_close = 2130838928;
    
    public static final int waimai_shopmenu_minus_normal = 2130838929;
    
    public static final int waimai_shopmenu_plus_normal = 2130838932;
    
    public static final int waimai_shopmenu_plus_normal_red = 2130838933;
    
    public static final int webview_float_back_arrow = 2130838943;
    
    public static final int webview_float_back_arrow_pressed = 2130838944;
    
    public static final int webview_float_back_circle = 2130838945;
    
    public static final int webview_float_back_circle_pressed = 2130838946;
    
    public static final int webview_float_back_white = 2130838947;
    
    public static final int webview_float_titlebar_arrow_circle_selector = 2130838948;
    
    public static final int webview_float_titlebar_arrow_selector = 2130838949;
    
    public static final int white_actionbar_arrow_down = 2130838956;
    
    public static final int xingxuan_logo_white_bg = 2130839067;
  }
  
  /**
   * Sorted by name with rising values from 2131427431 to 2131427748. custom_title here
   * (2131427486) shares its name with ColorRes2.custom_title (2131689608), so the two are told
   * apart only by the holder name.
   */
  public static final class DimenRes2 {
    public static final int baidu_logo_icon_layout_height = 2131427431;
    
    public static final int baidu_logo_icon_layout_width = 2131427432;
    
    public static final int bdexpress_left_padding = 2131427433;
    
    public static final int bdexpress_text_size = 2131427434;
    
    public static final int bdexpress_top_padding = 2131427435;
    
    public static final int custom_attr = 2131427470;
    
    public static final int custom_big = 2131427471;
    
    public static final int custom_hint = 2131427476;
    
    public static final int custom_info = 2131427478;
    
    public static final int custom_time = 2131427485;
    
    public static final int custom_title = 2131427486;
    
    public static final int custom_title_bar = 2131427487;
    
    public static final int custom_toast_info = 2131427488;
    
    public static final int dialog_close_margin_bottom = 2131427539;
    
    public static final int global_popup_close_margin_top = 2131427547;
    
    public static final int hybrid_titlebar_height = 2131427561;
    
    public static final int waimai_actionbar_container_height = 2131427719;
    
    public static final int waimai_corner_radius_banner = 2131427721;
    
    public static final int waimai_corner_radius_logo = 2131427722;
    
    public static final int waimai_shoplist_list_item_ratingbar_mini_height = 2131427735;
    
    /**
     * waimai_shopmenu_booktips appears in three holders with three values: 2130838927 in
     * DrawableRes2, 2131427739 here, and 2131689869 in ColorRes2. Changing one of them leaves the
     * other two untouched.
     */
    public static final int waimai_shopmenu_booktips = 2131427739;
    
    public static final int waimai_showtip_txt_icon_margin = 2131427747;
    
    public static final int waimai_showtip_txt_size = 2131427748;
  }
  
  /**
   * Names are sorted, but one value breaks the rising order, so binary search or range checks over
   * this holder's values would give wrong answers. Values otherwise run from 2131689488 to
   * 2131689931.
   */
  public static final class ColorRes2 {
    public static final int bcd_disable_text = 2131689488;
    
    public static final int bcd_gray1 = 2131689489;
    
    public static final int bcd_gray2 = 2131689490;
    
    public static final int bcd_gray3 = 2131689491;
    
    public static final int bcd_gray4 = 2131689492;
    
    public static final int black = 2131689493;
    
    public static final int com_transparent = 2131689584;
    
    public static final int custom_gray = 2131689597;
    
    public static final int custom_line = 2131689601;
    
    public static final int custom_text_onbg = 2131689606;
    
    public static final int custom_title = 2131689608;
    
    public static final int custom_white = 2131689612;
    
    public static final int default_list_item_bg = 2131689621;
    
    public static final int default_list_item_bg_press = 2131689622;
    
    /**
     * At 2131689956 this is the largest value in the holder, even though it is listed between
     * default_list_item_bg_press (2131689622) and gray_66 (2131689661).
     */
    public static final int global_text_white_selector = 2131689956;
    
    public static final int gray_66 = 2131689661;
    
    public static final int gray_99 = 2131689662;
    
    public static final int gray_bg = 2131689664;
    
    public static final int order_white = 2131689726;
    
    /**
     * The two starbucks_ entries are consecutive (2131689805 and 2131689806), as are the three
     * entries from translucent_background through transparent (2131689818 to 2131689820).
     */
    public static final int starbucks_color = 2131689805;
    
    public static final int starbucks_tint_color = 2131689806;
    
    public static final int translucent_background = 2131689818;
    
    public static final int translucent_background_85 = 2131689819;
    
    public static final int transparent = 2131689820;
    
    public static final int waimai_red = 2131689850;
    
    public static final int waimai_shop_actionbar_txt_color_pressed = 2131689852;
    
    public static final int waimai_shop_list_divider = 2131689853;
    
    public static final int waimai_shop_list_item_need_advance = 2131689854;
    
    public static final int waimai_shop_list_item_status_reserved_only_bg = 2131689855;
    
    public static final int waimai_shop_list_item_status_rest_bg = 2131689856;
    
    /**
     * Compare with the same name in DimenRes2 and DrawableRes2. Each holder keeps its own value,
     * so code must pick the holder that matches how the number will be used.
     */
    public static final int waimai_shopmenu_booktips = 2131689869;
    
    public static final int waimai_show_tip_txt_color = 2131689886;
    
    public static final int webtitle_bg = 2131689892;
    
    public static final int white = 2131689895;
    
    public static final int wmui_primary_dialog_bg = 2131689924;
    
    public static final int wmui_secondary_dialog_bg = 2131689925;
    
    public static final int wuxucanju_green = 2131689931;
  }
  
  /**
   * The only holder whose name has no 2 suffix, so references must spell it as AnimRes. Values
   * rise with the sorted names, from 2131034126 to 2131034205.
   */
  public static final class AnimRes {
    public static final int all_share_alpha_visible = 2131034126;
    
    public static final int all_share_cancel_bottom_in = 2131034127;
    
    public static final int all_share_gridview_gone = 2131034128;
    
    /**
     * The in and out pair for dialog_view are consecutive (2131034150 and 2131034151). The
     * left/right pairs are not: in_right_left is 2131034165, while out_left_right jumps to
     * 2131034174.
     */
    public static final int dialog_view_in_anim = 2131034150;
    
    public static final int dialog_view_out_anim = 2131034151;
    
    public static final int in_left_right = 2131034164;
    
    public static final int in_right_left = 2131034165;
    
    public static final int out_left_right = 2131034174;
    
    public static final int out_right_left = 2131034175;
    
    public static final int popwindow_gone = 2131034178;
    
    public static final int popwindow_visible = 2131034179;
    
    /**
     * wm_popup_bottom_in and wm_popup_bottom_out take 2131034202 and 2131034203, directly below
     * the two wmcom_dialog_ entries.
     */
    public static final int wm_popup_bottom_in = 2131034202;
    
    public static final int wm_popup_bottom_out = 2131034203;
    
    /**
     * Because the names are sorted, dismiss comes before show here, so wmcom_dialog_show holds the
     * higher value (2131034205, against 2131034204 for dismiss). This is also the highest value in
     * the holder.
     */
    public static final int wmcom_dialog_dismiss = 2131034204;
    
    public static final int wmcom_dialog_show = 2131034205;
  }
}

/*
 * Holds an order-detail result as a tree of plain data classes and hands each value back through
 * getters. A caller starts at getResult, goes to Result.getOrderdetailData for the order record,
 * and from there reaches the nested price, discount, history, refund, rider, phone, map-point and
 * product objects. Almost every value is a String, including prices, counts and flags, so callers
 * parse and null-check them themselves. Fields that were never filled read as null, or as 0 for
 * int fields. Getters return the stored objects and lists themselves, so whatever a caller changes
 * in them is shared with every later reader of this model.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

/**
 * Adds one result object on top of what JSONModel carries. Nothing in this class assigns result,
 * so getResult returns whatever the code that builds the model stored there, or null.
 */
public class OrderModel extends JSONModel {

	private Result result;
	
	public Result getResult() {
		return result;
	}
	
	
	/**
	 * Pairs the order record with pay_params, a string that nothing here inspects and that
	 * getPayParams hands back as stored; either value may be null.
	 */
	public static class Result {
		
		private OrderdetailData orderdetail_data; // 订单信息
		private String pay_params;
		
		public String getPayParams() {
			return pay_params;
		}
		public OrderdetailData getOrderdetailData() {
			return orderdetail_data;
		}
		
		/**
		 * The whole order as one flat record, with nested objects for the grouped parts. A few
		 * fields have setters so callers can overwrite them after the model is built: is_store,
		 * cancel_apply_valid, service_phone, user_score_info and order_feed_last. Everything else
		 * is read-only from outside.
		 */
		public static class OrderdetailData {
			
			/**
			 * An int, unlike most flags here, so an absent value reads as 0 rather than null and
			 * cannot be told apart from an explicit 0.
			 */
			private int is_store;
			
			private String is_commented; // 是否已点评
			private String city_name; // 城市名称
			private String order_id; // 订单号
			private List<OrderHistory> order_history; // 订单历史
			
			private String service_phone; // 客服电话
			private String shop_name; // 商户名称
			private String shop_phone; // 商户电话
			
			private String is_refund; // 是否退款
			private List<RefundHistory> refund_history; // 退款历史
			private String user_address; // 用户地址
			private String user_phone; // 用户电话
			private String user_note;
			
			private String takeout_shop_logo;
			private String source_name;
			private String source_cn_name;
			private String source_logo_url;
			private String source_url;
			
			private String order_index;
			private String shop_id;
			/**
			 * order_status and status are separate fields with separate getters, and nothing here
			 * keeps them in step; read the one the screen needs.
			 */
			private String order_status;
			private String status;
			/**
			 * Kept as text like every amount in this class; callers must parse it and handle null
			 * or non-numeric text themselves.
			 */
			private String total_price;
			private String gender;
			private String send_time;
			private String create_time;
			private String curr_delivery_time;
			private OrderDetail order_detail;
			private String date;
			private String time;
			private String remind_prompt_msg;
			/**
			 * The user_can_* values are String flags that no helper here interprets, unlike
			 * user_score_info and fan_coupon_info, whose show flags are tested against "1".
			 */
			private String user_can_remind;
			private String user_can_cancel;
			private String user_can_confirm;
			private String display_phone;
			
			private String pass_uid;
			private String left_pay_amount;
			private String other_pay_amount;
			
			/**
			 * An int flag, so it reads 0 when unset.
			 */
			private int is_refund_account;
			
			/**
			 * Reuses the score type from OrderItemModel rather than a nested class;
			 * hasUserScoreInfo reads it, and setUserScoreInfo can swap it.
			 */
			private OrderItemModel.UserScoreInfo user_score_info;
			
			private String cancel_reason_status;
			
			private String cancel_reason_msg;
			
			
			/**
			 * 申请取消订单信息
			 */
			private String cancel_prompt_msg;
			private String cancel_reason_type;
			
			private String expected_send_time_msg;
			
			/**
			 * Also an int, which defaults to 0; whether 0 is a real status or just "unset" cannot
			 * be told from this class.
			 */
			private int pay_status;
			
			private String user_real_name;
			
			private String front_logistics_text;
			
			/**
			 * 发票信息
			 */
			private String invoice_info;
			private String invoice_title;
			private String need_invoice;
			
			private String display_cancel;
			private String display_remind;
			private String display_remind_type;
			
			private String expected_send_time;
			
			/**
			 * Holds the fee and promotion breakdown; see DiscountInfo, which is separate from the
			 * amounts held in order_detail.
			 */
			private DiscountInfo discount_info;
			
			private String waited_time;
			
			private String shop_show_price;
			
			/**
			 * 提醒商家按钮有效性
			 */
			private String user_remind_valid;
			
			/**
			 * Reads 0 when unset, like the other int fields.
			 */
			private int is_payoutoftime;
			
			/**
			 * 用户取消申请是否有效 0:无效；1:有效
			 */
			private int cancel_apply_valid;
			
			private String aoi_id;
			
			/**
			 * 支付方式
			 */
			private int pay_type;
			
			/**
			 * 支付时间
			 */
			private String pay_time;
			
			/**
			 * 剩余支付时间
			 */
			private int pay_time_left;
			
			/**
			 * Destination and shop_point below hold the same lat and lng pair as text, but they
			 * are different types and cannot be assigned to each other.
			 */
			private Destination destination;
			private Shared button_shared;
			/**
			 * The list of position points; each Track prints as "lng,lat" through its toString.
			 */
			private List<Track> track;
			private ShopPoint shop_point;
			private HongbaoInfo hongbao_info;
			/**
			 * Holds its own service_phone and shop_phone, separate from the fields of the same
			 * meaning on this record; setting one copy does not change the other.
			 */
			private PhoneInfo phone_info;
			
			private RefundInfo refund_info;
			
			private FanCouponInfo fan_coupon_info;
			
			private String last_remind_time;
			
			private RiderInfo rider_info;
			
			/**
			 * 订单来源
			 */
			private String channel_from;
			
			/**
			 * Another type borrowed from OrderItemModel; it can be replaced through
			 * setOrder_feed_last.
			 */
			private OrderItemModel.OrderFeedLast order_feed_last;
			
			private String immediate_deliver;
			
			/**
			 * 预约时间
			 */
			private String book_time;
			
			/**
			 * A coupon summary with amount, id and source name, separate from fan_coupon_info and
			 * hongbao_info.
			 */
			private OrderdetailCouponInfo orderdetail_coupon_info;
			
			/**
			 * Returns the sharing flags object, or null when none was stored.
			 */
			public Shared getButton_shared() {
				return button_shared;
			}
			public String getBookTime() {
				return book_time;
			}
			public HongbaoInfo getHongbaoInfo() {
				return hongbao_info;
			}

			public int getPayType() {
				return pay_type;
			}

			public String getPayTime() {
				return pay_time;
			}

			/**
			 * 支付方式描述
			 */
			private String pay_type_desc;
			
			/**
			 * Returns pay_type_desc, which is declared just above among the getters rather than
			 * with the other fields.
			 */
			public String getPayTypeDesc() {
				return pay_type_desc;
			}
			
			public int getPayStatus() {
				return pay_status;
			}
			
			/**
			 * Both pay amounts are text, and nothing here checks that they add up to total_price.
			 */
			public String getLeft_pay_amount() {
				return left_pay_amount;
			}

			public String getOther_pay_amount() {
				return other_pay_amount;
			}
			
			public int getIsPayoutoftime() {
				return is_payoutoftime;
			}

			public String getIsRefund() {
				return is_refund;
			}
			
			
			public int getIs_store() {
				return is_store;
			}

			/**
			 * Stores the value as given, with no range check.
			 */
			public void setIs_store(int is_store) {
				this.is_store = is_store;
			}

			public int getIsRefundAccount() {
				return is_refund_account;
			}
			
			public String getAoiId() {
				return aoi_id;
			}
			
			public int getCancel_apply_valid() {
				return cancel_apply_valid;
			}

			/**
			 * Stores any int as given; nothing here keeps the value to 0 or 1.
			 */
			public void setCancel_apply_valid(int cancel_apply_valid) {
				this.cancel_apply_valid = cancel_apply_valid;
			}

			public DiscountInfo getDiscountInfo() {
				return discount_info;
			}
			
			public String getWaitedTime() {
				return waited_time;
			}

			public String getCityName() {
				return city_name;
			}

			public String getOrderId() {
				return order_id;
			}

			/**
			 * Returns the stored list itself, not a copy, so adding or removing entries changes
			 * this model. It may be null when no history was stored.
			 */
			public List<OrderHistory> getOrderHistorys() {
				return order_history;
			}

			public String getService_phone() {
				return service_phone;
			}

			/**
			 * Changes only this record's copy; phone_info.service_phone keeps its own value.
			 */
			public void setService_phone(String service_phone) {
				this.service_phone = service_phone;
			}

			public String getShopName() {
				return shop_name;
			}

			public String getShopPhone() {
				return shop_phone;
			}

			/**
			 * Gives the price breakdown and product list, or null.
			 */
			public OrderDetail getOrderDetail() {
				return order_detail;
			}

			/**
			 * Like getOrderHistorys, returns the stored list itself or null.
			 */
			public List<RefundHistory> getRefund_history() {
				return refund_history;
			}

			public String getUserAddress() {
				return user_address;
			}

			public String getUserPhone() {
				return user_phone;
			}

			public String getUserNote() {
				return user_note;
			}

			public String getTakeoutShopLogo() {
				return takeout_shop_logo;
			}

			public String getSourceName() {
				return source_name;
			}
			
			public String getSourceCnName() {
				return source_cn_name;
			}

			public String getSourceLogoUrl() {
				return source_logo_url;
			}

			public String getSourceUrl() {
				return source_url;
			}
			
			public String getOrderIndex() {
				return order_index;
			}
			
			public String getShopId() {
				return shop_id;
			}
			
			public String getOrderStatus() {
				return order_status;
			}
			
			public String getStatus() {
				return status;
			}
			
			public String getIsCommented() {
				return is_commented;
			}

			public String getTotalPrice() {
				return total_price;
			}
			
			public String getGender() {
				return gender;
			}
			
			public String getSendTime() {
				return send_time;
			}
			
			public String getCreateTime() {
				return create_time;
			}
			
			public String getDate() {
				return date;
			}
			
			public String getTime() {
				return time;
			}
			
			public String getPassUid() {
				return pass_uid;
			}
			
			public String getRemindPromptMsg() {
				return remind_prompt_msg;
			}
			
			public String getUserCanRemind() {
				return user_can_remind;
			}
			
			public String getUserCanCancel() {
				return user_can_cancel;
			}	
			
			public String getUserCanConfirm() {
				return user_can_confirm;
			}	
			
			public String getDisplayPhone() {
				return display_phone;
			}	
			
			public String getUserRealName() {
				return user_real_name;
			}	
			
			public OrderItemModel.UserScoreInfo getUserScoreInfo() {
				return user_score_info;
			}	
			
			/**
			 * Replacing the object also changes what hasUserScoreInfo reports on the next call.
			 */
			public void setUserScoreInfo(OrderItemModel.UserScoreInfo user_score_info) {
				this.user_score_info = user_score_info;
			}
			
			/**
			 * Returns true only when a score object exists and its show flag is exactly "1".
			 * Putting the constant first makes a null flag give false instead of throwing. For
			 * example, a null object gives false, a flag of "0" gives false, and a flag of "1"
			 * gives true.
			 */
			public boolean hasUserScoreInfo() {
				if(user_score_info!=null && "1".equals(user_score_info.getIs_show_score())){
					return true;
				}
				return false;
			}
			
			public String getCancelReasonStatus() {
				return cancel_reason_status;
			}

			public String getCancelReasonMsg() {
				return cancel_reason_msg;
			}

			public String getCancelPromptMsg() {
				return cancel_prompt_msg;
			}

			public String getCancelReasonType() {
				return cancel_reason_type;
			}

			public String getExpected_send_time_msg() {
				return expected_send_time_msg;
			}
			
			public String getFront_logistics_text() {
				return front_logistics_text;
			}
			
			/**
			 * The getter name differs from the field: it returns pay_time_left, an int that reads
			 * 0 when unset.
			 */
			public int getPayLeftTime() {
				return pay_time_left;
			}

			public String getInvoiceInfo() {
				return invoice_info;
			}

			public String getNeedInvoice() {
				return need_invoice;
			}

			public String getInvoiceTitle() {
				return invoice_title;
			}
			public String getDisplayCancel() {
				return display_cancel;
			}

			public String getDisplayRemind() {
				return display_remind;
			}

			public String getDisplayRemindType() {
				return display_remind_type;
			}

			public String getExpectedSendTime() {
				return expected_send_time;
			}

			public String getShopShowPrice() {
				return shop_show_price;
			}
			
			public String getUserRemindValid() {
				return user_remind_valid;
			}


			public Destination getDestination() {
				return destination;
			}
			
			/**
			 * Returns the stored track list or null; the points stay in the list's own order.
			 */
			public List<Track> getTracks() {
				return track;
			}
			
			public OrderItemModel.OrderFeedLast getOrder_feed_last() {
				return order_feed_last;
			}

			/**
			 * Replaces the feed object; nothing here copies or checks it.
			 */
			public void setOrder_feed_last(OrderItemModel.OrderFeedLast order_feed_last) {
				this.order_feed_last = order_feed_last;
			}

			public ShopPoint getShopPoint() {
				return shop_point;
			}
	
			/**
			 * May be null, so test it before reading any phone numbers.
			 */
			public PhoneInfo getPhone_info() {
				return phone_info;
			}
			public String getLastRemindTime(){
				return last_remind_time;
			}
			public RefundInfo getRefundInfo() {
				return refund_info;
			}
			
			
			public FanCouponInfo getFanCouponInfo() {
				return fan_coupon_info;
			}

			/**
			 * Same rule as hasUserScoreInfo: true only for a coupon object whose
			 * is_show_fan_coupon equals "1". A null object, a null flag, or any other text such as
			 * "0" or "true" gives false.
			 */
			public boolean hasFanCouponInfo() {
				if(fan_coupon_info!=null && "1".equals(fan_coupon_info.getIs_show_fan_coupon())){
					return true;
				}
				return false;
			}
			
			public String getCurrDeliveryTime() {
				return curr_delivery_time;
			}
			
			
			public RiderInfo getRiderInfo() {
				return rider_info;
			}
			/**
			 * Returns the coupon summary object, or null.
			 */
			public OrderdetailCouponInfo getOrderdetailCouponInfo(){
				return orderdetail_coupon_info;
			}

			public String getImmediateDeliver() {
				return immediate_deliver;
			}

			public String getChannelFrom() {
				return channel_from;
			}
			
			
			/**
			 * The fee and discount breakdown. All amounts are text, and no code here adds them or
			 * checks them against OrderDetail's prices.
			 */
			public static class DiscountInfo {
				
				private String discount_send_price; // 下单时运费
				private String takeout_cost; // 打包费
				private String discountprice; // 运费折扣
				private String is_discount_send; // 是否有运费优惠
				private String is_discount_first_order;//是否是新用户
				/**
				 * This subsidy is separate from DiscountList.subsidy; each item carries its own.
				 */
				private String subsidy;
				private String discount_first_order_cost;
				
				private String discount_first_order_show; //订单状态页 新用户立减文案展示
				
				private List<DiscountList> discount_list; // 订单优惠信息

				/**
				 * Like every amount in this class, returned as stored text, with no parsing or
				 * defaulting.
				 */
				public String getDiscountFirstOrderCost() {
					return discount_first_order_cost;
				}
				
				public String getSubsidy() {
					return subsidy;
				}
				
				public String getDiscountSendPrice() {
					return discount_send_price;
				}

				public String getTakeoutCost() {
					return takeout_cost;
				}

				public String getDiscountprice() {
					return discountprice;
				}

				public String getIsDiscountSend() {
					return is_discount_send;
				}

				public String getIsDiscountFirstOrder() {
					return is_discount_first_order;
				}

				/**
				 * Returns the stored list itself or null; each entry describes one discount line.
				 */
				public List<DiscountList> getDiscountLists() {
					return discount_list;
				}
				public String getDiscountFirstOrderShow() {
					return discount_first_order_show;
				}

				/**
				 * One discount line. The is_show_* fields are String flags that no code here
				 * interprets, so callers decide what counts as "shown".
				 */
				public static class DiscountList {
					
					private String activity_id; // 活动id
					private String type; // 活动类型
					private String amount; //  优惠文案对应的优惠金额
					private String desc; // 优惠文案
					private String unit; // 优惠金额单位
					/**
					 * The item's own subsidy, separate from the one on DiscountInfo.
					 */
					private String subsidy;
					private String url; // 活动图标
					private String is_show_desc; // 是否显示优惠文案
					private String is_show_amount; // 是否显示优惠金额
					private String is_show_discount; // 是否显示折扣
					private String adesc;			//文本显示类型活动存储
					
					/**
					 * discount and rule_id have getters but no explaining comments; they are
					 * returned as stored.
					 */
					private String discount;
					private String rule_id;
					public String getRuleId() {
						return rule_id;
					}
					public String getSubsidy() {
						return subsidy;
					}
					public String getAdesc() {
						return adesc;
					}
					public String getActivityId() {
						return activity_id;
					}
					public String getType() {
						return type;
					}
					public String getAmount() {
						return amount;
					}
					public String getDesc() {
						return desc;
					}
					public String getDiscount() {
						return discount;
					}
					public String getUnit() {
						return unit;
					}
					public String getUrl() {
						return url;
					}
					public String getIsShowDesc() {
						return is_show_desc;
					}
					public String getIsShowAmount() {
						return is_show_amount;
					}
					public String getIsShowDiscount() {
						return is_show_discount;
					}
				}
			}
			/**
			 * Coupon details; only is_show_fan_coupon is read inside this class, by
			 * hasFanCouponInfo.
			 */
			public static class FanCouponInfo {
				// 是否显示返现优惠券
				private String is_show_fan_coupon;
				// 优惠券名称
				private String fan_coupon_name;
				// 金额
				private String fan_coupon_amount;
				// 固定文案
				private String fan_coupon_msg;
				// 优惠券类型
				private String fan_coupon_type;
				
				/**
				 * Returns the raw flag; hasFanCouponInfo turns it into a boolean by comparing it
				 * with "1".
				 */
				public String getIs_show_fan_coupon() {
					return is_show_fan_coupon;
				}
				public String getFan_coupon_name() {
					return fan_coupon_name;
				}
				public String getFan_coupon_amount() {
					return fan_coupon_amount;
				}
				public String getFan_coupon_msg() {
					return fan_coupon_msg;
				}
				public String getFan_coupon_type() {
					return fan_coupon_type;
				}
			}
			/**
			 * Three text values with getters only.
			 */
			public static class OrderdetailCouponInfo {
				private String amount;
				private String id;
				private String source_name;
				public String getAmount() {
					return amount;
				}

				public String getId() {
					return id;
				}
				public String getSourceName() {
					return source_name;
				}
			}
			/**
			 * Refund times and ids as text. server_time is the record's own time base, so any
			 * remaining-time or elapsed-time sums are left to the caller.
			 */
			public static class RefundInfo {
				
				private String refund_callback_time; // 完成时间
				private String refund_send_time; // 申请时间
				private String is_completed; // 是否完成
				private String server_time; // 系统时间，时间基准
				private String sp_refund_no; // 支付号
				
				public String getRefundCallbackTime() {
					return refund_callback_time;
				}
				
				public String getRefundSendTime() {
					return refund_send_time;
				}
				
				public String getIsCompleted() {
					return is_completed;
				}
				
				public String getServerTime() {
					return server_time;
				}
				
				/**
				 * Returns the refund payment number as stored.
				 */
				public String getSpRefundNo() {
					return sp_refund_no;
				}
			}

			/**
			 * Latitude and longitude as text; callers must parse them before using them as
			 * coordinates.
			 */
			public static class ShopPoint{
				private String lat;
				private String lng;
				
				public String getLat() {
					return lat;
				}
				public String getLng() {
					return lng;
				}
				
			}
			/**
			 * The same pair of text coordinates as ShopPoint, in its own type.
			 */
			public static class Destination{

				private String lat;
				private String lng;

				public String getLat() {
					return lat;
				}

				public String getLng() {
					return lng;
				}
	
			}

			/**
			 * One order-history entry. date, time and timestamp are all text, and nothing here
			 * derives one from another or sorts entries by them.
			 */
			public static class OrderHistory {

				private String status; // 订单状态
				private String role; // 角色
				private String msg; // 信息
				private String date; // 日期
				private String time; // 时间
				private String timestamp; // 时间戳
				private String prompt;
				private String url;

				/**
				 * 订单状态页：显示运单轨迹
				 */
				private String show_track;

				private String url_title;
				/**
				 * 拨打电话按钮
				 */
				private String phone;
				/**
				 * 拨打电话 上文案
				 */
				private String phone_prompt;
				
				/**
				 * Returns the link title stored next to url, or null.
				 */
				public String getUrlTitle() {
					return url_title;
				}
				
				public String getUrl() {
					return url;
				}

				public String getPrompt() {
					return prompt;
				}

				public String getShow_track() {
					return show_track;
				}

				public String getStatus() {
					return status;
				}
				
				public String getRole() {
					return role;
				}
				
				public String getMsg() {
					return msg;
				}
				
				public String getDate() {
					return date;
				}
				
				public String getTime() {
					return time;
				}
				
				public String getTimestamp() {
					return timestamp;
				}
				/**
				 * phone and phone_prompt come back as stored; nothing here checks that a prompt
				 * comes with a number.
				 */
				public String getPhone(){
					return phone;
				}
				public String getPhone_prompt(){
					return phone_prompt;
				}
			}
			
			/**
			 * One refund history entry. format_time and timestamp are stored separately, and
			 * nothing here checks that they agree.
			 */
			public static class RefundHistory {
				
				private String msg; // 退款提示
				private String status; // 退款状态
				private String format_time; // 格式化时间
				private String timestamp; // 时间戳
				
				public String getMsg() {
					return msg;
				}
				
				public String getFormatTime() {
					return format_time;
				}
				
				public String getStatus() {
					return status;
				}

				public String getTimestamp() {
					return timestamp;
				}
			}
			
			/**
			 * Price breakdown and product list, all as text. Nothing here checks that total_price
			 * equals the sum of the other amounts.
			 */
			public static class OrderDetail {
				
				private String product_price; // 菜品价格
				private String box_price; // 打包费
				private String total_price; // 总计价格
				private String after_discount_price; // 下单时候优惠后价格
				private String send_price; // 下单时候运费
				private String real_total_price; // 实际付款
				
				/**
				 * The dish list; getProducts returns it itself, or null.
				 */
				private List<Products> products; // 菜品列表

				public String getBoxPrice() {
					return box_price;
				}

				public String getProductPrice() {
					return product_price;
				}

				public String getTotalPrice() {
					return total_price;
				}

				public String getAfterDiscountPrice() {
					return after_discount_price;
				}

				public String getSendPrice() {
					return send_price;
				}

				public String getRealTotalPrice() {
					return real_total_price;
				}

				public List<Products> getProducts() {
					return products;
				}

				/**
				 * One ordered dish. It holds its own attribute, feature and group lists, and group
				 * members in turn reuse DishAttrs and DishFeatures.
				 */
				public static class Products { 
					/**
					 * The only field with a starting value, so getCart_id returns "0" rather than
					 * null unless something replaces it.
					 */
					private String cart_id = "0";
					private String orgi_dish_name;
					private String name;
					private String price;
					private String total_price;
					private String number;
					private String rank;
					private String bar_code;
					private String other_dish_id;
					
					/**
					 * 普通菜品 dish  套餐 combo
					 */
					private String dish_type;
					
					/**
					 * min_order_number and left_num are counts kept as text and must be parsed
					 * before comparing.
					 */
					private String min_order_number;
					
					/**
					 * 打包费
					 */
					private String packge_box_price;
					/**
					 * 打包个数
					 */
					private String packge_box_number;
					
					private String left_num;
					
					private String have_attr;
					private String have_feature;

					
					private String feature_id;
					private String dish_attr_id;
					
					private String id;
					private String product_id;
					
					private String takeaway_menu_dishpic;
					private String current_price;
					private String dish_name;
					private String sell_number;
					private String discount;
					private String category_id;
					private String unit;
					private String origin_price;
					private String special;
					private String soldout;
					/**
					 * Read through getMenuAvailable; the getter name drops the leading
					 * underscores.
					 */
					private String __menu_available;
					private List<DishAttrs> dish_attrs;
					private List<DishFeatures> dish_features;
					
					/**
					 * Only set for items that have sub-dish groups; may be null for ordinary
					 * dishes.
					 */
					private List<Groupons> groupons;
					
					public String getName() {
						return name;
					}
					
					public String getBarCode() {
						return bar_code;
					}
					
					public String getOrgiDishName() {
						return orgi_dish_name;
					}
					
					public String getPrice() {
						return price;
					}

					public String getTotalPrice() {
						return total_price;
					}

					public String getNumber() {
						return number;
					}

					public String getHaveFeature() {
						return have_feature;
					}				
					
					public String getFeatureId() {
						return feature_id;
					}
					
					public String getDishAttrId() {
						return dish_attr_id;
					}
					
					public String getLeftNum() {
						return left_num;
					}

					public String getMinOrderNumber() {
						return min_order_number;
					}
					
					public String getId() {
						return id;
					}

					public String getProductId() {
						return product_id;
					}
					
					public String getTakeawayMenuDishpic() {
						return takeaway_menu_dishpic;
					}

					public String getCurrentPrice() {
						return current_price;
					}
					
					public String getDishName() {
						return dish_name;
					}
					
					public String getSellNumber() {
						return sell_number;
					}
					
					public String getDiscount() {
						return discount;
					}
					
					public String getUnit() {
						return unit;
					}
					
					public String getCategoryId() {
						return category_id;
					}

					public String getOriginPrice() {
						return origin_price;
					}
					
					public String getOtherDishId() {
						return other_dish_id;
					}
					
					public String getSpecial() {
						return special;
					}
					
					public String getCart_id() {
						return cart_id;
					}
					
					public String getSoldout() {
						return soldout;
					}
						
					public String getDishType() {
						return dish_type;
					}
					
					public String getMenuAvailable() {
						return __menu_available;
					}

					public String getRank() {
						return rank;
					}

					public String getHaveAttr() {
						return have_attr;
					}
					
					public String getPackgeBoxPrice() {
						return packge_box_price;
					}

					public String getPackgeBoxNumber() {
						return packge_box_number;
					}

					/**
					 * Getter names end in a doubled "s"; they return the stored lists or null.
					 */
					public List<DishAttrs> getDishAttrss() {
						return dish_attrs;
					}

					public List<DishFeatures> getDishFeaturess() {
						return dish_features;
					}
					
					public List<Groupons> getGroupons() {
						return groupons;
					}
					
					/**
					 * A named group of dishes. min_num and max_num are text limits that nothing
					 * here enforces on the dishes list.
					 */
					public static class Groupons {
						private String dish_group_id;
						private String name;
						private String min_num;
						private String max_num;

						private List<Dishes> dishes;
						
						public String getDishGroupId() {
							return dish_group_id;
						}

						public String getName() {
							return name;
						}
						
						public String getMinNum() {
							return min_num;
						}
						
						public String getMaxNum() {
							return max_num;
						}
						
						public List<Dishes> getDishess() {
							return dishes;
						}
						
						/**
						 * A member dish of a group. It reuses the DishAttrs and DishFeatures types
						 * from Products but has no groups of its own, so the nesting stops at one
						 * level.
						 */
						public static class Dishes {
							private String have_attr;
							private String have_feature;
							private String id;
							private String name;
							private String number;
							private String current_price;
							
							/**
							 * 普通菜品 dish  套餐 combo
							 */
							private String dish_type;
							
							private String origin_price;
							
							private String total_price;
							
							private String unit;
							
							private String bar_code;
							
							private String other_dish_id;
							
							private List<DishAttrs> dish_attrs;
							private List<DishFeatures> dish_features;
							
							public String getName() {
								return name;
							}
							
							public String getBarCode() {
								return bar_code;
							}
							
							public String getNumber() {
								return number;
							}

							public String getHaveFeature() {
								return have_feature;
							}				
								
							public String getId() {
								return id;
							}

							public String getCurrentPrice() {
								return current_price;
							}
							
							public String getDishType() {
								return dish_type;
							}
							
							public String getOriginPrice() {
								return origin_price;
							}
				
							public String getTotalPrice() {
								return total_price;
							}
							
							public String getUnit() {
								return unit;
							}
							
							public String getOtherDishId() {
								return other_dish_id;
							}
							
							public String getHaveAttr() {
								return have_attr;
							}					

							/**
							 * Unlike Products, these list getters keep snake_case names.
							 */
							public List<DishAttrs> getDish_attrs() {
								return dish_attrs;
							}

							public List<DishFeatures> getDish_features() {
								return dish_features;
							}
						}

					}
					
					/**
					 * One attribute option, shared by Products and Dishes. All values, including
					 * price and stock counts, are text.
					 */
					public static class DishAttrs {
						private String id;
						private String option_value;
						private String attr_namev;
						private String price;
						private String left_num;
						private String store_num;
						private String shop_id; 
						private String dish_id;
						private String dish_attr_id;
						private String status;
						private String discount;
						private String photo;
						
						public String getId() {
							return id;
						}
						
						public String getOptionValue() {
							return option_value;
						}
						
						public String getAttrNamev() {
							return attr_namev;
						}

						public String getPrice() {
							return price;
						}
						
						public String getLeftNum() {
							return left_num;
						}
						
						public String getStoreNum() {
							return store_num;
						}

						public String getShopId() {
							return shop_id;
						}
						
						public String getDishId() {
							return dish_id;
						}
						
						public String getDishAttrId() {
							return dish_attr_id;
						}
						
						public String getStatus() {
							return status;
						}
						
						public String getDiscount() {
							return discount;
						}
						
						public String getPhoto() {
							return photo;
						}				
						
					}
					
					/**
					 * One feature option, also shared by Products and Dishes.
					 */
					public static class DishFeatures {
						private String dish_feature_id;
						private String attr_namev;
						private String option_value;
						private String dish_id;
						
						public String getDishFeatureId() {
							return dish_feature_id;
						}
						
						public String getAttrNamev() {
							return attr_namev;
						}
						
						public String getOptionValue() {
							return option_value;
						}
						
						public String getDishId() {
							return dish_id;
						}				
					}
				}
			}
			
			/**
			 * Sharing flags as ints, both settable. Unset values read 0, and nothing here limits
			 * them to any range.
			 */
			public static class Shared {
				private int weixin_circle;
				private int weixin_friend;

				public int getWeixin_circle() {
					return weixin_circle;
				}

				public int getWeixin_friend() {
					return weixin_friend;
				}

				public void setWeixin_circle(int weixin_circle) {
					this.weixin_circle = weixin_circle;
				}

				public void setWeixin_friend(int weixin_friend) {
					this.weixin_friend = weixin_friend;
				}
			}
			/**
			 * Red-packet details. is_visibile is a text flag (the spelling is as stored) that no
			 * code here interprets.
			 */
			public static class HongbaoInfo {
				private String type;
				private String caseid;
				private String icon; // 显示图标
				private String amount;
				private String url;
				private String sign;
				private String is_visibile;
				private String share_url;
				private String wenan; // 文案
				private String title;
				public String getType() {
					return type;
				}
				public String getCaseid() {
					return caseid;
				}
				public String getIcon() {
					return icon;
				}
				public String getAmount() {
					return amount;
				}
				public String getUrl() {
					return url;
				}
				public String getSign() {
					return sign;
				}
				public String getIsVisibile() {
					return is_visibile;
				}
				public String getShareUrl() {
					return share_url;
				}
				public String getWenan() {
					return wenan;
				}
				public String getTitle() {
					return title;
				}
			}
			
			/**
			 * Phone numbers and a link. The three phone numbers have setters; kefu_url has only a
			 * getter.
			 */
			public static class PhoneInfo {
				private String kefu_url;
				private String rider_phone;
				private String service_phone;
				private String shop_phone;
				public String getKefu_url() {
					return kefu_url;
				}
				public String getRider_phone() {
					return rider_phone;
				}
				public String getService_phone() {
					return service_phone;
				}
				public String getShop_phone() {
					return shop_phone;
				}
				/**
				 * Changes only PhoneInfo's copy; the rider's own delivery_phone in RiderInfo is
				 * separate.
				 */
				public void setRider_phone(String rider_phone) {
					this.rider_phone = rider_phone;
				}
				public void setService_phone(String service_phone) {
					this.service_phone = service_phone;
				}
				public void setShop_phone(String shop_phone) {
					this.shop_phone = shop_phone;
				}

			}
			
			/**
			 * The rider's profile; every field is text and settable, and rates and scores are left
			 * for callers to parse.
			 */
			public static class RiderInfo {
				private String delivery_id;
				private String delivery_name;
				private String delivery_phone;
				private String on_time_rate;
				private String picture;
				private String service_score;
				private String total_order_count;

				public String getDelivery_id() {
					return delivery_id;
				}

				public String getDelivery_name() {
					return delivery_name;
				}

				public String getDelivery_phone() {
					return delivery_phone;
				}

				public String getOn_time_rate() {
					return on_time_rate;
				}

				public String getPicture() {
					return picture;
				}

				public String getService_score() {
					return service_score;
				}

				public String getTotal_order_count() {
					return total_order_count;
				}

				public void setDelivery_id(String delivery_id) {
					this.delivery_id = delivery_id;
				}

				public void setDelivery_name(String delivery_name) {
					this.delivery_name = delivery_name;
				}

				public void setDelivery_phone(String delivery_phone) {
					this.delivery_phone = delivery_phone;
				}

				public void setOn_time_rate(String on_time_rate) {
					this.on_time_rate = on_time_rate;
				}

				public void setPicture(String picture) {
					this.picture = picture;
				}

				public void setService_score(String service_score) {
					this.service_score = service_score;
				}

				public void setTotal_order_count(String total_order_count) {
					this.total_order_count = total_order_count;
				}
			}

			/**
			 * One timed map point. lat and lng are text and can be set after the object is built.
			 */
			public static class Track {
				private String time;
				private String lat;
				private String lng;
				
				/**
				 * Prints longitude before latitude, joined by a comma: lng "116.4" and lat "39.9"
				 * give "116.4,39.9". Null fields print as "null", for example "null,null" when
				 * both are unset.
				 */
				@Override
				public String toString(){
					return lng+","+lat;
				}
				public String getTime() {
					return time;
				}

				public String getLat() {
					return lat;
				}

				public String getLng() {
					return lng;
				}
				/**
				 * Stores the text as given, with no parsing or range check, so toString shows it
				 * unchanged.
				 */
				public void setLat(String lat) {
					this.lat = lat;
				}

				public void setLng(String lng) {
					this.lng = lng;
				}
				
				/**
				 * Stores the time text unchanged; toString does not include it.
				 */
				public void setTime(String time){
					this.time = time;
				}
			}
		}
	}

}

/*
 * Read-only holder for a lottery block: title, wenan, a show flag, purchase count and amount, and
 * a rule link, all kept as strings.
 */
package com.rallavik.order.model;

public class OneYuanLotteryContainerModel {

	private String title;

	private String wenan;

	private String is_show;
	
	private String buy_num;
	
	private String buy_amount;
	
	private String rule_url;

	public String getRule_url() {
		return rule_url;
	}

	public String getBuy_num() {
		return buy_num;
	}

	public String getBuy_amount() {
		return buy_amount;
	}

	public String getIs_show() {
		return is_show;
	}

	public String getWenan() {
		return wenan;
	}

	public String getTitle() {
		return title;
	}
}

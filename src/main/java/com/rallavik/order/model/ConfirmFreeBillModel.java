/*
 * Holds the order page's free-bill block as seven string fields, including the show flag, each
 * with a setter and getter. Numeric-looking values such as max_buy_num, buy_amount and buy_num
 * stay strings, so callers parse them themselves.
 */
package com.rallavik.order.model;

//下单页面免单系统model
public class ConfirmFreeBillModel {
	/**
	 * A string, not a boolean; whoever reads getIs_show decides how to interpret it.
	 */
	private String is_show; // 是否展示到客户端
	private String wenan;
	private String max_buy_num;
	private String buy_amount;
	private String rule_url;
	private String buy_num;
	private String title;

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public void setWenan(String wenan) {
		this.wenan = wenan;
	}

	public void setMax_buy_num(String max_buy_num) {
		this.max_buy_num = max_buy_num;
	}

	public void setBuy_amount(String buy_amount) {
		this.buy_amount = buy_amount;
	}

	public void setBuy_num(String buy_num) {
		this.buy_num = buy_num;
	}

	public void setRule_url(String rule_url) {
		this.rule_url = rule_url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIs_show() {
		return is_show;
	}

	public String getWenan() {
		return wenan;
	}

	public String getMax_buy_num() {
		return max_buy_num;
	}

	public String getBuy_amount() {
		return buy_amount;
	}

	public String getRule_url() {
		return rule_url;
	}

	public String getBuy_num() {
		return buy_num;
	}

	public String getTitle() {
		return title;
	}
}

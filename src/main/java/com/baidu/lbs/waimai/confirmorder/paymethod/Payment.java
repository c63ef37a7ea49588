/*
 * Abstract base for one payment option. It holds the display state that all options share:
 * checked, enabled, name, description, subtitle and hint. Subclasses supply the type, label and
 * icon URL, and decide whether two options are compatible and how to merge them. merge reports an
 * invalid combination by throwing InvalidPayment. clone makes a field-by-field copy through
 * Object.clone.
 */
package com.baidu.lbs.waimai.confirmorder.paymethod;

import gpt.ErrorLogger;
import me.ele.star.order.paymethod.PaymentInfo;

/**
 * 代表一种具体的支付方式,例如支付宝支付,微信支付。
 * 
 */
public abstract class Payment implements PaymentInfo, Cloneable {
	protected int type;

	/**
	 * 是否选中　
	 */
	protected boolean checked = false;

	/**
	 * 是否可用
	 */
	protected boolean enabled = true;

	/**
	 * 支付方式的名称, 例如中国银行
	 */
	protected String name;

	/**
	 * 支付方式描述
	 */
	protected String description;

	/**
	 * 副标题
	 */
	protected String subtitle;

	/**
	 * 提示
	 */
	protected String hint;
	/**
	 * 获得支付方式的类型
	 * 
	 * @return 支付方式的类型
	 */
	public abstract int getType();

	/**
	 * 将支付方式转成用户容易理解的字符串
	 * 
	 * @return 支付方式的字符串描述
	 */
	public abstract String getLabel();

	/**
	 * 获取具体支付方式图片的URL
	 * 
	 * @return 图片的url
	 */
	public abstract String getIconUrl();

	public boolean isEnabled() {
		return enabled;
	}

	public String getHint() {
		return hint;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public Payment() {

	}

	public boolean isChecked() {
		return checked;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * 判断两种支付方式是否兼容
	 * 
	 * @param another
	 *            另一种支付方式
	 * @return 如果兼容返回true 否则false
	 */
	public abstract boolean isCompatibleWith(Payment another);

	/**
	 * 合并两种支付方式
	 * 
	 * @param another
	 *            另一种支付方式
	 * @return 合并后的支付方式
	 * @exception InvalidPayment
	 */
	public abstract Payment merge(Payment another) throws InvalidPayment;

	@Override
	public Object clone() {
		Payment payment = null;
		try {
			// Object.clone copies each field value into the new object, so reference fields end up
			// shared between the copy and the original.
			payment = (Payment) super.clone();
		} catch (CloneNotSupportedException e) {
			ErrorLogger.log(e);
		}
		// The result is null only if the clone call threw and the error was logged.
		return payment;
	}

	/**
	 * A checked exception that merge declares for combinations it cannot build.
	 */
	public static class InvalidPayment extends Exception {
		public InvalidPayment(String s) {
			super(s);
		}
	}

}

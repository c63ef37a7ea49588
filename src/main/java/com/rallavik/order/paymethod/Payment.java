/*
 * Abstract base for a payment method. It holds shared display fields plus enabled and checked
 * flags, and subclasses supply the type, description, subtitle, merging and compatibility checks.
 * Defaults are enabled true and checked false. There are no setters, so only code with access to
 * the protected fields changes them.
 */
package com.rallavik.order.paymethod;

public abstract class Payment implements Payable, Cloneable {

    /**
     * Checked exception that merge throws when two payments cannot be combined.
     */
    public static class InvalidPayment extends Exception {
        public InvalidPayment(String detailMessage) {
            super(detailMessage);
        }
    }

    protected int type;
    protected String payName;
    protected String payDesc;
    protected String payUrl;
    protected String payIcon;
    protected boolean checked = false;

    protected boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public String getPayIcon() {
        return payIcon;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayDesc() {
        return payDesc;
    }

    @Override
    public abstract int getType();

    @Override
    public abstract String getDescription();

    @Override
    public abstract String getSubtitle();

    /**
     * 将other的数据与自己合并，并返回自己。
     * 该方法可能会返回一个自身的引用，也可能会返回一个新构造的对象。
     * @param other, 同类型的Payment
     * @return 代表合并后的自身
     * @throws InvalidPayment 无法合并时抛出
     */
    public abstract Payment merge(Payment other) throws InvalidPayment;

    /**
     * Each subclass decides which other payments it can pair with.
     */
    public abstract boolean isCompatibleWith(Payment other);

    @Override
    public Object clone() {
        // Shallow copy through Object.clone, so reference fields are shared with the original. If
        // cloning fails, the stack trace is printed and null is returned, so callers should check
        // for null.
        Payment copied = null;
        try {
            copied = (Payment) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copied;
    }
}

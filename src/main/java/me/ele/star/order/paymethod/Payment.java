/*
 * Abstract root of every payment option, holding the fields they share. Each subclass defines how
 * it merges with a newly picked payment, whether it equals a candidate, and its pay code, amount
 * and title. Copies are made with a shallow clone.
 */
package me.ele.star.order.paymethod;

public abstract class Payment implements Cloneable, PaymentInfo {
    public int payCode;
    public String name;
    public String desc;
    public String iconUrl;
    public String payParams;
    public boolean canWithhold = false;
    /**
     * Stays true unless a constructor overrides it, so subclasses that never read availability
     * report themselves available.
     */
    public boolean available = true;

    public Payment() {

    }


    public boolean isAvailable() {
        return available;
    }

    abstract public Payment combine(Payment payment) throws InvalidPayment;

    abstract public boolean matches(Payment payment);

    abstract public int getPayCode();

    abstract public String getPayAmount();

    abstract public String getPayTitle();

    public String getIconUrl(){
        return iconUrl;
    }

    public String getPayParams(){
        return payParams;
    }

    public boolean canWithhold(){
        return  canWithhold;
    }

    public String getName(){
        return name;
    }

    public String getDesc(){
        return desc;
    }


    @Override
    public Object clone() {
         Object obj = null;
         try {
             obj = (Payment)super.clone();
         } catch (CloneNotSupportedException e) {
             e.printStackTrace();
         }
        return (Payment) obj;
    }


    /**
     * Checked exception that combine throws when a new payment fits none of the known kinds.
     */
    public static class InvalidPayment extends Exception {

        public InvalidPayment(String message) {
            super(message);
        }
    }
}

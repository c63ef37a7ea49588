/*
 * Holds one mutable pair made of a string key and a string value.
 */
package me.ele.star.waimaihostutils.widget;

public class KeyValue {

    public String key;

    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

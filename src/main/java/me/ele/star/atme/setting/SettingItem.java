/*
 * Row model for the settings list that pairs a Settings entry with a subtitle and a list position;
 * all fields are public and mutable.
 */
package me.ele.star.atme.setting;

public class SettingItem {

    public String text;
    public String subtitle;
    public int position;
    public SettingFragment.Settings settings;

    /**
     * The label is copied from settings.option once, so a later setText changes only this item; a
     * null settings throws here.
     */
    public SettingItem(SettingFragment.Settings settings, String subtitle, int position) {
        this.text = settings.option;
        this.subtitle = subtitle;
        this.position = position;
        this.settings = settings;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SettingFragment.Settings getSettings() {
        return settings;
    }
}

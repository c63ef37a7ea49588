/*
 * Supplies a shared, lazily filled list of ten start/end hex colour pairs for banner backgrounds.
 */
package com.baidu.lbs.waimai.util;

import java.util.ArrayList;
import java.util.List;

public class BannerBgColorFactory {
    /**
     * The first call with an empty list adds the ten pairs. Every later call returns that same
     * list instance, so a change one caller makes is seen by all.
     */
    public static List<BannerBgColor> getDefaultColor() {
        if(DEFAULT_COLOR.size()>0){
            return DEFAULT_COLOR;
        }
        DEFAULT_COLOR.add(new BannerBgColor("#FF2C4D","#FF2C4D"));
        DEFAULT_COLOR.add(new BannerBgColor("#CD454C","#9D2733"));
        DEFAULT_COLOR.add(new BannerBgColor("#FF5206","#F5320F"));
        DEFAULT_COLOR.add(new BannerBgColor("#FF7B22","#F45F14"));
        DEFAULT_COLOR.add(new BannerBgColor("#FFAA3B","#FCA430"));
        DEFAULT_COLOR.add(new BannerBgColor("#D47049","#C25931"));
        DEFAULT_COLOR.add(new BannerBgColor("#B26C54","#945840"));
        DEFAULT_COLOR.add(new BannerBgColor("#E18431","#B96B2C"));
        DEFAULT_COLOR.add(new BannerBgColor("#C3844C","#A16B3B"));
        DEFAULT_COLOR.add(new BannerBgColor("#957E72","#84685F"));
        return DEFAULT_COLOR;
    }

    /**
     * The field is public and mutable, and it is an empty list until getDefaultColor has run once.
     */
    public static final List<BannerBgColor> DEFAULT_COLOR = new ArrayList<>();

    /**
     * Holds the two ends of a gradient as colour strings; every default uses the #RRGGBB form.
     */
    public static class BannerBgColor {
        public BannerBgColor(String startColor, String endColor){
            this.startColor = startColor;
            this.endColor = endColor;
        }
        public String startColor;
        public String endColor;

        public String getStartColor() {
            return startColor;
        }

        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }

        public String getEndColor() {
            return endColor;
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }
    }
}

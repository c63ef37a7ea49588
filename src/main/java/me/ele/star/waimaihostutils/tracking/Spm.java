/*
 * Builds dot-joined SPM strings from site, module, position and item. The two-argument constructor
 * takes site from EUT.appKey and module from the current page's spmb, read when the object is
 * created.
 */
package me.ele.star.waimaihostutils.tracking;

import android.text.TextUtils;

public class Spm {
    public static final String SEPARATOR = ".";

    public String site;
    public String module;
    public String position;
    public String item;

    public Spm(String position, String item) {
        this(EUT.appKey, PageTracker.getPageSpmb(), position, item);
    }


    public Spm(String site, String module, String position, String item) {
        this.site = site;
        this.module = module;
        this.position = position;
        this.item = item;
    }


    @Override
    public String toString() {
        // Site and module are both required, or the result is empty. An empty position or item is
        // skipped, so Spm("a", "b", "", "3") gives "a.b.3".
        if (TextUtils.isEmpty(site) || TextUtils.isEmpty(module)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(site).append(SEPARATOR).append(module);
            if (!TextUtils.isEmpty(position)) {
                builder.append(SEPARATOR).append(position);
            }
            if (!TextUtils.isEmpty(item)) {
                builder.append(SEPARATOR).append(item);
            }
            return builder.toString();
        }
    }
}

/*
 * Five getters a page object exposes for tracking: two enable flags, a page name, an id and an
 * spmb value.
 */
package me.ele.star.waimaihostutils.tracking;

public interface PageTrackable {

    boolean isPageTrackEnable();

    String getUTSpmb();

    String getUTPageName();

    String getPageId();

    boolean isAutoExpoEnable();

}

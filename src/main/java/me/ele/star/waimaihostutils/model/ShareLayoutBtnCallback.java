/*
 * Share-button click callbacks: one per channel plus onEachBtnClick, each returning a boolean.
 */
package me.ele.star.waimaihostutils.model;

public interface ShareLayoutBtnCallback {

    boolean onShareWeiboClick();
    boolean onShareFriendClick();
    boolean onShareTimeLineClick();
    boolean onShareQQFriendClick();
    boolean onShareQQZoneClick();
    boolean onEachBtnClick();
}

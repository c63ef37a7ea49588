package com.taobao.windmill.bundle.network.request.favor;

import java.io.Serializable;

/**
 * Whether the user follows the mini program (result), and the tips shown beside the follow button.
 */
public class CheckFavorModel implements Serializable {

    /** The tip shown to a follower: a guide text, or the task text while a follow task runs. */
    public static class IsFavoriteTip implements Serializable {
        public String guideTip;
        public String taskTip;
    }

    /** The tip shown after following: a title, a subtitle and the reward of a follow task. */
    public static class AddFavoriteTip implements Serializable {
        public String title;
        public String subTitle;
        public String rewardText;
    }

    public boolean result;
    private IsFavoriteTip isFavTip;
    private AddFavoriteTip addFavoriteTip;

    public IsFavoriteTip getIsFavTip() {
        return isFavTip;
    }

    public void setIsFavTip(IsFavoriteTip isFavTip) {
        this.isFavTip = isFavTip;
    }

    public AddFavoriteTip getAddFavoriteTip() {
        return addFavoriteTip;
    }

    public void setAddFavoriteTip(AddFavoriteTip addFavoriteTip) {
        this.addFavoriteTip = addFavoriteTip;
    }
}

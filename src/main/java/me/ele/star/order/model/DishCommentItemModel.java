/*
 * List item for rating one dish: it keeps the dish id, its name and a recommend_type that holds
 * one of the DishStatus values.
 */
package me.ele.star.order.model;

import me.ele.star.comuilib.model.BaseListItemModel;

public class DishCommentItemModel extends BaseListItemModel {

    /**
     * Codes stored in recommend_type; the inline comments give their meaning: neutral,
     * recommended, not recommended.
     */
    public interface DishStatus {

        int NORMAL = 0; // 一般
        int GOOD = 1; // 推荐
        int BAD = 2; // 不推荐
    }

    public String dishId;
    public String name;
    public int recommend_type;

    public String getDishName() {
        return this.name;
    }

    public int getStatus() {
        return recommend_type;
    }

    public void setStatus(int status) {
        recommend_type = status;
    }

    public void setId(String id) {
        this.dishId = id;
    }

    public String getDishId() {
        return dishId;
    }

    /**
     * A new item starts at NORMAL, so a dish the user never rates stays neutral.
     */
    public DishCommentItemModel(String id, String name) {
        this.dishId = id;
        this.name = name;
        this.recommend_type = DishStatus.NORMAL;
    }

}

/*
 * Plain copy of a dish rating, with id, name and recommend_type taken from a DishCommentItemModel.
 */
package me.ele.star.order.model;

public class DishLikedModel {

    public String id;
    public String name;
    public int recommend_type;

    /**
     * With a null item every field keeps its default: null id and name, and recommend_type 0,
     * which equals DishStatus.NORMAL.
     */
    public DishLikedModel(DishCommentItemModel item) {
        if (item != null) {
            setId(item.getDishId());
            setName(item.getDishName());
            setRecommend_type(item.getStatus());
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

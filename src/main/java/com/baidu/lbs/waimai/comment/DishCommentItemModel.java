/*
 * Holds one dish for a comment list: its id, its name and a status integer kept in recommend_type,
 * which getStatus and setStatus read and write.
 */
package com.baidu.lbs.waimai.comment;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class DishCommentItemModel extends BaseListItemModel{

    private String dishId;
    private String name;
    private int recommend_type;
    
    public String getDishName(){
        return name;
    }
    
    public int getStatus(){
        return recommend_type;
    }
    
    public void setStatus(int status){
        this.recommend_type = status;
    }
    
    public void setId(String id){
        this.dishId = id;
    }
    
    public String getDishId(){
        return dishId;
    }
    
    /**
     * The status starts at 0, and because name has no setter it is fixed here.
     */
    public DishCommentItemModel(String id,String dishName){
        this.dishId = id;
        this.name = dishName;
        recommend_type = 0;
    }
}

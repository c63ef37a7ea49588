/*
 * Turns a list of welfare groups into one ShopWelfareInfoArea child per group inside welfareArea,
 * then reads the user's choices back by walking those children in order. setData rebuilds the
 * children, and the three getters each concatenate what every child reports as selected: ids,
 * click info as JSON, and display text. Because mParams is handed to each child only when that
 * child is created, setParams has to be called before setData. clear resets the children's
 * selections but keeps the children.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopListParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopWelfareFilterView extends LinearLayout implements View.OnClickListener {

    /**
     * Every reader method casts each child of this container to ShopWelfareInfoArea, so nothing
     * else may be added to it.
     */
    public LinearLayout welfareArea;
    public List<ShopFilterModel.WelfareGroup> mData;
    /**
     * Children copy this reference only when setData creates them, so a later setParams does not
     * reach children that already exist.
     */
    public ShopListParams mParams;

    public ShopWelfareFilterView(Context context) {
        super(context);
        init(context);
    }

    public ShopWelfareFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public List<ShopFilterModel.WelfareGroup> getData() {
        return mData;
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's contents as its children,
        // which is what lets the findViewById on the next line succeed.
        inflater.inflate(R.layout.filter_view_welfare_layout, this);
        welfareArea = (LinearLayout) findViewById(R.id.welfare_area);
        // Registering a listener also makes the view clickable, so taps on it are consumed here.
        setOnClickListener(this);

    }

    public void setData(List<ShopFilterModel.WelfareGroup> data) {
        this.mData = data;
        // Old children are removed first so there is one child per group. Null data leaves the
        // area empty.
        welfareArea.removeAllViews();
        if (mData != null) {

            for (int index = 0; index < mData.size(); index++) {

                ShopWelfareInfoArea welfareInfoArea = new ShopWelfareInfoArea(getContext());
                welfareInfoArea.setParams(mParams);
                welfareInfoArea.setData(mData.get(index));

                welfareArea.addView(welfareInfoArea);
            }
        }

        // The layout animation is attached after the children are added and plays on the next
        // layout pass.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.welfare_animation);
        welfareArea.setLayoutAnimation(controller);
    }

    //获取勾上的id
    public String getSelectParams() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < welfareArea.getChildCount(); i++) {
            ShopWelfareInfoArea view = (ShopWelfareInfoArea) welfareArea.getChildAt(i);

            List<String> ids1 = view.getSelect();
            // Example: children returning ["3", ""] and ["7"] give "3,7". Null lists and empty ids
            // are skipped, so no doubled or leading comma appears.
            if (ids1 != null && ids1.size() > 0) {
                for (int j = 0; j < ids1.size(); j++) {

                    String id = ids1.get(j);
                    if (!TextUtils.isEmpty(id)) {

                        // A separator goes before every entry except the first one.
                        if (ids.length() > 0) {
                            ids.append(",");
                        }
                        ids.append(id);
                    }
                }
            }
        }
        return ids.toString();
    }

    //勾上的点击信息
    public String getSelectClickItem() {
        // The result has the form {"click_info":[{"item":…,"count":"1","group":…}, …]}. With
        // nothing selected it is {"click_info":[]}.
        JSONObject clickItem = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < welfareArea.getChildCount(); i++) {

            ShopWelfareInfoArea view = (ShopWelfareInfoArea) welfareArea.getChildAt(i);

            List<ShopWelfareInfoArea.ClickInfo> list = view.getSelectClickInfo();
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    ShopWelfareInfoArea.ClickInfo clickInfo = list.get(j);
                    // An entry missing either its group or its item is left out of the array.
                    if (!TextUtils.isEmpty(clickInfo.getGroup()) && !TextUtils.isEmpty(clickInfo.getItem())) {

                        try {
                            JSONObject clickItemDetail = new JSONObject();
                            clickItemDetail.put("item", clickInfo.getItem());
                            // The count is always the string "1", once per selected entry, not a
                            // number.
                            clickItemDetail.put("count", "1");
                            clickItemDetail.put("group", clickInfo.getGroup());
                            array.put(clickItemDetail);
                        } catch (Exception e1) {
                            // A failure while building one entry is only printed, and the
                            // remaining entries are still added.
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }
        try {

            clickItem.put("click_info", array);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return clickItem.toString();
    }

    //获取勾上的文字信息
    public String getSelectMsg() {

        // The text from every child is joined the same way as in getSelectParams: comma-separated,
        // with null lists and empty strings skipped.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < welfareArea.getChildCount(); i++) {
            ShopWelfareInfoArea view = (ShopWelfareInfoArea) welfareArea.getChildAt(i);

            List<String> info = view.getSelectMsg();
            if (info != null && info.size() > 0) {
                for (int j = 0; j < info.size(); j++) {

                    String msg = info.get(j);
                    if (!TextUtils.isEmpty(msg)) {

                        if (text.length() > 0) {
                            text.append(",");
                        }
                        text.append(msg);
                    }
                }
            }
        }

        return text.toString();
    }

    public void setParams(ShopListParams params) {
        this.mParams = params;
    }

    public void clear() {
        // Each child resets its own selection, unlike setData, which replaces the children.
        for (int i = 0; i < welfareArea.getChildCount(); i++) {
            ShopWelfareInfoArea view = (ShopWelfareInfoArea) welfareArea.getChildAt(i);
            view.clear();
        }
    }

    @Override
    public void onClick(View v) {
    }
}

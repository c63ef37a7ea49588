/*
 * Binds one keyword suggestion row: the suggested keyword with the typed text highlighted in red,
 * and an approximate result count. A tap first logs a click statistic holding the keyword, the row
 * index and the typed text. It then posts a SEARCH_DISH_SUG_ITEM_CLICK MessageEvent carrying the
 * keyword on the default EventBus.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.ShopDishSuggestModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Description:
 * 搜索联想词 子视图
 */
public class DishSugItemView extends BaseListItemView<ShopDishSuggestModel.DishSugModel> {

    public TextView shopName;
    public TextView resultNum;
    ShopDishSuggestModel.DishSugModel mModel;

    public DishSugItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

   public DishSugItemView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        this.inflate(context, R.layout.listitem_waimai_dishsearch_sug, this);
        shopName = (TextView) findViewById(R.id.shop_name);
        resultNum = (TextView) findViewById(R.id.result_num);
    }

    @Override
    public void setItemModel(final ShopDishSuggestModel.DishSugModel itemModel) {
        mModel = itemModel;
        // The keyword is set plainly first; setHighlight overwrites it with a styled copy when
        // keyWd is non-null.
        shopName.setText(mModel.getKeyword());

        setHighlight();

        // For example, a total of "37" reads "约37个结果".
        resultNum.setText("约" + mModel.getTotal() + "个结果");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Any exception while building or sending the statistic, such as a JSONException
                // from put, is caught and printed, so the event below is still posted.
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject common = new JSONObject();
                    common.put("query", mModel.getKeyword());//query
                    common.put("index", mModel.getPosition());//点击词组位置
                    common.put("search_word", mModel.getKeyWd());//用户输入用于搜索的词
                    jsonObject.put("common", common);
                    StatUtils.sendNewStatistic("searchsugpg.sugwordbtn",
                            StatReferManager.getInstance().getLastReference(),
                            "click", jsonObject.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SEARCH_DISH_SUG_ITEM_CLICK,mModel.getKeyword()));


            }
        });
    }

    /**
     * Colours the first occurrence of keyWd inside keyword. For keyword "牛肉面" and keyWd "牛肉",
     * indexOf gives 0 and the end is 2, so the first two characters turn red. For keyWd "鸡",
     * indexOf returns -1 and the start fails the check, so the text appears unstyled. keyword must
     * be non-null whenever keyWd is.
     */
    private void setHighlight() {
        // -0x10000 is the ARGB int 0xFFFF0000, opaque red.
        int color = -0x10000;
        String hightlightStr = mModel.getKeyWd();
        SpannableStringBuilder style = null;
        if (null==hightlightStr){
            shopName.setText(mModel.getKeyword());
        }else{
            style = new SpannableStringBuilder(mModel.getKeyword());
            int start_dish = mModel.getKeyword().indexOf(hightlightStr);
            int dish_len = mModel.getKeyword().indexOf(hightlightStr);
            int end_dish = dish_len+hightlightStr.length();
            if(start_dish >= 0 && end_dish >=0 && start_dish <= end_dish){
                style.setSpan(new ForegroundColorSpan(color), start_dish, end_dish, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            shopName.setText(style);
        }


    }


}

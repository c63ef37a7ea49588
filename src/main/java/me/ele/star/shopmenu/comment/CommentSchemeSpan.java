/*
 * A clickable span over a keyword in a shop comment. A tap reports a click statistic, then opens
 * the dish detail page when the scheme has an id, or routes the scheme URL otherwise. The span
 * draws its text in a fixed red color.
 */
package me.ele.star.shopmenu.comment;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.network.DiskDetailsLauncher;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.model.ShopCommentModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class CommentSchemeSpan extends ClickableSpan {

    /**
     * Supplies the context and shop id used when the span is tapped.
     */
    private final ShopCommentAdapter adapter;
    private final ShopCommentModel.ShopcommentList.CommentScheme scheme;

    public CommentSchemeSpan(ShopCommentAdapter adapter, ShopCommentModel.ShopcommentList.CommentScheme scheme) {
        this.adapter = adapter;
        this.scheme = scheme;
    }

    @Override
    public void onClick(View widget) {
        StatReporter2.sendStatistic("shopcommentpg.biaoqianbtn", "click");
        // The dish id wins over the URL. When both are empty, the tap only sends the statistic.
        if (!TextUtils.isEmpty(scheme.getId())) {
            DiskDetailsLauncher.openDiskDetails(
                                                adapter.context,
                                                adapter.shopId, scheme.getId());
        } else if (!TextUtils.isEmpty(scheme.getScheme_url())) {
            UrlRouter.route(scheme.getScheme_url(), adapter.context);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Since super is not called, ClickableSpan's default link color and underline are never
        // applied; only this color is set.
        ds.setColor(Color.parseColor("#F0142d"));
    }
}

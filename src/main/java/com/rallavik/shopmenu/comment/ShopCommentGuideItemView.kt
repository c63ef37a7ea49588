/*
 * Fills a guide card, inflated into this RelativeLayout, from a
 * ShopCommentModel.CommentsStrategyBean. The constructor looks up all child views once, and
 * setData can then be called again on the same view to rebind it. Each call replaces the click
 * listeners so they capture the new model. Taps on the title row or photo open expert_url, and
 * taps on the image or its title open article_url. Each tap also sends its own statistic, and the
 * model's type decides whether the video icon or the atlas count shows.
 */
package com.rallavik.shopmenu.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener
import com.facebook.drawee.view.SimpleDraweeView
import com.rallavik.router.web.WebRouter
import com.rallavik.shopmenu.R
import com.rallavik.shopmenu.model.ShopCommentModel

/**
 * 店铺评价攻略单item
 */

class ShopCommentGuideItemView @JvmOverloads constructor(val ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(ctx, attrs, defStyleAttr) {
    /**
     * One instance is shared by the four clickable views that setData wires up.
     */
    private val touchListener: AlphaOnTouchListener
    private var titleLayout: RelativeLayout
    private var userPhoto: SimpleDraweeView
    private var userName: TextView
    private var userDescription: TextView
    private var image: SimpleDraweeView
    private var imageTitle: TextView
    private var videoIcon: ImageView
    private var atlasNum: TextView

    init {
        touchListener = AlphaOnTouchListener()
        // Inflation must come before the findViewById calls, because the child views exist only
        // after the layout is attached to this view.
        inflate(ctx, R.layout.shop_comment_guide_item, this)
        titleLayout = findViewById(R.id.comment_title_layout)
        userPhoto = findViewById(R.id.comment_user_photo)
        userName = findViewById(R.id.comment_user_name)
        userDescription = findViewById(R.id.comment_user_description)
        image = findViewById(R.id.comment_image)
        imageTitle = findViewById(R.id.comment_image_title)
        videoIcon = findViewById(R.id.comment_article_video_icon)
        atlasNum = findViewById(R.id.comment_article_atlas_num)
        // Caps the user name at the screen width less Utils.dip2px(ctx, 150f). For example, a
        // screen of 1080 with a result of 450 leaves 630.
        val maxWidth = Utils.getScreenWidth(ctx) - Utils.dip2px(ctx, 150f)
        userName.maxWidth = maxWidth
    }

    companion object {
        /**
         * Matched against model.type as strings, so a numeric or unknown value matches none of
         * them.
         */
        const val TYPE_ONE = "1"
        const val TYPE_TWO = "2"
        const val TYPE_THREE = "3"
    }

    fun setData(model: ShopCommentModel.CommentsStrategyBean) {
        FrescoUtils.displaySimpleDraweeView(model.theme_logo, userPhoto)
        userName.text = model.theme_name
        userDescription.text = model.theme_remark
        imageTitle.text = model.title
        image.setImageURI(Utils.convertURLNew(model.image, 1080, 480))
        // Both author views repeat the same handler, so a change to the target URL or statistic
        // key must be made in both places.
        titleLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                WebRouter.openUrl(model.expert_url, ctx)
                StatUtils.sendStatistic("shopcommentpg.guidauthor", "click")
            }
        })
        userPhoto.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                WebRouter.openUrl(model.expert_url, ctx)
                StatUtils.sendStatistic("shopcommentpg.guidauthor", "click")
            }
        })
        image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                WebRouter.openUrl(model.article_url, ctx)
                StatUtils.sendStatistic("shopcommentpg.guidarticle", "click")
            }
        })
        imageTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                WebRouter.openUrl(model.article_url, ctx)
                StatUtils.sendStatistic("shopcommentpg.guidarticle", "click")
            }
        })
        titleLayout.setOnTouchListener(touchListener)
        userPhoto.setOnTouchListener(touchListener)
        image.setOnTouchListener(touchListener)
        imageTitle.setOnTouchListener(touchListener)
        // If the type matches none of the constants, neither visibility is touched. The view then
        // keeps what the layout or an earlier setData call left.
        when (model.type) {
            TYPE_ONE -> {
                videoIcon.setVisibility(View.GONE)
                atlasNum.setVisibility(View.GONE)
            }
            TYPE_TWO -> {
                videoIcon.setVisibility(View.GONE)
                atlasNum.setVisibility(View.VISIBLE)
                // The count is formatted into the resource string, so that string needs a
                // placeholder that accepts atlas_num's type.
                atlasNum.setText(String.format(getResources().getString(
                        R.string.shop_comment_album_atlas_num),
                        model.atlas_num))
            }
            TYPE_THREE -> {
                videoIcon.setVisibility(View.VISIBLE)
                atlasNum.setVisibility(View.GONE)
            }
        }
    }
}

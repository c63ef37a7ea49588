/*
 * A list item that shows one expert with one article, built from a
 * ShopCommentModel.CommentsStrategyBean. The init block inflates the layout and looks up the child
 * views once. Each setData call then fills the texts and images and binds the click handlers.
 * Clicks on the expert header or photo open expert_url, and clicks on the article image or title
 * open article_url; each click also sends a statistic. model.type, matched against the companion
 * constants, picks which corner badge is visible.
 */
package com.baidu.lbs.waimai.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.lbs.waimai.R
import com.baidu.lbs.waimai.model.ShopCommentModel
import com.baidu.lbs.waimai.util.Utils
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader
import com.baidu.waimai.comuilib.widget.AnyShapeImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.rallavik.router.web.WebRouter
import gpt.TouchFeedbackListener

/**
 * 评价页面攻略评论专家和文章展示view
 */
class ShopCommentGuideItemView(val ctx: Context, attrs: AttributeSet?, defStyle: Int) : RelativeLayout(ctx, attrs, defStyle) {
    /**
     * One TouchFeedbackListener instance is shared by all four clickable views that setData wires
     * up.
     */
    private val touchListener = TouchFeedbackListener()
    /**
     * 专家详情入口
     */
    private val titleLayout: RelativeLayout
    /**
     * 专家头像
     */
    private val userPhoto: AnyShapeImageView
    /**
     * 专家姓名
     */
    private val userName: TextView
    /**
     * 专家简介
     */
    private val userDescription: TextView
    /**
     * 文章配图
     */
    private val image: SimpleDraweeView
    /**
     * 文章标题
     */
    private val imageTitle: TextView
    /**
     * 文章视频标识icon
     */
    private val videoIcon: ImageView
    /**
     * 文章图集图片总数
     */
    private val atlasNum: TextView

    /**
     * The layout must be inflated into this view before the findViewById lookups, or they have
     * nothing to find.
     */
    init {
        View.inflate(ctx, R.layout.shop_comment_guide_item, this)
        titleLayout = findViewById(R.id.comment_title_layout) as RelativeLayout
        userPhoto = findViewById(R.id.comment_user_photo) as AnyShapeImageView
        userName = findViewById(R.id.comment_user_name) as TextView
        userDescription = findViewById(R.id.comment_user_description) as TextView
        image = findViewById(R.id.comment_image) as SimpleDraweeView
        imageTitle = findViewById(R.id.comment_image_title) as TextView
        videoIcon = findViewById(R.id.comment_article_video_icon) as ImageView
        atlasNum = findViewById(R.id.comment_article_atlas_num) as TextView
        // The name width is capped at the screen width minus Utils.dipToPx(ctx, 150f), so a long
        // name cannot push past that space.
        userName.maxWidth = Utils.getScreenWidth(ctx) - Utils.dipToPx(ctx, 150f)
    }

    /**
     * Both shorter constructors chain into the primary one, which passes defStyle 0 when none is
     * given.
     */
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    constructor(ctx: Context) : this(ctx, null)

    /**
     * 设置数据
     *
     * @param model 专家、文章数据
     */
    fun setData(model: ShopCommentModel.CommentsStrategyBean) {
        // 专家信息
        ImageLoader.displayImage(model.theme_logo, userPhoto)
        userName.text = model.theme_name
        userDescription.text = model.theme_remark
        // 文章信息
        imageTitle.text = model.title
        // The image is loaded from the URL Utils.buildThumbnailUrl returns for model.image with
        // the arguments 1080 and 480.
        image.setImageURI(Uri.parse(Utils.buildThumbnailUrl(model.image, 1080, 480)))
        // 点击事件
        val expertClick = OnClickListener {
            WebRouter.open(model.expert_url, ctx)
            StatUtils.sendStatistic("shopcommentpg.guidauthor", "click")
        }
        val articleClick = OnClickListener {
            WebRouter.open(model.article_url, ctx)
            StatUtils.sendStatistic("shopcommentpg.guidarticle", "click")
        }
        // The header and photo share expertClick, and the image and title share articleClick, so
        // each pair opens the same URL and sends the same statistic key.
        titleLayout.setOnClickListener(expertClick)
        userPhoto.setOnClickListener(expertClick)
        image.setOnClickListener(articleClick)
        imageTitle.setOnClickListener(articleClick)

        titleLayout.setOnTouchListener(touchListener)
        userPhoto.setOnTouchListener(touchListener)
        image.setOnTouchListener(touchListener)
        imageTitle.setOnTouchListener(touchListener)

        //视频或图集角标
        when (model.type ?: return) {
            ShopCommentGuideItemView.ARTICLE_TYPE_IMAGE -> {
                videoIcon.visibility = GONE
                atlasNum.visibility = GONE
            }
            ShopCommentGuideItemView.ARTICLE_TYPE_ALBUM -> {
                videoIcon.visibility = GONE
                atlasNum.visibility = VISIBLE
                val totalAlbum = resources.getString(R.string.shop_comment_album_atlas_num)
                // The album count goes into the shop_comment_album_atlas_num format string through
                // String.format.
                atlasNum.text = String.format(totalAlbum, model.atlas_num)
            }
            ShopCommentGuideItemView.ARTICLE_TYPE_VIDEO -> {
                videoIcon.visibility = VISIBLE
                atlasNum.visibility = GONE
            }
            else -> return
        }
    }

    /**
     * These are strings because model.type is compared against them directly in setData's when.
     */
    companion object {
        const val ARTICLE_TYPE_IMAGE = "1"
        const val ARTICLE_TYPE_ALBUM = "2"
        const val ARTICLE_TYPE_VIDEO = "3"
    }
}

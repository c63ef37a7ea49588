/*
 * Custom RelativeLayout row that shows one guide entry of a shop comment: the author's avatar,
 * name and remark, and an article image with its title. The constructor inflates the layout and
 * looks up every child view, so setData must come after construction. setData fills the views from
 * a CommentsStrategyBean and replaces the click handlers. The header and avatar open the author
 * URL, while the image and title open the article URL, and each click also sends a statistics
 * event. The model's type decides whether the video icon or the atlas count is visible.
 */
package me.ele.star.shopmenu.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import app.network.PressAlphaTouchListener
import me.ele.star.router.web.UrlRouter
import me.ele.star.shopmenu.ShopMenuResources
import me.ele.star.shopmenu.model.ShopCommentModel
import me.ele.star.waimaihostutils.stat.StatReporter2
import me.ele.star.waimaihostutils.utils.ImageLoader2
import me.ele.star.waimaihostutils.utils.Utils

class ShopCommentGuideItemView : RelativeLayout {

    // Values of CommentsStrategyBean.type
    companion object {
        const val TYPE_ARTICLE = "1"
        const val TYPE_ATLAS = "2"
        const val TYPE_VIDEO = "3"
    }

    /**
     * The constructor's context, kept for inflating, sizing and URL routing.
     */
    val hostContext: Context
    /**
     * One listener instance is shared by all four clickable views.
     */
    private val touchListener = PressAlphaTouchListener()

    private lateinit var titleLayout: RelativeLayout
    private lateinit var userPhoto: SimpleDraweeView
    private lateinit var userName: TextView
    private lateinit var userDescription: TextView
    private lateinit var commentImage: SimpleDraweeView
    private lateinit var imageTitle: TextView
    private lateinit var videoIcon: ImageView
    private lateinit var atlasNum: TextView

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        hostContext = context
        View.inflate(hostContext, ShopMenuResources.LayoutRes2.shop_comment_guide_item, this)
        titleLayout = findViewById(ShopMenuResources.IdRes2.comment_title_layout) as RelativeLayout
        userPhoto = findViewById(ShopMenuResources.IdRes2.comment_user_photo) as SimpleDraweeView
        userName = findViewById(ShopMenuResources.IdRes2.comment_user_name) as TextView
        userDescription = findViewById(ShopMenuResources.IdRes2.comment_user_description) as TextView
        commentImage = findViewById(ShopMenuResources.IdRes2.comment_image) as SimpleDraweeView
        imageTitle = findViewById(ShopMenuResources.IdRes2.comment_image_title) as TextView
        videoIcon = findViewById(ShopMenuResources.IdRes2.comment_article_video_icon) as ImageView
        atlasNum = findViewById(ShopMenuResources.IdRes2.comment_article_atlas_num) as TextView

        // Caps the name width at the screen width minus 150dp. For example, if dip2px turns 150f
        // into 450px on a 1080px screen, the name gets at most 630px.
        userName.maxWidth = Utils.getScreenWidth(hostContext) - Utils.dip2px(hostContext, 150f)
    }

    /**
     * Can be called again with another model. setOnClickListener replaces the earlier handlers, so
     * each click uses the URLs from the latest model.
     */
    fun setData(model: ShopCommentModel.CommentsStrategyBean) {
        ImageLoader2.displayImage(model.theme_logo, userPhoto)
        userName.text = model.theme_name
        userDescription.text = model.theme_remark
        imageTitle.text = model.title
        // The image URL passes through Utils.resizeImageUrl with 1080 by 480 before it is loaded.
        commentImage.setImageURI(Utils.resizeImageUrl(model.image, 1080, 480))

        titleLayout.setOnClickListener {
            UrlRouter.route(model.expert_url, hostContext)
            StatReporter2.sendStatistic("shopcommentpg.guidauthor", "click")
        }
        userPhoto.setOnClickListener {
            UrlRouter.route(model.expert_url, hostContext)
            StatReporter2.sendStatistic("shopcommentpg.guidauthor", "click")
        }
        commentImage.setOnClickListener {
            UrlRouter.route(model.article_url, hostContext)
            StatReporter2.sendStatistic("shopcommentpg.guidarticle", "click")
        }
        imageTitle.setOnClickListener {
            UrlRouter.route(model.article_url, hostContext)
            StatReporter2.sendStatistic("shopcommentpg.guidarticle", "click")
        }
        titleLayout.setOnTouchListener(touchListener)
        userPhoto.setOnTouchListener(touchListener)
        commentImage.setOnTouchListener(touchListener)
        imageTitle.setOnTouchListener(touchListener)

        // The when has no else branch. Any other type, including null, leaves the icon and count
        // visibility as the last call or the layout left it.
        when (model.type) {
            TYPE_ARTICLE -> {
                videoIcon.visibility = View.GONE
                atlasNum.visibility = View.GONE
            }
            TYPE_ATLAS -> {
                videoIcon.visibility = View.GONE
                atlasNum.visibility = View.VISIBLE
                // Puts atlas_num into the album-count string resource.
                atlasNum.text = String.format(resources.getString(ShopMenuResources.ShopMenuStringResources.shop_comment_album_atlas_num), model.atlas_num)
            }
            TYPE_VIDEO -> {
                videoIcon.visibility = View.VISIBLE
                atlasNum.visibility = View.GONE
            }
        }
    }

}

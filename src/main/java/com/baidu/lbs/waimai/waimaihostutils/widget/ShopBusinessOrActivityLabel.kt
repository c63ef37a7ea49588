/*
 * Shows a small shop label that is either a remote image or a text tag with optional extra info,
 * inflated from one layout. setShopMarkInfo hides the text group, shows the image view and loads
 * the URL through Fresco. Once the final image arrives, a listener sizes the view to the image's
 * aspect ratio, capped so it fits the screen width. setNonBusinessData does the reverse: it hides
 * the image, shows the text group and picks its text and background from a status code. Both
 * methods toggle the same two views, so the last call that passes its guard decides what is
 * visible.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.lbs.waimai.waimaihostutils.R
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

open class ShopBusinessOrActivityLabel : RelativeLayout {
    /**
     * Non-null and assigned in the three-argument constructor, which the other constructors reach.
     * The image listener later uses it for the window service and dp conversion, and the status
     * method uses it for drawables.
     */
    var mContext: Context
    var attrs: AttributeSet? = null
    var defStyleAttr: Int = 0

    /**
     * Chains with null attributes and style 0, so every construction path inflates the same
     * layout.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        this.attrs = attrs
        this.defStyleAttr = defStyleAttr
        // Attaches the layout's children to this view. Every findViewById call below relies on the
        // ids in that layout.
        View.inflate(mContext, R.layout.shop_business_status_label_layout, this)

    }


    //门店标签
    fun setShopMarkInfo(url: String?) {
        // A null or empty URL returns with no change, so the previous visibility and image stay as
        // they were.
        if (!TextUtils.isEmpty(url)) {
            findViewById<LinearLayout>(R.id.predetermine_label_layout)
                    .visibility = View.GONE
            findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame)
                    .visibility = View.VISIBLE

            // Only the final image triggers resizing. Intermediate results and failures are
            // ignored, so after a failure the image view stays visible with no size update.
            val dralistener = object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?,
                                             animatable: Animatable?) {
                    if (imageInfo != null) {
                        // 判断宽高比例
                        val img_width = imageInfo.width.toFloat()
                        val img_height = imageInfo.height.toFloat()
                        if (findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame) != null) {
                            // Width over height, for example 120x17 gives about 7.06.
                            val rate = img_width / img_height
                            var mrate = rate
                            val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            val dm = DisplayMetrics()
                            if (windowManager.defaultDisplay != null) {
                                windowManager.defaultDisplay.getMetrics(dm)
                                // The widest allowed ratio is the screen width minus 100dp,
                                // divided by the 17dp label height. For example, if the dp
                                // conversions give 300 and 51 pixels on a 1080-pixel-wide screen,
                                // the cap is (1080-300)/51 ≈ 15.3, so a 200x10 image (ratio 20) is
                                // clamped to 15.3.
                                val screen_rate = (dm.widthPixels - Utils.dip2px(mContext, 100f)).toFloat() / Utils.dip2px(mContext, 17f).toFloat()
                                if (rate > screen_rate) {
                                    mrate = screen_rate
                                }
                            }
                            // On KitKat and later the drawee derives its width from the fixed
                            // height and aspectRatio. Older releases get an explicit pixel width
                            // instead.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) { // kitkat
                                findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).aspectRatio = mrate
                            } else {
                                val params = findViewById<SimpleDraweeView>(
                                        R.id.waimai_shoplist_adapter_item_shop_icon_frame)
                                        .layoutParams as RelativeLayout.LayoutParams
                                // The ratio is multiplied by the 17dp height and the product is
                                // rounded to whole pixels.
                                params.width = (mrate * Utils.dip2px(mContext, 17f) + 0.5).toInt()
                                findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).layoutParams = params
                            }
                        }
                    }
                }

                override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {

                }

                override fun onFailure(id: String?, throwable: Throwable?) {

                }
            }

            // Progressive rendering lets a partially downloaded image appear before the final one
            // arrives.
            val request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .build()
            // Passing the view's current controller lets Fresco reuse it instead of building a new
            // one for each call.
            val controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).controller)
                    .setControllerListener(dralistener)
                    .build()
            findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).controller = controller
        }
    }

    //未营业状态
    fun setNonBusinessData(statusCode: String, businessTime: String?) {
        // Status "3" leaves the label untouched, so whatever was shown before stays visible.
        if ("3" != statusCode) {
            findViewById<LinearLayout>(R.id.predetermine_label_layout).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).visibility = View.GONE
            // "2" and "5" share one fixed label text. Every other code except "3" falls to the
            // else branch with a different text.
            if ("2" == statusCode || "5" == statusCode) {
                findViewById<TextView>(R.id.predetermine_label_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.predetermine_label_name).text = "预订中"
                // A non-empty time is shown in the info view, and the name uses a background meant
                // to sit beside it. Without a time, the info view is hidden and the name gets a
                // standalone background.
                if (businessTime != null && businessTime.length > 0) { //设置营业时间
                    findViewById<TextView>(R.id.predetermine_label_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.predetermine_label_info).text = businessTime
                    // The two-argument getDrawable with a theme exists only from Lollipop on, so
                    // older releases call the one-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { // lolipolp
                        findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.predetermine_label_name_bg, null)
                    } else {
                        findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.predetermine_label_name_bg)
                    }
                } else { //设置预定为实际的title
                    findViewById<TextView>(R.id.predetermine_label_info).visibility = View.GONE
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { // lolipolp
                        findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.predetermine_label_only_name_bg, null)
                    } else {
                        findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.predetermine_label_only_name_bg)
                    }
                }
            } else {
                findViewById<TextView>(R.id.predetermine_label_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.predetermine_label_name).text = "休息中"
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { // lolipolp
                    findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.stop_business_label_bg, null)
                } else {
                    findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.stop_business_label_bg)
                }
                // Other codes never show the info text, even if businessTime is set.
                findViewById<TextView>(R.id.predetermine_label_info).visibility = View.GONE
            }
        }
    }
}

/*
 * Shows one of two contents inside a shop label: a remote mark image loaded through Fresco, or a
 * text status label for shops that are not open normally. setShopMarkInfo hides the label layout
 * and shows the image view. setNonBusinessData does the reverse, so whichever method ran last
 * decides what is visible. Both methods return without touching anything on an empty URL or on
 * status "3", which leaves the earlier state on screen. Once an image finishes loading,
 * ImageLoadListener resizes the image view to the image's aspect ratio, capped to fit the screen
 * width.
 */
package me.ele.star.waimaihostutils.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.baidu.lbs.waimai.R
import me.ele.star.waimaihostutils.utils.Utils

class ShopBusinessOrActivityLabel constructor(var mContext: Context, var attrs: AttributeSet? = null, var defStyleAttr: Int = 0) : RelativeLayout(mContext, attrs, defStyleAttr) {

    init {
        // Inflating with this view as the root attaches the layout's children here, and every
        // findViewById call in the class relies on that.
        inflate(mContext, R.layout.shop_business_status_label_layout, this)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun setShopMarkInfo(shopMarkUrl: String?) {
        // A null or empty URL changes nothing, so a recycled view keeps whatever it showed before.
        if (!TextUtils.isEmpty(shopMarkUrl)) {
            findViewById<LinearLayout>(R.id.predetermine_label_layout).visibility = View.GONE
            findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).visibility = View.VISIBLE
            val controllerListener = ImageLoadListener()
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shopMarkUrl))
                    .setProgressiveRenderingEnabled(true).build()
            val controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).controller)
                    .setControllerListener(controllerListener).build()
            findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).controller = controller
        }
    }

    fun setNonBusinessData(statusCode: String, waitInfo: String?) {
        // Status "3" leaves both the image and the label in their previous state.
        if ("3" != statusCode) {
            findViewById<LinearLayout>(R.id.predetermine_label_layout).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).visibility = View.GONE
            // Codes "2" and "5" show the booking text, and any other code except "3" shows the
            // resting text.
            if ("2" == statusCode || "5" == statusCode) {
                findViewById<TextView>(R.id.predetermine_label_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.predetermine_label_name).text = "预订中"
                // With no wait info, the info view is hidden and the name gets the standalone
                // background. Otherwise the name gets a different background that pairs with the
                // visible info text.
                if (waitInfo == null || waitInfo.isEmpty()) {
                    findViewById<TextView>(R.id.predetermine_label_info).visibility = View.GONE
                    // API 21 and later use the theme-aware getDrawable overload, and older
                    // versions fall back to the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.predetermine_label_only_name_bg, null)
                    } else {
                        findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.predetermine_label_only_name_bg)
                    }
                } else {
                    findViewById<TextView>(R.id.predetermine_label_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.predetermine_label_info).text = waitInfo
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.predetermine_label_name_bg, null)
                    } else {
                        findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.predetermine_label_name_bg)
                    }
                }
            } else {
                findViewById<TextView>(R.id.predetermine_label_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.predetermine_label_name).text = "休息中"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.stop_business_label_bg, null)
                } else {
                    findViewById<TextView>(R.id.predetermine_label_name).background = mContext.resources.getDrawable(R.drawable.stop_business_label_bg)
                }
                // The info view is hidden here so that wait text from an earlier booking state
                // does not remain visible.
                findViewById<TextView>(R.id.predetermine_label_info).visibility = View.GONE
            }
        }
    }

    inner class ImageLoadListener : BaseControllerListener<ImageInfo>() {
        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
        }

        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            //在onFinalImageSet的回调中调整SimpleDraweeView的宽高比
            if (imageInfo != null) {
                val width = imageInfo.width.toFloat()
                val height = imageInfo.height.toFloat()
                // If the image view cannot be found, the loaded image is left unsized.
                if (this@ShopBusinessOrActivityLabel.findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame) == null) {
                    return
                }
                var aspectRatio = width / height
                val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                if (wm.defaultDisplay != null) {
                    wm.defaultDisplay.getMetrics(displayMetrics)
                    // 宽高比不超过屏幕宽度减去100dp后按17dp高度可容纳的比例
                    val maxRatio = (displayMetrics.widthPixels - Utils.dip2px(mContext, 100F)).toFloat() / Utils.dip2px(mContext, 17F).toFloat()
                    // When no display is available, the cap is skipped and the raw image ratio is
                    // used.
                    aspectRatio = if (aspectRatio > maxRatio) maxRatio else aspectRatio
                }

                // On KitKat and later, the drawee derives its size from the aspect ratio. On older
                // versions, the width is computed directly from a 17dp height, and the +0.5 rounds
                // the result: 15.29 × 51 gives about 780px.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this@ShopBusinessOrActivityLabel.findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).aspectRatio = aspectRatio
                } else {
                    val params = this@ShopBusinessOrActivityLabel.findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).layoutParams as RelativeLayout.LayoutParams
                    params.width = (aspectRatio * Utils.dip2px(mContext, 17F) + 0.5).toInt()
                    this@ShopBusinessOrActivityLabel.findViewById<SimpleDraweeView>(R.id.waimai_shoplist_adapter_item_shop_icon_frame).layoutParams = params
                }
            }
        }

        /**
         * Load failures are ignored, so the view keeps its previous size and image.
         */
        override fun onFailure(id: String?, throwable: Throwable?) {}
    }
}

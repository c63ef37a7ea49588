/*
 * About screen that shows the app version and closes when the back button is pressed. Its layout
 * is inflated by createView during the base onCreate, so the view lookups here must come after
 * super.onCreate. Long-pressing the logo and the version text each sets a flag. Once both are set,
 * in either order, a web page opens through WebRouterHelper and both flags reset, so both
 * long-presses are needed again.
 */
package com.baidu.lbs.waimai.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.baidu.lbs.waimai.BaseKActivity
import com.baidu.lbs.waimai.R
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils
import com.rallavik.router.web.WebRouterHelper

import org.jetbrains.anko.AnkoContext

class AboutActivity : BaseKActivity() {

    private lateinit var backButton: ImageButton

    private lateinit var launcherImage: ImageView

    private lateinit var version: TextView

    /**
     * Each flag stays set until both are true, so pressing the same view twice does not unlock the
     * page.
     */
    private var isLogoClicked = false
    private var isVersionClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backButton = findViewById(R.id.back) as ImageButton
        launcherImage = findViewById(R.id.about_logo) as ImageView
        version = findViewById(R.id.version) as TextView
        version.setText("示例外卖Android版_v" + CommonUtils.getVersionName(this))
        // This private setupWindow is separate from BaseKActivity's private method of the same
        // name and only wires the listeners; the base version still runs in onStart.
        setupWindow()
    }

    private fun setupWindow() {
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        launcherImage.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                isLogoClicked = true
                openDebugPageIfUnlocked()
                // Returning true consumes the long press, so no click is also delivered.
                return true
            }
        })

        version.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                isVersionClicked = true
                openDebugPageIfUnlocked()
                return true
            }
        })
    }

    // Opens the bridge test page once both the logo and the version text have been long-pressed
    private fun openDebugPageIfUnlocked() {
        if (isLogoClicked && isVersionClicked) {
            WebRouterHelper.openUrl(this, "http://203.0.113.10:8090/wmjsbridge/jsbridge.html")
            isLogoClicked = false
            isVersionClicked = false
        }
    }

    override fun createView(ui: AnkoContext<Context>): View {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent, the root element's layout attributes are not applied here;
        // setContentView in the base onCreate attaches the view.
        val aboutView = inflater.inflate(R.layout.gw_setting_about, null)
        return aboutView
    }

    /**
     * Returns null, which BaseKActivity passes unchanged to StatReferManager on each resume.
     */
    override fun getCurrentReference(): String? {
        return null
    }
}

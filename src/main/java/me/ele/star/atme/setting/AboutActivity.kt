/*
 * Shows the About screen: onCreate binds five views, writes the version text and hides two extra
 * buttons, then initStatusBar attaches the listeners. The logo and the version text share two
 * long-press flags, and openJsBridgeIfReady routes to the JS bridge page only once both flags are
 * set. A tap counter on the version text runs only after the logo has been long-pressed. Each
 * method first asks InstantFixClassMap for a change object under its own number pair and, if one
 * is returned, forwards the call to it and skips its own body.
 */
package me.ele.star.atme.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.android.tools.fd.runtime.IncrementalChange
import com.android.tools.fd.runtime.InstantFixClassMap
import me.ele.instantfix.InstantFix
import me.ele.star.atme.AtmeResource
import me.ele.star.router.web.UrlRouter
import me.ele.star.waimaihostutils.utils.ClickThrottle
import me.ele.star.waimaihostutils.utils.CommonUtils
import org.jetbrains.anko.AnkoContext

class AboutActivity : BaseKActivity() {
    /**
     * Bound in onCreate; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backButton: ImageButton
    lateinit var launcherImage: ImageView
    lateinit var version: TextView
    lateinit var jumpNetConfig: Button
    lateinit var instant_fix: Button

    /**
     * Set by the two long-press listeners and cleared together by openJsBridgeIfReady once both
     * are true.
     */
    var launcherLongPressed = false
    var versionLongPressed = false

    /**
     * Time in milliseconds of the last version tap that got past the throttle, and the count of
     * consecutive taps no more than 650 ms apart.
     */
    var lastClickTime = 0L
    var clickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        val change: IncrementalChange? = InstantFixClassMap.get(1748, 10658)
        if (change != null) {
            change.`_access$dispatch`(10658, this, savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        // Each cast throws if the id is missing or names a view of another type.
        backButton = findViewById(AtmeResource.id.back) as ImageButton
        launcherImage = findViewById(AtmeResource.id.about_logo) as ImageView
        version = findViewById(AtmeResource.id.version) as TextView
        jumpNetConfig = findViewById(AtmeResource.id.jump_net_config) as Button
        instant_fix = findViewById(AtmeResource.id.instant_fix) as Button

        // The shown text is the fixed prefix followed by whatever CommonUtils.getVersionName
        // returns.
        version.setText("示例应用Android版_v" + CommonUtils.getVersionName(this))

        // Both buttons start out hidden, so their click listeners can only fire once the views are
        // made visible.
        jumpNetConfig.setVisibility(View.GONE)
        instant_fix.setVisibility(View.GONE)

        initStatusBar()
    }

    private fun initStatusBar() {
        val change: IncrementalChange? = InstantFixClassMap.get(1748, 10659)
        if (change != null) {
            change.`_access$dispatch`(10659, this)
            return
        }
        // Back closes the screen with finish, unless ClickThrottle.isFastClick reports the tap as
        // too fast.
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val change: IncrementalChange? = InstantFixClassMap.get(1742, 10646)
                if (change != null) {
                    change.`_access$dispatch`(10646, this, v)
                    return
                }
                if (ClickThrottle.isFastClick(v)) {
                    return
                }
                finish()
            }
        })

        if ("release".equals("waimai", true) || "debug".equals("waimai", true)) {
            jumpNetConfig.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val change: IncrementalChange? = InstantFixClassMap.get(1743, 10648)
                    if (change != null) {
                        change.`_access$dispatch`(10648, this, v)
                        return
                    }
                    if (ClickThrottle.isFastClick(v)) {
                        return
                    }

                    val intent = Intent(this@AboutActivity, TestConfigActivity::class.java)
                    this@AboutActivity.startActivity(intent)
                }
            })
        }

        launcherImage.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val change: IncrementalChange? = InstantFixClassMap.get(1744, 10650)
                if (change != null) {
                    return change.`_access$dispatch`(10650, this, v) as Boolean
                }
                // Returning true consumes the long press, so Android does not also deliver a click
                // for it.
                launcherLongPressed = true
                openJsBridgeIfReady()
                return true
            }
        })

        // After a long press on the logo, ten quick taps on the version text reveal the hidden buttons
        versionText@ version.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val change: IncrementalChange? = InstantFixClassMap.get(1745, 10652)
                if (change != null) {
                    change.`_access$dispatch`(10652, this, v)
                    return
                }
                if (ClickThrottle.isFastClick(v)) {
                    return
                }

                if ("debug".equals("waimai", true)) {
                    return
                }

                val time = System.currentTimeMillis()
                if (launcherLongPressed) {
                    // A tap counts only when it follows the previous one within 650 ms; a longer
                    // gap resets the count to zero. For taps at 0, 500 and 1300 ms, the second
                    // makes clickCount 1 and the third, 800 ms later, resets it.
                    if (time - lastClickTime <= 650) {
                        // clickCount keeps growing past ten, so the equality check fires once per
                        // run until a slow tap resets it.
                        clickCount++
                        if (10 == clickCount) {
                            if ("release".equals("waimai", true)) {
                                jumpNetConfig.setVisibility(View.VISIBLE)
                                instant_fix.setVisibility(View.VISIBLE)
                            }
                        }
                    } else {
                        clickCount = 0
                    }
                }

                // Updated on every tap that passes the throttle, even before the logo is
                // long-pressed, so the first tap after the long press is timed against an earlier
                // tap.
                lastClickTime = time
            }

        })

        version.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val change: IncrementalChange? = InstantFixClassMap.get(1746, 10654)
                if (change != null) {
                    return change.`_access$dispatch`(10654, this, v) as Boolean
                }
                // The order of the two long presses does not matter; whichever comes second
                // triggers the route.
                versionLongPressed = true
                openJsBridgeIfReady()
                return true
            }
        })

        instant_fix.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val change: IncrementalChange? = InstantFixClassMap.get(1747, 10656)
                if (change != null) {
                    change.`_access$dispatch`(10656, this, v)
                    return
                }
                if (ClickThrottle.isFastClick(v)) {
                    return
                }

                InstantFix.startPatchTestActivity(baseContext)
            }
        })
    }

    // Opens the JS bridge page once both the logo and the version text have been long-pressed
    private fun openJsBridgeIfReady() {
        val change: IncrementalChange? = InstantFixClassMap.get(1748, 10660)
        if (change != null) {
            change.`_access$dispatch`(10660, this)
            return
        }
        // Both flags are cleared after routing, so opening the page again needs a fresh long press
        // on each view.
        if (launcherLongPressed && versionLongPressed) {
            UrlRouter.route("http://203.0.113.10:8090/wmjsbridge/jsbridge.html", this)
            launcherLongPressed = false;
            versionLongPressed = false;
        }
    }

    override fun createView(ui: AnkoContext<Context>): View {
        val change: IncrementalChange? = InstantFixClassMap.get(1748, 10661)
        if (change != null) {
            return change.`_access$dispatch`(10661, this, ui) as android.view.View
        }
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied as layout params here.
        return (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(AtmeResource.layout.gw_setting_about, null)
    }

    override fun getStatPageName(): String? {
        val change: IncrementalChange? = InstantFixClassMap.get(1748, 10662)
        if (change != null) {
            return change.`_access$dispatch`(10662, this) as String?
        }
        return null
    }
}

/*
 * Shows the about screen with the app version and three hidden debug switches, each mirrored to a
 * boolean in the system shared preferences. onCreate reads each stored flag to set its switch and
 * label, hides all three rows, then attaches the listeners. Because the listeners are attached
 * after the initial isChecked assignments, loading the stored state writes nothing back.
 * Long-pressing both the logo and the version opens a JS bridge test page. A logo long press also
 * arms the rapid-tap counter on the version that reveals the rows.
 */
package com.rallavik.baidu.atme.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.baidu.lbs.waimai.waimaihostutils.manager.SharedPrefManager
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils
import com.rallavik.baidu.atme.AtmeResources
import com.rallavik.router.web.WebRouter

import org.jetbrains.anko.AnkoContext

class AboutActivity : BaseKActivity() {

    private lateinit var backButton: ImageButton
    private lateinit var launcherImage: ImageView
    private lateinit var version: TextView
    private lateinit var openHttpsLayout: LinearLayout
    private lateinit var openHttpsTextView: TextView
    private lateinit var openHttpsButton: Switch
    private lateinit var openConfigurationMaidianLayout: LinearLayout
    private lateinit var openConfigurationTextView: TextView
    private lateinit var openConfigurationButton: Switch
    private lateinit var envSwitchLayout: LinearLayout
    private lateinit var envSwitchTextView: TextView
    private lateinit var envSwitchButton: Switch
    /**
     * Set by a logo long press. Version taps count only while it is set, and the JS bridge page
     * opens only when it and the version flag are both set. It is cleared once that page opens.
     */
    private var ifActivityLongPressed = false
    private var ifVersionLongPressed = false
    private var httpsFlag = false
    private var configurationButtonFlag = false
    private var envSwitchButtonFlag = false
    /**
     * Time of the previous version tap in epoch milliseconds. It starts at 0, so the very first
     * tap always counts as slow.
     */
    private var lastClickTime: Long = 0
    /**
     * Length of the current run of version taps spaced at most 200 ms apart. Any slower tap resets
     * it to 0, and revealing the rows does not reset it.
     */
    private var count = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate inflates and sets the content view through createView, so every
        // findViewById below depends on running after it.
        super.onCreate(savedInstanceState)
        backButton = findViewById(AtmeResources.Id.back) as ImageButton
        launcherImage = findViewById(AtmeResources.Id.about_logo) as ImageView
        version = findViewById(AtmeResources.Id.version) as TextView
        openHttpsLayout = findViewById(AtmeResources.Id.open_https_layout) as LinearLayout
        openHttpsTextView = findViewById(AtmeResources.Id.open_https_tv) as TextView
        openHttpsButton = findViewById(AtmeResources.Id.open_https_button) as Switch
        // Defaults to false when the key was never saved. The switch's change listener writes the
        // same key.
        httpsFlag = SharedPrefManager.getBoolean(SharedPrefManager.getSystemSharedPref(this),
                "key_allow_capture_package", false)
        openHttpsButton.isChecked = httpsFlag
        if (httpsFlag) {
            openHttpsTextView.text = "Https抓包功能已开启"
            // Only the text for the current state is set here, so the other state keeps its
            // default text.
            openHttpsButton.setTextOn("on")
        } else {
            openHttpsTextView.text = "Https抓包功能已关闭"
            openHttpsButton.setTextOff("off")
        }

        openConfigurationMaidianLayout = findViewById(AtmeResources.Id.open_configuration_maidian_layout) as LinearLayout
        openConfigurationTextView = findViewById(AtmeResources.Id.open_configuration_tv) as TextView
        openConfigurationButton = findViewById(AtmeResources.Id.open_configuration_button) as Switch
        configurationButtonFlag = SharedPrefManager.getBoolean(SharedPrefManager.getSystemSharedPref(this),
                "key_allow_maidian_configuration", false)
        openConfigurationButton.isChecked = configurationButtonFlag
        if (configurationButtonFlag) {
            openConfigurationTextView.text = "可视化埋点配置功能已开启"
            openConfigurationButton.setTextOn("on")
        } else {
            openConfigurationTextView.text = "可视化埋点配置功能已关闭"
            openConfigurationButton.setTextOff("off")
        }

        envSwitchLayout = findViewById(AtmeResources.Id.ali_env_switch_layout) as LinearLayout
        envSwitchButton = findViewById(AtmeResources.Id.ali_env_switch_button) as Switch
        envSwitchTextView = findViewById(AtmeResources.Id.ali_env_switch_tv) as TextView
        envSwitchButtonFlag = SharedPrefManager.getBoolean(SharedPrefManager.getSystemSharedPref(this),
                "key_ali_env_switch", false)
        envSwitchButton.isChecked = envSwitchButtonFlag
        if (envSwitchButtonFlag) {
            envSwitchTextView.text = "已处于示例预发环境"
            envSwitchButton.setTextOn("on")
        } else {
            envSwitchTextView.text = "已处于示例线上环境"
            envSwitchButton.setTextOff("off")
        }
        version.text = "演示外卖Android版_v${WMUtils.getVersionName(this)}"
        // All three rows start hidden whatever their stored values, and only the tap sequence can
        // show them.
        openHttpsLayout.visibility = View.GONE
        openConfigurationMaidianLayout.visibility = View.GONE
        envSwitchLayout.visibility = View.GONE
        setupListeners()
    }

    private fun setupListeners() {
        backButton.setOnClickListener {
            finish()
        }
        launcherImage.setOnLongClickListener {
            ifActivityLongPressed = true
            openJsBridgeIfReady()
            true
        }
        // After a long press on the logo, ten quick taps on the version reveal the debug switches
        version.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            if (ifActivityLongPressed) {
                // Example: after arming, taps at 1000, 1150 and 1400 ms. If the last earlier tap
                // was long before, the 1000 tap resets count to 0, the 1150 tap raises it to 1,
                // and the 1400 tap resets it (250 ms gap). So ten quick taps usually take eleven
                // taps in all.
                if ((currentClickTime - lastClickTime) <= 200) {
                    count++
                    if (10 == count) {
                        openHttpsLayout.visibility = View.VISIBLE
                        openConfigurationMaidianLayout.visibility = View.GONE
                        envSwitchLayout.visibility = View.VISIBLE
                    }
                } else {
                    count = 0
                }
            }

            // Updated on every tap, armed or not, so the gap is always measured from the tap just
            // before.
            lastClickTime = currentClickTime
        }
        version.setOnLongClickListener {
            ifVersionLongPressed = true
            openJsBridgeIfReady()
            true
        }

        // Updates the label and persists the new state under the same key onCreate reads, so the
        // choice survives reopening the screen.
        openHttpsButton.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                openHttpsTextView.text = "Https抓包功能已开启"
                openHttpsButton.setTextOn("on")
            } else {
                openHttpsTextView.text = "Https抓包功能已关闭"
                openHttpsButton.setTextOff("off")
            }
            SharedPrefManager.saveBooleanInSharePref(SharedPrefManager.getSystemSharedPref(this),
                    "key_allow_capture_package", b)
        }

        // Same pattern as the HTTPS switch, stored under the maidian configuration key.
        openConfigurationButton.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                openConfigurationTextView.text = "可视化埋点配置功能已开启"
                openConfigurationButton.setTextOn("on")
            } else {
                openConfigurationTextView.text = "可视化埋点配置功能已关闭"
                openConfigurationButton.setTextOff("off")
            }
            SharedPrefManager.saveBooleanInSharePref(SharedPrefManager.getSystemSharedPref(this),
                    "key_allow_maidian_configuration", b)
        }

        // Same pattern again for the environment key, with the label reporting which of two
        // environments is active.
        envSwitchButton.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                envSwitchTextView.text = "已处于示例预发环境"
                envSwitchButton.setTextOn("on")
            } else {
                envSwitchTextView.text = "已处于示例线上环境"
                envSwitchButton.setTextOff("off")
            }
            SharedPrefManager.saveBooleanInSharePref(SharedPrefManager.getSystemSharedPref(this),
                    "key_ali_env_switch", b)
        }
    }

    // Opens the JS bridge test page once both the logo and the version have been long-pressed
    private fun openJsBridgeIfReady() {
        // Both flags are cleared after opening, so each later opening needs two fresh long
        // presses. The long-press listeners return true to consume the event, so no click follows
        // them.
        if (ifActivityLongPressed && ifVersionLongPressed) {
            WebRouter.openUrl("http://203.0.113.10:8090/wmjsbridge/jsbridge.html", this)
            ifActivityLongPressed = false
            ifVersionLongPressed = false
        }
    }

    /**
     * BaseKActivity.onResume passes this null as both the last and the current stat reference for
     * this screen.
     */
    override fun getReferenceName(): String? {
        return null
    }


    /**
     * Inflated with no parent, so the root view's own layout parameters are not applied.
     * BaseKActivity.onCreate passes the result to setContentView.
     */
    override fun createView(ui: AnkoContext<Context>): View {
        return (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(AtmeResources.Layout.gw_setting_about, null)
    }

}

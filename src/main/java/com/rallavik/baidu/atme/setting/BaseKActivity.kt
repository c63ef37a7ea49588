/*
 * Base activity that installs the subclass's Anko-built view, owns a loading dialog and forwards
 * lifecycle events to the CrabSDK and StatService SDKs. onCreate creates the dialog before
 * building the view, so the dialog exists for any subclass code that runs after super.onCreate.
 * onResume records the subclass's reference name with StatReferManager.
 */
package com.rallavik.baidu.atme.setting

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.baidu.crabsdk.CrabSDK
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils
import com.baidu.mobstat.StatService
import com.baidu.waimai.comuilib.widget.CustomProgressDialog

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoLogger

abstract class BaseKActivity : Activity(), AnkoComponent<Context>, AnkoLogger {


    protected lateinit var loadingDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = CustomProgressDialog.createDialog(this)
        setContentView(createView(AnkoContext.create(this)))
    }

    /**
     * Created when the activity is constructed, so it posts to the looper of the constructing
     * thread. The show and hide methods queue their work here instead of touching the dialog
     * directly.
     */
    private val handler = Handler()

    /**
     * Show loading dialog
     */
    fun showLoading() {
        showLoadingDialog(true)
    }

    /**
     * cancelable only controls dismissal by touching outside the dialog, and showLoading passes
     * true.
     */
    fun showLoadingDialog(cancelable: Boolean) {
        handler.post {
            try {
                // The isShowing check makes repeated calls harmless. Any exception, including
                // lateinit access before onCreate, is printed and dropped.
                if (!loadingDialog.isShowing) {
                    loadingDialog.setCanceledOnTouchOutside(cancelable)
                    loadingDialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hide loading dialog
     */
    fun hideLoading() {
        handler.post {
            try {
                // Dismissing only when the dialog is showing makes extra hide calls do nothing.
                if (loadingDialog.isShowing)
                    loadingDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onStart() {
        super.onStart()
        CrabSDK.doActivityStart(this)
        applySystemBarTint()
    }

    private fun applySystemBarTint() {
        SystemBarUtils.tintWhiteSystemBar(this)
    }

    /**
     * The SDK resume hooks run before super.onResume, while the pause and stop hooks run before
     * the matching super calls. Both stat references get the same name on every resume.
     */
    override fun onResume() {
        StatService.onResume(this)
        CrabSDK.onResume(this)

        super.onResume()
        StatReferManager.getInstance().setLastReference(getReferenceName())
        StatReferManager.getInstance().setCurrentReference(getReferenceName())
    }

    override fun onPause() {
        StatService.onPause(this)
        CrabSDK.onPause(this)
        super.onPause()
    }

    override fun onStop() {
        CrabSDK.doActivityStop(this)
        super.onStop()
    }

    abstract fun getReferenceName(): String?

    abstract override fun createView(ui: AnkoContext<Context>): View

}

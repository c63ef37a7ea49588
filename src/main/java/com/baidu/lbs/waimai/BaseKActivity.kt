/*
 * Base activity that builds its content from the subclass's createView in onCreate and offers a
 * shared loading dialog. showLoadingDialog and dismissLoadingDialog post their work to a Handler
 * bound to the constructing thread's looper, so callers on any thread get that thread's execution
 * in post order. Dialog exceptions are logged, not thrown. The lifecycle overrides forward start,
 * resume, pause and stop to CrabSDK and StatService, and each resume passes getCurrentReference to
 * StatReferManager.
 */
package com.baidu.lbs.waimai

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.baidu.crabsdk.CrabSDK
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager
import com.baidu.lbs.waimai.waimaihostutils.utils.ActivityUtils
import com.baidu.mobstat.StatService
import com.baidu.waimai.comuilib.widget.CustomProgressDialog

import gpt.ExceptionLogger

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoLogger

/**
 * KActivity 基类，其他页面继承自此Activity。
 */
abstract class BaseKActivity : Activity(), AnkoLogger {

    /**
     * Assigned in onCreate before setContentView, so a subclass's createView can already use the
     * loading helpers.
     */
    protected lateinit var loadingDialog: Dialog

    /**
     * Both dialog helpers post here, so a show followed by a dismiss runs in that order.
     */
    private val handler = Handler()

    abstract fun createView(ui: AnkoContext<Context>): View

    /**
     * Called twice on every onResume, and a null result is passed on unchanged.
     */
    abstract fun getCurrentReference(): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = CustomProgressDialog.createDialog(this)
        setContentView(createView(AnkoContext.create(this)))
    }

    fun showLoadingDialog() {
        showLoadingDialog(true)
    }

    fun showLoadingDialog(canCancel: Boolean) {
        handler.post(object : Runnable {
            override fun run() {
                try {
                    // The isShowing check turns repeated show calls into no-ops instead of
                    // stacking them.
                    if (!loadingDialog.isShowing) {
                        loadingDialog.setCanceledOnTouchOutside(canCancel)
                        loadingDialog.show()
                    }
                } catch (e: Exception) {
                    ExceptionLogger.log(e)
                }

            }
        })
    }

    fun dismissLoadingDialog() {
        handler.post(object : Runnable {
            override fun run() {
                try {
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                } catch (e: Exception) {
                    ExceptionLogger.log(e)
                }

            }
        })
    }

    override fun onStart() {
        super.onStart()
        CrabSDK.doActivityStart(this)
        setupWindow()
    }

    private fun setupWindow() {
        ActivityUtils.setupWindow(this)
    }

    /**
     * The SDK hooks run before super.onResume, and the reference tracking runs after it.
     */
    override fun onResume() {
        StatService.onResume(this)
        CrabSDK.onResume(this)
        super.onResume()
        StatReferManager.getInstance().setCurrentReference(getCurrentReference())
        StatReferManager.getInstance().addReference(getCurrentReference())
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

}

package me.ele.star.atme.setting

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import me.ele.star.comuilib.widget.LoadingDialog
import me.ele.star.waimaihostutils.stat.PageNameManager
import me.ele.star.waimaihostutils.utils.StatusBarUtils
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoLogger

public abstract class BaseKActivity : Activity(), AnkoComponent<Context>, AnkoLogger {

    val handler : Handler = Handler();
    lateinit var loadingDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before setContentView so that createView and anything it triggers can already
        // use loadingDialog; reading this lateinit property earlier throws.
        loadingDialog = LoadingDialog.create(this)
        setContentView(createView(AnkoContext.create(this@BaseKActivity)))
    }

    fun showLoading() {
        showLoadingDialog(true);
    }

    // Posted to the handler so the dialog is shown on the thread that created the activity
    fun showLoadingDialog( cancel : Boolean) {
        handler.post(Runnable {
            run {
                try {
                    // The isShowing check makes repeated calls before a dismiss show the dialog
                    // once.
                    if (!loadingDialog.isShowing()) {
                        // Only touch-outside cancelling depends on cancel, and showLoading always
                        // passes true.
                        loadingDialog.setCanceledOnTouchOutside(cancel);
                        loadingDialog.show();
                    }
                } catch (e: Exception) {
                    // Failures are printed and dropped, e.g. showing after the window is gone.
                    e.printStackTrace();
                }
            }
        })
    }

    fun dismissLoadingDialog() {
        handler.post(Runnable {
            run {
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                } catch (e : Exception) {
                    e.printStackTrace();
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the white status bar is re-applied when the activity returns to
        // the foreground.
        initStatusBar()
    }
    private fun initStatusBar() {
        StatusBarUtils.setStatusBarWhite(this)
    }

    abstract fun getStatPageName(): String?

    override fun onResume() {
        super.onResume()
        // The previous name takes the last current name unless this page's name is empty or is
        // already current, and the current name is set to this page's name, which may be null.
        PageNameManager.getInstance().setPreviousPageName(getStatPageName())
        PageNameManager.getInstance().currentPageName = getStatPageName()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    abstract override fun createView(ui: AnkoContext<Context>): View


}

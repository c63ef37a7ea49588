/*
 * Fragment-based counterpart of BaseKActivity's view setup: onCreate lets the superclass
 * initialise first, then sets the content view from the subclass's createView, built on an
 * AnkoContext over this activity.
 */
package com.baidu.lbs.waimai

import android.content.Context
import android.os.Bundle
import android.view.View

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoLogger

abstract class BaseKFragmentActivity : BaseFragmentActivity(), AnkoLogger {

    abstract fun createView(ui: AnkoContext<Context>): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createView(AnkoContext.create(this)))
    }

    companion object {
        const val TAG = "BaseKFragmentActivity"
    }
}

/*
 * Base class for fragment activities whose layout comes from a subclass's Anko view. onCreate
 * builds that view from an AnkoContext bound to this activity and installs it as the content.
 */
package com.rallavik.baidu.atme.activity

import android.content.Context
import android.os.Bundle
import android.view.View

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoLogger

abstract class BaseKFragmentActivity : BaseFragmentActivity(), AnkoComponent<Context>, AnkoLogger {

    companion object {
        const val TAG = "BaseKFragmentActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs inside super.onCreate for subclasses, so they can look up views only after
        // calling it.
        setContentView(createView(AnkoContext.create(this)))
    }


    abstract override fun createView(ui: AnkoContext<Context>): View

}

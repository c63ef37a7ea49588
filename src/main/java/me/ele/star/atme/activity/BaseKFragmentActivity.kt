/*
 * Base activity whose content view comes from the subclass's Anko createView, called with an
 * AnkoContext for this activity during onCreate. It also takes AnkoLogger's logging helpers and
 * carries a TAG constant.
 */
package me.ele.star.atme.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import com.android.tools.fd.runtime.IncrementalChange
import com.android.tools.fd.runtime.InstantFixClassMap
import me.ele.star.waimaihostutils.base.BaseFragmentActivity
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoLogger

abstract class BaseKFragmentActivity : BaseFragmentActivity(), AnkoComponent<Context>, AnkoLogger {

    companion object {
        const val TAG = "BaseKFragmentActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // When InstantFixClassMap.get returns a change object for this method, the call is
        // forwarded to it and the whole body is skipped, super.onCreate included.
        val change: IncrementalChange? = InstantFixClassMap.get(1741, 10639)
        if (change != null) {
            change.`_access$dispatch`(10639, this, savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        // The content view comes from the subclass's createView, so subclasses build their layout there
        // instead of in onCreate.
        setContentView(createView(AnkoContext.create(this)))
    }

    abstract override fun createView(ui: AnkoContext<Context>): View
}

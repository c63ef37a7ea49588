/*
 * Shows a member entrance on the home screen, built from a HomeModel.MemberInfo, and hides itself
 * when no info is given. setData fills three text views from the info's head, middle and tail
 * texts. It then sets or clears a click handler that routes to the info's forward URL. It also
 * reports show events each time it binds non-null info, so binding the same info twice reports it
 * twice. The inflate in init must run before any view property is read.
 */
package com.baidu.lbs.waimai.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.SpmEventHelper
import app.network.SpmTracker
import app.network.SpmViewTracker
import com.baidu.lbs.waimai.R
import com.baidu.lbs.waimai.model.HomeModel
import me.ele.star.router.web.UrlRouter
import me.ele.star.waimaihostutils.stat.StatReporter2
import java.util.HashMap

/**
 * mContext is kept as a property because the click handler routes with it.
 */
class HomeMemberEntranceLayout(var mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : RelativeLayout(mContext, attrs, defStyleAttr) {

    init {
        // Inflating with this view as the root attaches the child views that the properties
        // below look up.
        View.inflate(mContext, R.layout.home_member_entrance_layout, this)
    }

    // The views of home_member_entrance_layout that setData fills.
    private val member_status: TextView get() = findViewById(R.id.member_status) as TextView
    /**
     * Like the other two, this getter calls findViewById on every read instead of caching the
     * view.
     */
    private val member_right: TextView get() = findViewById(R.id.member_right) as TextView
    private val member_jump_btn_text: TextView get() = findViewById(R.id.member_jump_btn_text) as TextView

    /**
     * Chains through the two-argument constructor, so plain code creation passes null attrs and a
     * defStyleAttr of 0.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun setData(info: HomeModel.MemberInfo?) {
        if (info != null) {
            visibility = View.VISIBLE
            // Null or empty text writes an empty string, so text from an earlier setData call does
            // not stay on the reused view.
            if (!TextUtils.isEmpty(info.head_text)) {
                member_status.text = info.head_text
            } else {
                member_status.text = ""
            }
            if (!TextUtils.isEmpty(info.middle_text)) {
                member_right.text = info.middle_text
            } else {
                member_right.text = ""
            }
            if (!TextUtils.isEmpty(info.tail_text)) {
                member_jump_btn_text.text = info.tail_text
            } else {
                member_jump_btn_text.text = ""
            }
            // The URL is copied into a local, so the click handler uses the value from this call.
            val url = info.forward_url
            if (!TextUtils.isEmpty(url)) {
                // Opens the member page and reports the click
                setOnClickListener {
                    UrlRouter.route(url, mContext)
                    // With a status of 2, the event name becomes "homepg.memberbtn.2".
                    StatReporter2.sendStatistic(String.format("homepg.memberbtn.%s", info.status), "click")
                    var extParam = HashMap<String, String>()
                    extParam.put("Memberstatus", "" + info.status)
                    // Here `it` is the clicked view, which is this layout, since the listener is
                    // set on the layout itself.
                    SpmEventHelper.trackViewWithPre(it, "Page_Home", "Module-Click_MemberEntry", extParam, object : SpmTracker.SpmSource {
                        override fun getSpmc(): String {
                            return "Module-Click_MemberEntry"
                        }

                        override fun getSpmd(): String {
                            return "1"
                        }
                    })
                    // A new map is built for the marketing event, not the one already passed to
                    // the member-entry event.
                    extParam = HashMap()
                    extParam.put("model", "supervip")
                    SpmEventHelper.trackView(this, "Module-Click_Marketing", extParam, object : SpmTracker.SpmSource {
                        override fun getSpmc(): String {
                            return "Module-Click_Marketing"
                        }

                        override fun getSpmd(): String {
                            return "0"
                        }
                    })
                }
            } else {
                // Clearing the handler stops a URL from an earlier binding being opened when the
                // new info has none.
                setOnClickListener(null)
            }
            // Reports that the entrance is shown
            StatReporter2.sendStatistic(String.format("homepg.member.%s", info.status), "show")
            var extParam = HashMap<String, String>()
            extParam.put("Memberstatus", "" + info.status)
            SpmViewTracker.expose(this, "Module-Show_MemberEntry", extParam, object : SpmTracker.SpmSource {
                override fun getSpmc(): String {
                    return "Module-Show_MemberEntry"
                }

                override fun getSpmd(): String {
                    return "1"
                }
            })
            extParam = HashMap()
            extParam.put("model", "supervip")
            SpmViewTracker.expose(this, "Module-Show_Marketing", extParam, object : SpmTracker.SpmSource {
                override fun getSpmc(): String {
                    return "Module-Show_Marketing"
                }

                override fun getSpmd(): String {
                    return "0"
                }
            })
        } else {
            // GONE removes the entrance from the layout, but the texts and the click handler from
            // the last binding are left as they were.
            visibility = View.GONE
        }
    }
}

/*
 * Swipe-to-refresh container that asks a chosen child whether it can still scroll up, falling back
 * to the default check when no child is set.
 */
package com.apps.tarpsac.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * SwipeRefreshLayout que delega la comprobación de scroll a una vista hija indicada.
 */
class ScrollChildSwipeRefreshLayout : SwipeRefreshLayout {

    var scrollUpChild: View? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {}

    override fun canChildScrollUp(): Boolean {
        // Copied to a local so the null check and the call see the same value.
        val scrollUpChild = this.scrollUpChild
        return if (scrollUpChild != null) scrollUpChild.canScrollVertically(-1) else super.canChildScrollUp()
    }
}

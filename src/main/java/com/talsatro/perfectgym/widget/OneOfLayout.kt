/*
 * Both selectors visit every child and set it visible or gone, so exactly the matching children
 * show and the rest take no space.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.talsatro.perfectgym.util.setVisible

/**
 * Shows one of its children and hides the others: the child with the given tag, or at the given
 * position.
 */
class OneOfLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * A tag no child has hides them all.
     */
    fun setSelected(tag: String) = select { getChildAt(it).tag == tag }

    /**
     * A position outside the children, such as -1 from a TabLayout with no tabs, hides every
     * child.
     */
    fun setSelected(position: Int) = select { it == position }

    private fun select(isSelected: (Int) -> Boolean) = (0 until childCount).forEach { getChildAt(it).setVisible(isSelected(it)) }
}

/*
 * Extension helpers for views: inflating, visibility, click and refresh streams cut to one event
 * per 500 ms window, text setters, and dp-to-pixel conversion. The gradient helpers paint text
 * with a left-to-right accent gradient, and all go through setGradient from layout-change
 * listeners. The span is known only after layout, and those listeners rebuild the shader on every
 * layout. The tab helper ties TabLayout selection to OneOfLayout by position.
 */
package com.talsatro.perfectgym.util

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.view.clicks
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.widget.OneOfLayout
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Clicks or refreshes closer together than this count once, so a double tap sends one event.
 */
private const val THROTTLE_MILLIS = 500L

/**
 * With attach false, the default, the parent only supplies layout params and the caller adds the
 * view. With true, LayoutInflater returns the parent itself, not the inflated root.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attach: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attach)

/**
 * Hidden views are GONE, so they take no room.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * INVISIBLE and GONE both count as not visible, and only the view's own flag is read, so a VISIBLE
 * view inside a hidden parent still counts as visible.
 */
fun View.isVisible() = visibility == View.VISIBLE

fun Toolbar.setupTitle(@StringRes titleId: Int) = setTitle(titleId)

/**
 * throttleFirst passes a click and drops the rest until 500 ms have passed: taps at 0, 200 and 600
 * ms give two events.
 */
fun View.throttledClicks(): Observable<Unit> = clicks().throttleFirst(THROTTLE_MILLIS, TimeUnit.MILLISECONDS)

/**
 * Pull-to-refresh gestures; the spinner is left to the caller's render.
 */
fun SwipeRefreshLayout.throttledRefreshes(): Observable<Unit> = Observable.create<Unit> { emitter ->
    setOnRefreshListener { emitter.onNext(Unit) }
    // Disposing clears the listener. Since the layout keeps one refresh listener, a second
    // subscription replaces the first one's listener.
    emitter.setCancellable { setOnRefreshListener(null) }
}.throttleFirst(THROTTLE_MILLIS, TimeUnit.MILLISECONDS)

/**
 * Shows the text, or hides the view when there is none.
 */
fun TextView.render(text: CharSequence?) {
    this.text = text
    // Only null hides the view; an empty string still shows it, empty.
    setVisible(text != null)
}

fun EditText.getString(): String = text.toString()

/**
 * Setting the text it already shows does nothing, so a render does not move the cursor while the
 * user types.
 */
var TextInputEditText.string: String
    get() = text.toString()
    set(value) {
        if (value != text.toString()) setText(value)
    }

fun TextView.setString(value: String) {
    text = value
}

fun Context.getCompatColor(@ColorRes colorId: Int) = ContextCompat.getColor(this, colorId)

fun View.getCompatColor(@ColorRes colorId: Int) = context.getCompatColor(colorId)

/**
 * Multiplies by the screen density and rounds to the nearest pixel: 24 dp at density 2.75 gives 66
 * px.
 */
fun Int.toPx(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()

/**
 * The extension above compiles to the same JVM signature, toPx(int, Context), so this function
 * needs another JVM name to compile.
 */
@JvmName("dpToPx")
fun toPx(dp: Int, context: Context): Int = dp.toPx(context)

fun Context.getScreenWidthPx() = resources.displayMetrics.widthPixels

/**
 * The text is painted with the app's accent gradient, from left to right across the view.
 */
fun TextView.applyGradient() {
    // The span is the view's own width, right minus left, taken anew on each layout, so a resized
    // view gets a fresh shader.
    addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ -> paint.setGradient(context, right - left) }
}

/**
 * The gradient goes on the title the toolbar shows (its TextView children), once laid out.
 */
fun Toolbar.applyGradientToTitle() {
    // The toolbar creates its title TextViews itself, so they are looked up among its children on
    // each layout. A title set later gets its gradient at the next layout, as wide as that
    // TextView.
    addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        (0 until childCount).map(::getChildAt).filterIsInstance<TextView>().forEach { it.paint.setGradient(context, it.width) }
    }
}

/**
 * The layout draws its title with a paint of its own that has no public accessor, so it is reached
 * through its fields; the gradient spans the layout's width.
 */
fun CollapsingToolbarLayout.applyGradientToTitle() {
    // Both field lookups run on every layout change. If the material library in use has no such
    // fields, getDeclaredField throws NoSuchFieldException from inside this listener.
    addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
        val helper = CollapsingToolbarLayout::class.java.getDeclaredField("collapsingTextHelper").apply { isAccessible = true }.get(this)
        val paint = helper.javaClass.getDeclaredField("textPaint").apply { isAccessible = true }.get(helper) as TextPaint
        paint.setGradient(context, right - left)
    }
}

private fun TextPaint.setGradient(context: Context, width: Int) {
    // The gradient runs horizontally from x 0 to width, from the accent color to the secondary
    // accent. CLAMP keeps the end colors beyond either end, so text past width keeps the last
    // color.
    shader = LinearGradient(0f, 0f, width.toFloat(), 0f,
        context.getCompatColor(R.color.colorAccent), context.getCompatColor(R.color.colorSecondaryAccent), Shader.TileMode.CLAMP)
}

fun NestedScrollView.isEntireChildVisible(child: View): Boolean {
    // getLocalVisibleRect returns false when no part of the child is on screen. A partly clipped
    // child gives a shorter rect, for example 80 of 120 px, and fails the height test. Only height
    // is compared, so a child cut off at the sides still counts as fully visible.
    val visible = Rect()
    return child.getLocalVisibleRect(visible) && visible.height() == child.height
}

/**
 * The app bar stays as it is now: scrolling the content no longer collapses or expands it.
 */
fun CollapsingToolbarLayout.lockCollapsingAppBar() {
    // The cast requires the layout to be a direct child of an AppBarLayout, or it throws
    // ClassCastException. Assigning layoutParams requests a new layout, so zero flags take effect.
    layoutParams = (layoutParams as AppBarLayout.LayoutParams).apply { scrollFlags = 0 }
}

/**
 * One tab per title; choosing the n-th tab shows the n-th child of oneOfLayout.
 */
fun TabLayout.setupSelectionsWith(oneOfLayout: OneOfLayout, @StringRes vararg titles: Int) {
    // Existing tabs are dropped, so calling again rebuilds the list rather than appending to it.
    removeAllTabs()
    titles.forEach { addTab(newTab().setText(it)) }
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = oneOfLayout.setSelected(tab.position)
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        override fun onTabReselected(tab: TabLayout.Tab) {}
    })
    // TabLayout selects the first added tab before the listener exists, so the layout is brought
    // in line here. With no titles the position is -1 and every child is hidden.
    oneOfLayout.setSelected(selectedTabPosition)
}

/*
 * A vertical stack of parts, each a child view that its property delegate adds while the object is
 * built. Setting a property runs that part's show function. Texts hide on null, marks show only on
 * true, and the image shows and loads while its URL is not null.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.toPx
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * A progress summary of texts, from top to bottom, with an optional wreath, divider and image.
 * Each part is hidden until it is set.
 */
class FullProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    var titleTop by text()
    var subtitleTop by text()
    var wreath by mark()
    var titleMiddle by text()
    var subtitleMiddle by text()
    var subtitleLeft by text()
    var subtitleRight by text()
    var divider by mark()
    var titleBottom by text()
    var subtitleBottom by text()
    var bottomLeftTextLine1 by text()
    var bottomLeftTextLine2 by text()
    /**
     * The image is 24 dp square, converted with the screen density. A null URL hides the view, and
     * loadImage is still called with null.
     */
    var bottomRightImageUrl by part(ImageView(context)) { view: ImageView, url: String? ->
        view.setVisible(url != null)
        view.loadImage(url, size = 24.toPx(context))
    }

    private fun text() = part(TextView(context)) { view, text: String? -> view.render(text) }

    /**
     * A mark is a full-width bar 2 dp tall in the accent color; null and false both hide it.
     */
    private fun mark() = part(View(context).apply { setBackgroundColor(getCompatColor(R.color.colorAccent)) }, 2.toPx(context)) { view, shown: Boolean? ->
        view.setVisible(shown == true)
    }

    /**
     * Kotlin runs property initializers in declaration order, so the views join the layout in the
     * order of the vars above. Reordering the declarations reorders the screen.
     */
    private fun <V : View, T> part(view: V, height: Int = LayoutParams.WRAP_CONTENT, show: (V, T?) -> Unit): ReadWriteProperty<Any?, T?> {
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, height))
        // Runs once with null, so every part starts empty before any value is set.
        show(view, null)
        // The observer fires on every assignment, even of the same value, and passes only the new
        // value to show.
        return Delegates.observable(null) { _, _, value -> show(view, value) }
    }
}

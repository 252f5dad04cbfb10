/*
 * Shows one image on black below a toolbar. Each state hands its url to loadImage, or null when
 * the url is absent, and the screen emits no events.
 */
package com.talsatro.perfectgym.clubs.details

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.loadImage
import io.reactivex.Observable

/**
 * The chosen club photo over the whole screen, on black, loaded by the app's image loader.
 */
class FullscreenPhotoScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Optional<String>, Unit> {

    /**
     * never() neither emits nor completes, so the bound event stream stays open and silent.
     */
    override val events: Observable<Unit> = Observable.never()

    val toolbar = Toolbar(context)
    val photo = ImageView(context)

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.BLACK)
        addView(toolbar)
        // A MATCH_PARENT height in this vertical layout gives the image all the space left under
        // the toolbar.
        addView(photo, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun render(state: Optional<String>?) = photo.loadImage(state?.value)
}

/*
 * Loads images into ImageViews through Glide's generated GlideApp and cancels such loads. It also
 * picks the icon for a club link by its media type.
 */
package com.talsatro.perfectgym.util

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbUrl

/**
 * The placeholder shows while loading and stays when there is no url or the load fails. size, in
 * pixels, loads a square of that side.
 */
fun ImageView.loadImage(
    url: String?,
    @DrawableRes placeHolderId: Int? = null,
    circleCrop: Boolean = false,
    cornerRadius: Int? = null,
    size: Int? = null
) {
    // Builds only the transformations that were asked for; when both are given, the circle crop
    // runs before the rounded corners.
    val transformations = listOfNotNull<Transformation<Bitmap>>(
        if (circleCrop) CircleCrop() else null,
        cornerRadius?.let(::RoundedCorners)
    )
    GlideApp.with(this).load(url).apply {
        placeHolderId?.let { placeholder(it).error(it) }
        if (transformations.isNotEmpty()) transform(*transformations.toTypedArray())
        // override with one value sets both sides, so 200 loads a 200 by 200 pixel image.
        size?.let { override(it) }
    }.into(this)
}

/**
 * A spinner shows while loading; placeholderId when there is no url or the load fails. width, in
 * pixels, is the width the image is loaded at.
 */
fun ImageView.loadImageWithSpinner(url: String?, @DrawableRes placeholderId: Int, centerCrop: Boolean = false, width: Int? = null) {
    // The spinner is tinted with the accent colour and started before it goes to Glide, so it
    // animates while it shows.
    val spinner = CircularProgressDrawable(context).apply {
        setColorSchemeColors(context.getCompatColor(R.color.colorAccent))
        start()
    }
    GlideApp.with(this).load(url).placeholder(spinner).error(placeholderId).apply {
        if (centerCrop) centerCrop()
        // Only the width is fixed; SIZE_ORIGINAL keeps the source's own height, e.g. a width of
        // 300 keeps the image's native height.
        width?.let { override(it, Target.SIZE_ORIGINAL) }
    }.into(this)
}

/**
 * Clearing stops any pending load into the view and lets Glide release its image.
 */
fun ImageView.cancelLoadImage() = GlideApp.with(this).clear(this)

/**
 * The icon of a club's link, by its media type; any other type is a web page.
 */
@DrawableRes
fun DbUrl.getIcon(): Int = when (mediaType) {
    "Facebook" -> R.drawable.ic_url_facebook
    "Instagram" -> R.drawable.ic_url_instagram
    else -> R.drawable.ic_url_website
}

/*
 * Shows a referral prize as a full-width photo above a text of its name and description. It
 * rebuilds both on each render from the prize in the state. A missing prize shows the placeholder
 * image and an empty text.
 */
package com.talsatro.perfectgym.profile.referrals.prizedetails

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.toPx

/**
 * A referral prize: its photo, name and description.
 */
class ReferralPrizeDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<ReferralPrizeDetails.State, ReferralPrizeDetails.Event> {

    override val events: Relay<ReferralPrizeDetails.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_referral_prize_details_title) }
    private val photoView = ImageView(context)
    private val prizeView = TextView(context).apply { setPadding(48, 24, 48, 24) }

    init {
        orientation = VERTICAL
        addView(toolbar)
        // The photo fills the width, and its height is 160 converted by toPx for this context.
        addView(photoView, LayoutParams(LayoutParams.MATCH_PARENT, 160.toPx(context)))
        addView(prizeView)
    }

    override fun render(state: ReferralPrizeDetails.State?) {
        // A null prize passes a null URL, and the placeholder drawable is given for that case.
        photoView.loadImage(state?.prize?.photoUrl, R.drawable.ic_photo_placeholder)
        prizeView.text = state?.prize?.let { "${it.name}\n${it.description}" }
    }
}

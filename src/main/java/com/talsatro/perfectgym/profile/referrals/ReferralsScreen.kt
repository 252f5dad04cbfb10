/*
 * Lays out the rule, the Share button, the prize list and the friends list in a scrolling column.
 * Each list keeps its header as child 0. On every render everything after the header is removed
 * and rows are added again from the details. Share clicks become Generate, and a prize tap sends
 * its id as ChooseReferralPrizeDetails.
 */
package com.talsatro.perfectgym.profile.referrals

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks

/**
 * The referral rule, Share your link (which generates it), the prizes, a tap opening one, and the
 * friends referred with their status.
 */
class ReferralsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Referrals.State, Referrals.Event> {

    override val events: Relay<Referrals.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_referrals_title) }
    private val ruleView = row()
    private val shareButton = Button(context).apply { setText(R.string.android_referrals_share) }
    private val prizesList = list(R.string.android_referrals_prizes)
    /**
     * Both lists are built while the fields initialise, each with its header row already added.
     */
    private val referralsList = list(R.string.android_referrals_friends)

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                listOf(ruleView, shareButton, prizesList, referralsList).forEach(::addView)
            })
        })
        shareButton.throttledClicks().map { Referrals.Event.Generate }.subscribeForever(events)
    }

    override fun render(state: Referrals.State?) {
        val details = state?.referralsDetails
        // With no details, the rule text is set to null and the view shows nothing.
        ruleView.text = details?.rule?.let { "${it.title}\n${it.description}" }
        // Only a true flag disables sharing; a null state or a false flag leaves the button
        // enabled.
        shareButton.isEnabled = state?.isInProgress != true
        // list() always adds the header, so childCount is at least 1 and the count is never
        // negative; a header and 3 prizes give removeViews(1, 3).
        prizesList.removeViews(1, prizesList.childCount - 1)
        details?.prizes?.forEach { prize ->
            prizesList.addView(row().apply {
                text = prize.name
                setOnClickListener { events.accept(Referrals.Event.ChooseReferralPrizeDetails(prize.id)) }
            })
        }
        referralsList.removeViews(1, referralsList.childCount - 1)
        details?.referrals?.forEach { referral ->
            referralsList.addView(row().apply { text = listOfNotNull(referral.refereeFirstName, referral.refereeLastName, referral.status).joinToString(" ") })
        }
    }

    private fun row() = TextView(context).apply { setPadding(48, 24, 48, 24) }

    private fun list(@StringRes header: Int) = LinearLayout(context).apply {
        orientation = VERTICAL
        addView(row().apply { setText(header) })
    }
}

/*
 * Shows one of four membership sub-views and forwards their user events. On construction it
 * inflates and binds its layout, then merges the four child views' event streams into its own
 * relay so callers see a single event source. render pushes each part of the state to the matching
 * child and selects the visible child from the stage's name.
 */
package com.talsatro.perfectgym.membership

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.MembershipScreenBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class MembershipScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PGView<Membership.State, Membership.Event> {

    /**
     * A PublishRelay delivers events only to current subscribers and does not keep events emitted
     * before anyone subscribes.
     */
    override val events: Relay<Membership.Event> = PublishRelay.create()

    private val binding: MembershipScreenBinding

    init {
        // Inflation must come before bind, because the binding looks up child views inside this
        // layout.
        inflate(R.layout.membership_screen, true)
        binding = MembershipScreenBinding.bind(this)
        Observable.merge(
            binding.emailNotConfirmedView.events,
            binding.membershipNotFoundView.events,
            binding.membershipFoundView.events,
            binding.multipleMembershipsFoundView.events
        ).subscribeForever(events)
    }

    override fun render(state: Membership.State?) {
        binding.loader.roundLoader.setVisible(state?.isInProgress ?: false)
        // The stage's toString picks the shown child, and a null state or stage gives the string
        // "null".
        binding.oneOfLayout.setSelected(state?.stage.toString())
        binding.emailNotConfirmedView.render(state)
        binding.membershipNotFoundView.render(state?.providedEmail)
        // The single-membership view receives only the first item, which is null when the list is
        // empty.
        binding.membershipFoundView.render(state?.items?.firstOrNull())
        binding.multipleMembershipsFoundView.render(state?.items)
    }
}

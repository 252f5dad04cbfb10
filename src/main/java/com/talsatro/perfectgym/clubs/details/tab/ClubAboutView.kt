/*
 * Renders a club's "about" tab: an expandable description, link icons, an equipment list, a join
 * button and an occupancy count. render takes a nullable State and pushes its parts into the
 * inflated layout. The urls and equipment lists are the same instances the two adapters read, so
 * render refills them in place and then notifies the adapters. Click subscriptions are made once
 * in init; the join button is the only source of the outgoing BuyMembership event.
 */
package com.talsatro.perfectgym.clubs.details.tab

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubs.details.ClubDetailsUi
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.databinding.ClubAboutTabBinding
import com.talsatro.perfectgym.databinding.EquipmentItemBinding
import com.talsatro.perfectgym.databinding.UrlIconItemBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getIcon
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setString
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay

@SuppressLint("ViewConstructor")
internal class ClubAboutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PGView<ClubAboutView.State, ClubDetailsUi.Event.BuyMembership> {

    /**
     * Every field is nullable; a null state or null fields render empty content, a hidden join
     * button and a count built from nulls.
     */
    data class State(
        val clubDetails: ClubDetails?,
        val showJoinButton: Boolean?,
        val peopleInClub: Int?,
    )

    /**
     * Each throttled tap on the join button pushes one BuyMembership here; a PublishRelay delivers
     * only to subscribers present at that moment.
     */
    override val events = PublishRelay.create<ClubDetailsUi.Event.BuyMembership>()

    /**
     * Handed to the equipment adapter at setup, so it must be changed in place, never reassigned,
     * or the adapter keeps the old list.
     */
    private val equipment = mutableListOf<DbEquipment>()
    private val urls = mutableListOf<DbUrl>()

    /**
     * Inflating with attach set to true adds the layout as a child of this FrameLayout, so binding
     * to this finds its views; it must be declared above init, which uses it.
     */
    private val binding = run {
        this.inflate(R.layout.club_about_tab, true)
        ClubAboutTabBinding.bind(this)
    }

    init {
        setupEquipmentRecyclerView()
        setupUrlsRecyclerView()
        setupReadMoreButton()
        setupReadLessButton()
        setupBuyMembershipButton()
    }

    override fun render(state: State?) {
        renderDescription(state?.clubDetails)
        renderUrls(state?.clubDetails)
        renderEquipment(state?.clubDetails)
        // A null showJoinButton counts as false and hides the button.
        binding.buyMembershipButton.setVisible(state?.showJoinButton == true)
        binding.peopleInClubView.render(
            PeopleInClubCountView.State(
                state?.peopleInClub,
                state?.clubDetails?.limit?.limit
            )
        )
    }

    private fun renderDescription(clubDetails: ClubDetails?) {
        val description = clubDetails?.club?.description
        binding.clubDescriptionText.render(description)
        // For a null description, the safe call gives null, which is not false, so the fading edge
        // is off; it is on only for non-blank text.
        binding.clubDescriptionText.isVerticalFadingEdgeEnabled = description?.isBlank() == false
        binding.clubDescriptionTitle.setVisible(!description.isNullOrBlank())
        // Read more appears only when the text has more lines than its current limit, counted once
        // the new text is laid out.
        binding.clubDescriptionText.doOnLayout { binding.readMoreView.setVisible(binding.clubDescriptionText.lineCount > binding.clubDescriptionText.maxLines) }
    }

    private fun renderUrls(clubDetails: ClubDetails?) {
        // Null details or null urls give an empty list, which clears the icons.
        urls.replaceWith(clubDetails?.urls.orEmpty())
        binding.urlsIconsView.adapter?.notifyDataSetChanged()
    }

    private fun renderEquipment(clubDetails: ClubDetails?) {
        equipment.replaceWith(clubDetails?.equipment.orEmpty())
        binding.equipmentTitle.setVisible(equipment.isNotEmpty())
        binding.equipmentView.adapter?.notifyDataSetChanged()
    }

    private fun setupBuyMembershipButton() {
        binding.buyMembershipButton.throttledClicks().map { ClubDetailsUi.Event.BuyMembership }
            .subscribeForever { events.accept(it) }
    }

    private fun setupReadLessButton() {
        // Read once at setup; the same value is used for the check and for collapsing.
        val maxLines = resources.getInteger(R.integer.descriptionViewMaxLines)
        // Collapsing only makes sense when the description is longer than the collapsed limit
        binding.readLessView.throttledClicks()
            .filter { binding.clubDescriptionText.lineCount > maxLines }.subscribeForever {
                // The scroll is posted so it runs after the restored line limit has been applied,
                // moving the text to the separator's top offset.
                binding.clubDescriptionText.apply {
                    setMaxLines(maxLines)
                    post { scrollTo(0, binding.separator.top) }
                }
            }
    }

    private fun setupReadMoreButton() {
        binding.readMoreView.throttledClicks().subscribeForever {
            binding.clubDescriptionText.apply {
                // Removing the limit shows the whole description; the scroll back to the top and
                // the fading edge wait for the next layout pass.
                this.maxLines = Integer.MAX_VALUE
                post {
                    scrollTo(0, 0)
                    isVerticalFadingEdgeEnabled = true
                }
            }
        }
    }

    private fun setupUrlsRecyclerView() {
        binding.urlsIconsView.adapter = basicAdapterWithConstructors(
            items = urls,
            viewHolderBinderProducer = { R.layout.url_icon_item to ::UrlIconViewHolderBinder }
        )
    }

    private fun setupEquipmentRecyclerView() {
        binding.equipmentView.adapter = basicAdapterWithConstructors(
            items = equipment,
            viewHolderBinderProducer = { R.layout.equipment_item to ::EquipmentItemViewHolderBinder }
        )
    }

    private class UrlIconViewHolderBinder(view: View) : ViewHolderBinder<DbUrl>(view) {
        private val binding = UrlIconItemBinding.bind(view)
        override fun bind(item: DbUrl) {
            binding.urlButton.apply {
                setImageResource(item.getIcon())
                // Tapping the icon opens item.url through the external navigator built from the
                // button's context.
                throttledClicks().subscribeForever { AndroidExternalNavigator(context).openUrl(item.url) }
            }
        }
    }

    private class EquipmentItemViewHolderBinder(view: View) : ViewHolderBinder<DbEquipment>(view) {
        private val binding = EquipmentItemBinding.bind(view)
        override fun bind(item: DbEquipment) {
            binding.equipmentName.setString(item.name)
            // The numeric quantity is shown as its plain decimal string.
            binding.equipmentQuantity.setString(item.quantity.toString())
        }
    }
}

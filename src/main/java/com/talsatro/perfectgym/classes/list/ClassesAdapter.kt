/*
 * Renders a mixed list of day headers and class rows in a RecyclerView, diffing updates with
 * DiffCallBack. Each item's layout resource id serves as its view type, and onCreateViewHolder
 * maps that id back to the matching holder. Class rows send click events to the supplied consumer
 * and show booking state through visibility and colour rules. Trainer image loads are cancelled
 * when a class row is recycled. After each submitted list is applied, updateFinishedS emits.
 */
package com.talsatro.perfectgym.classes.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.classes.displayTime
import com.talsatro.perfectgym.classes.haveLastSpots
import com.talsatro.perfectgym.classes.haveOnlyStandbySpots
import com.talsatro.perfectgym.classes.isFull
import com.talsatro.perfectgym.classes.signedUp
import com.talsatro.perfectgym.classes.signedUpOnReserveList
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.databinding.ClassesItemBinding
import com.talsatro.perfectgym.databinding.DayItemBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.cancelLoadImage
import com.talsatro.perfectgym.util.displayDuration
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable.merge
import io.reactivex.functions.Consumer

class ClassesAdapter(
    private val context: Context,
    private val events: Consumer<ClassesListView.Event>
) : ListAdapter<Item, ClassesAdapter.Holder>(DiffCallBack()) {

    /**
     * Emits once per onCurrentListChanged, so observers can act only after the new list has
     * replaced the old one.
     */
    val updateFinishedS: Relay<Unit> = PublishRelay.create()

    /**
     * The when has no else branch. It therefore compiles only while ClassesItem and DayItem cover
     * every Item subtype.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ClassesItem -> R.layout.classes_item
        is DayItem -> R.layout.day_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            R.layout.classes_item -> ClassesViewHolder(
                inflater.inflate(
                    R.layout.classes_item,
                    parent,
                    false
                )
            )
            R.layout.day_item -> DayViewHolder(
                inflater.inflate(
                    R.layout.day_item,
                    parent,
                    false
                )
            )
            else -> throw IllegalArgumentException("unsupported viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Stops a pending trainer image load so that it cannot finish into a holder that is being
     * reused for another item.
     */
    override fun onViewRecycled(holder: Holder) {
        (holder as? ClassesViewHolder)?.stopImageLoading()
    }

    override fun onCurrentListChanged(previousList: MutableList<Item>, currentList: MutableList<Item>) {
        updateFinishedS.put(Unit)
    }

    sealed class Holder(itemView: View) : ViewHolderBinder<Item>(itemView)

    /**
     * Declared inner because binding needs the adapter's context for colours and pixel sizes.
     */
    inner class ClassesViewHolder(itemView: View) : Holder(itemView) {
        private val binding = ClassesItemBinding.bind(itemView)
        /**
         * This is set only in bind. Each click mapping reads it, so a click on a holder that was
         * never bound would throw.
         */
        private lateinit var details: ClassesDetails

        init {
            // Subscribed once per holder; clicks carry the details of the latest bind.
            merge(
                binding.root.throttledClicks().map { ClassesListView.Event.ChooseDetails(details) },
                binding.signUpForClassesButton.throttledClicks().map { ClassesListView.Event.StartBooking(details.id) },
                binding.cancelBookingButton.throttledClicks().map { ClassesListView.Event.StartUnbooking(details.id) }
            ).subscribeForever(events)
        }

        override fun bind(item: Item) {
            details = (item as ClassesItem).details
            binding.classesNameView.text = details.name
            binding.trainerIconView.loadImage(
                details.trainerPhotoUrl,
                R.drawable.ic_photo_placeholder,
                true,
                cornerRadius = toPx(16, context)
            )
            // A null trainer name falls back to the translated placeholder.
            binding.trainerNameView.text =
                details.trainerName ?: DI.translate(R.string.android_classes_details_trainer_name_placeholder)
            binding.clubNameView.text = details.clubName
            binding.classesTimeView.text = details.displayTime
            binding.classesDurationView.text = details.displayDuration()
            binding.classesFullView.setVisible(details.isFull)
            binding.classesLastSpotsView.setVisible(details.haveLastSpots)
            binding.classesOnlyStandbySpotsView.setVisible(details.haveOnlyStandbySpots)
            binding.classesLiveStreamingView.setVisible(details.isStreamingAvailable)
            // INVISIBLE keeps the button's space in the layout. The button shows only when the
            // class is not full, the user is not signed up and reservation is required. For
            // example, isFull=false, signedUp=false and isReservationRequired=true gives VISIBLE.
            binding.signUpForClassesButton.visibility =
                if (details.isFull || details.signedUp || !details.isReservationRequired) View.INVISIBLE else View.VISIBLE
            // The open label appears exactly when no reservation is required, which is the case
            // where the sign-up button is hidden for that reason.
            binding.signUpForClassesOpen.setVisible(!details.isReservationRequired)
            binding.root.setBackgroundColor(context.getCompatColor(if (details.signedUp) R.color.colorLightBlue else R.color.colorPrimary))
            // Cancelling is offered only for a signed-up class that requires reservation.
            binding.cancelBookingButton.setVisible(details.signedUp && details.isReservationRequired)
            // Uses the same signedUp colour choice as the row background, so the button matches
            // its row.
            binding.cancelBookingButton.setBackgroundColor(
                context.getCompatColor(if (details.signedUp) R.color.colorLightBlue else R.color.colorPrimary)
            )
            binding.positionOnListView.render(getSignedOnReserveListText(details))
            binding.classesIsFavourite.setVisible(details.isFavourite)
        }

        fun stopImageLoading() {
            binding.trainerIconView.cancelLoadImage()
        }

        /**
         * Checks in order: on the reserve list with no position gives the generic text, and on the
         * list with a position gives the position text, for example position 3 fills the template
         * with 3. Otherwise the result is null.
         */
        private fun getSignedOnReserveListText(classes: ClassesDetails): String? =
            when {
                classes.signedUpOnReserveList && classes.standbyPosition == null -> DI.translate(R.string.android_classes_signed_up_reserve_list)
                classes.signedUpOnReserveList -> DI.translate(
                    R.string.android_classes_position_on_reserve_list,
                    null,
                    classes.standbyPosition
                )
                else -> null
            }
    }

    /**
     * Not inner, because day rows need no adapter state.
     */
    class DayViewHolder(itemView: View) : Holder(itemView) {
        private val binding = DayItemBinding.bind(itemView)

        override fun bind(item: Item) {
            (item as DayItem).also { dayItem ->
                binding.weekDayView.text = dayItem.dayOfWeek
                binding.dateView.text = dayItem.displayDate
            }
        }
    }
}

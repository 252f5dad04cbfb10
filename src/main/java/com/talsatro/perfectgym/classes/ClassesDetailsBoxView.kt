package com.talsatro.perfectgym.classes

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.databinding.ClassesDetailsBoxBinding
import com.talsatro.perfectgym.util.displayDuration
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.isNull
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.orFalse
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * The info box of a class: its header (signed up, full, last spots, reserve list), times, club,
 * trainer, rating and the sign-up, cancel, stream and favourite actions.
 */
class ClassesDetailsBoxView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : FrameLayout(context, attr), PGView<ClassesDetailsBoxView.State, ClassesDetailsBoxView.Event> {

    /**
     * Colours and icons are kept as resource ids, not resolved values; render turns the colour ids
     * into colours through getCompatColor with the view's own context. A null icon hides the icon,
     * and a null iconTint clears any tint.
     */
    data class HeaderState(
        val text: String?,
        @ColorRes val textColor: Int,
        @DrawableRes val icon: Int?,
        @ColorRes val iconTint: Int?,
        @ColorRes val background: Int
    )

    /**
     * Built by createBoxState below, which is the only place in this document that creates it. A
     * null headerState hides the whole header strip. classesRating and ratingCount are joined into
     * one rating text.
     */
    data class State(
        val headerState: HeaderState?,
        val title: String,
        val clubName: String,
        val classHour: String,
        val duration: String,
        val day: String,
        val trainerName: String,
        val classesRating: Double,
        val ratingCount: Int,
        val isRatingVisible: Boolean,
        val isTextVisible: Boolean,
        val trainerPhotoUrl: String?,
        val isSignUpVisible: Boolean,
        val isCancelVisible: Boolean,
        val showDiscount: Boolean,
        @DrawableRes val background: Int,
        val clubZone: String?,
        val isJoinStreamingVisible: Boolean,
        val isSignUpToJoinStreamingVisible: Boolean,
        val isFavourite: Boolean,
        val isFavouriteHidden: Boolean
    )

    /**
     * Each object is emitted into events once for each accepted click on its matching control,
     * through the merged stream in init.
     */
    sealed class Event {
        object Confirm : Event()
        object Cancel : Event()
        object JoinStream : Event()
        object ChangeIsFavourite : Event()
    }

    /**
     * A PublishRelay does not replay, so a subscriber only receives clicks made after it
     * subscribes.
     */
    override val events: Relay<Event> = PublishRelay.create()
    /**
     * Inflated with attachToParent set to true, so the layout's root becomes the child of this
     * FrameLayout. The binding then holds every child view that init and render use.
     */
    private val binding = ClassesDetailsBoxBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        with(binding) {
            // The four click streams are merged into one, and each is mapped to its Event.
            // subscribeForever passes the result into events, so consumers only ever watch events.
            Observable.merge(
                classesDetailsBoxSignUpButton.throttledClicks().map { Event.Confirm },
                classesDetailsBoxCancelBookingButton.throttledClicks().map { Event.Cancel },
                classesDetailsBoxLiveStreaming.root.throttledClicks().map { Event.JoinStream },
                classesDetailsBoxIsFavourite.throttledClicks().map { Event.ChangeIsFavourite }
            ).subscribeForever(events)
        }
    }

    /**
     * A null state hides the whole box and returns before any child is touched. For a non-null
     * state, almost every child is set again on each call, so values from an earlier state do not
     * linger.
     */
    override fun render(state: State?) {
        setVisible(state != null)
        state ?: return
        with(binding) {
            // Visibility is set outside the let, so a null header is hidden but keeps whatever it
            // showed last.
            classesDetailsBoxHeader.setVisible(state.headerState != null)
            state.headerState?.let { header ->
                classesDetailsBoxHeader.setBackgroundColor(context.getCompatColor(header.background))
                classesDetailsBoxHeaderText.render(header.text)
                classesDetailsBoxHeaderText.setTextColor(context.getCompatColor(header.textColor))
                classesDetailsBoxHeaderIcon.setVisible(header.icon != null)
                // The image is only replaced when an icon exists. With a null icon the old image
                // stays, but the line above has hidden it.
                header.icon?.let { classesDetailsBoxHeaderIcon.setImageResource(it) }
                // The tint is assigned on every call, so a null iconTint removes a tint left from
                // an earlier state.
                classesDetailsBoxHeaderIcon.imageTintList = header.iconTint?.let { ColorStateList.valueOf(context.getCompatColor(it)) }
            }
            classesDetailsBoxView.setBackgroundResource(state.background)
            classesDetailsBoxClassName.text = state.title
            classesDetailsBoxTime.text = state.classHour
            classesDetailsBoxDuration.text = state.duration
            classesDetailsBoxDate.text = state.day
            classesDetailsBoxClubName.text = state.clubName
            classesDetailsBoxClubZoneImage.setVisible(state.clubZone != null)
            classesDetailsBoxClubZoneName.render(state.clubZone)
            classesDetailsBoxTrainerName.text = state.trainerName
            classesDetailsBoxTrainerImage.loadImage(state.trainerPhotoUrl, R.drawable.ic_photo_placeholder, true)
            classesDetailsStarIcon.setVisible(state.isRatingVisible)
            classesDetailsBoxRating.setVisible(state.isRatingVisible)
            // Uses the default locale and rounds to one decimal, so 4.25 with 12 ratings gives
            // "4.3 (12)"; some locales show "4,3 (12)". The text is set even when the rating is
            // hidden.
            classesDetailsBoxRating.text = String.format("%.1f (%d)", state.classesRating, state.ratingCount)
            classesDetailsBoxOpen.setVisible(state.isTextVisible)
            classesDetailsBoxSignUpButton.setVisible(state.isSignUpVisible)
            classesDetailsBoxCancelBookingButton.setVisible(state.isCancelVisible)
            classesDetailsBoxSignUpToJoinStreamingIcon.setVisible(state.isSignUpToJoinStreamingVisible)
            classesDetailsBoxSignUpToJoinStreamingText.setVisible(state.isSignUpToJoinStreamingVisible)
            classesDetailsBoxLiveStreaming.root.setVisible(state.isJoinStreamingVisible)
            classesDetailsBoxIsFavourite.setVisible(!state.isFavouriteHidden)
            classesDetailsBoxIsFavourite.isSelected = state.isFavourite
            // isFavourite drives both the selected state and the opacity: fully opaque when
            // favourite, 0.4 otherwise.
            classesDetailsBoxIsFavourite.alpha = if (state.isFavourite) 1f else 0.4f
        }
    }
}

/**
 * Chosen by boxType. It decides the header text, colours and icon, and the box background.
 */
enum class BoxType { OnlyStandbySpots, Full, SignedUp, LastSpots, Default, SignedOnReserveList }

/**
 * Gray when no regular places remain (standby only, or full), blue for every other type.
 */
private fun BoxType.getBackground() = when (this) {
    BoxType.OnlyStandbySpots, BoxType.Full -> R.drawable.gray_gradient_background
    else -> R.drawable.blue_gradient_background
}

/**
 * Only the Default branch can return null, when availableSpots is null. Since Default also has no
 * icon, createBoxState then drops the header.
 */
private fun BoxType.headerText(
    lastSpotsCount: Int,
    standbyPosition: Int?,
    availableSpots: String?
) = when (this) {
    BoxType.OnlyStandbySpots -> DI.translate(R.string.android_classes_details_box_reservation_list)
    BoxType.Full -> DI.translate(R.string.android_classes_details_box_class_is_full)
    BoxType.SignedUp -> DI.translate(R.string.android_classes_details_box_signed_up)
    // lastSpotsCount comes from createBoxState, where a null count becomes 0.
    BoxType.LastSpots -> DI.translate(R.plurals.android_classes_details_box_last_spots, lastSpotsCount, lastSpotsCount)
    BoxType.Default ->
        availableSpots?.let {
            DI.translate(R.string.android_classes_details_box_available_spots, null, it)
        }
    BoxType.SignedOnReserveList -> {
        // The position text is used only when a position is known; the !! below relies on this
        // check.
        if (standbyPosition.isNull) {
            DI.translate(R.string.android_classes_signed_up_reserve_list)
        } else {
            DI.translate(R.string.android_classes_position_on_reserve_list, null, standbyPosition!!)
        }
    }
}

/**
 * OnlyStandbySpots and Full fall to colorPrimary, which sits on their accent and secondary-accent
 * header backgrounds.
 */
private fun BoxType.getHeaderTextColor() = when (this) {
    BoxType.SignedUp -> R.color.colorGreen
    BoxType.LastSpots, BoxType.SignedOnReserveList -> R.color.colorSecondaryAccent
    BoxType.Default -> R.color.colorAccent
    else -> R.color.colorPrimary
}

private fun BoxType.getHeaderBackground() = when (this) {
    BoxType.OnlyStandbySpots -> R.color.colorAccent
    BoxType.Full -> R.color.colorSecondaryAccent
    else -> R.color.colorPrimary
}

/**
 * Only OnlyStandbySpots and LastSpots have an icon, and only OnlyStandbySpots gets a tint.
 */
private fun BoxType.getHeaderIcon() = when (this) {
    BoxType.OnlyStandbySpots -> R.drawable.ic_clock
    BoxType.LastSpots -> R.drawable.ic_last_spots
    else -> null
}

private fun BoxType.getHeaderIconTint() = when (this) {
    BoxType.OnlyStandbySpots -> R.color.colorPrimary
    else -> null
}

/**
 * The first matching condition wins, so the order sets priority. A class that is both signedUp and
 * isFull becomes SignedUp, and one flagged both signedUpOnReserveList and signedUp becomes
 * SignedOnReserveList.
 */
val FullClassesDetails.boxType: BoxType
    get() {
        return when {
            signedUpOnReserveList -> BoxType.SignedOnReserveList
            signedUp -> BoxType.SignedUp
            haveOnlyStandbySpots -> BoxType.OnlyStandbySpots
            isFull -> BoxType.Full
            haveLastSpots -> BoxType.LastSpots
            else -> BoxType.Default
        }
    }

/**
 * Each flag compares a nullable let with true, so a null receiver turns every flag false, and
 * createBoxState returns null anyway. When streaming is available, exactly one of join or
 * sign-up-to-join shows. Example: reservation required and not signed up shows only the sign-up
 * hint; signing up switches it to join. A place on the reserve list does not count as signed up
 * for streaming.
 */
fun FullClassesDetails?.asBoxState(
    withButton: Boolean = true,
    isRatingVisible: Boolean,
    isIsFavouriteEnabled: Boolean = false
) =
        createBoxState(
                classes = this,
                isSignUpVisible = withButton && this?.let { !signedUp && !signedUpOnReserveList && !isFull } == true,
                isCancelVisible = withButton && this?.let { signedUp || signedUpOnReserveList } == true,
                isRatingVisible = this?.let { isRatingVisible } == true,
                isJoinStreamingVisible = this?.let { this.isStreamingAvailable && (this.isReservationRequired && signedUp || !this.isReservationRequired) } == true,
                isSignUpToJoinStreamingVisible = this?.let { this.isStreamingAvailable && this.isReservationRequired && !signedUp } == true,
                isIsFavouriteEnabled = isIsFavouriteEnabled
        )

/**
 * Dialog variant: actions, streaming, rating and favourite are all hidden, but the status header
 * stays.
 */
fun FullClassesDetails?.asDialogBoxState() =
        createBoxState(
                classes = this,
                isSignUpVisible = false,
                isCancelVisible = false,
                isRatingVisible = false,
                isJoinStreamingVisible = false,
                isSignUpToJoinStreamingVisible = false,
                isIsFavouriteEnabled = false
        )

/**
 * Same as the dialog variant but with optional rating, and the header is removed unless the class
 * is on the reserve list. A null receiver gives null through the safe-call copy.
 */
fun FullClassesDetails?.upcomingBoxState(ratingVisible: Boolean) =
        createBoxState(
                classes = this,
                isSignUpVisible = false,
                isCancelVisible = false,
                isRatingVisible = ratingVisible,
                isJoinStreamingVisible = false,
                isSignUpToJoinStreamingVisible = false,
                isIsFavouriteEnabled = false
        ).let { if (this?.boxType != BoxType.SignedOnReserveList) it?.copy(headerState = null) else it }

/**
 * classes?.run makes the result null for a null classes. Otherwise this is the single point where
 * details and visibility flags become a State.
 */
private fun createBoxState(classes: FullClassesDetails?,
                           isSignUpVisible: Boolean,
                           isCancelVisible: Boolean,
                           isRatingVisible: Boolean,
                           isJoinStreamingVisible: Boolean,
                           isSignUpToJoinStreamingVisible: Boolean,
                           isIsFavouriteEnabled: Boolean) = classes?.run {
    // boxType is worked out once here and used for both the header and the box background.
    classes.boxType.let { type ->
        ClassesDetailsBoxView.State(
                headerState = type.run {
                    // The header is built for every type, then dropped when it has neither text
                    // nor icon. For example, Default with null availableSpots gives null, so
                    // render hides the header. The trainer name falls back to a translated
                    // placeholder, the open text shows only when no reservation is required, and a
                    // null isFavourite counts as false.
                    ClassesDetailsBoxView.HeaderState(
                            text = headerText(lastSpotsCount ?: 0, standbyPosition, availableSpots),
                            textColor = getHeaderTextColor(),
                            icon = getHeaderIcon(),
                            iconTint = getHeaderIconTint(),
                            background = getHeaderBackground()
                    )
                }.let { if (it.text != null || it.icon != null) it else null },
                title = name,
                clubName = clubName,
                classHour = displayTime,
                duration = displayDuration(),
                day = displayDateWithLocalizedDayOfWeek,
                trainerName = trainerName
                        ?: DI.translate(R.string.android_classes_details_trainer_name_placeholder),
                classesRating = rating,
                ratingCount = ratingsCount,
                isRatingVisible = isRatingVisible,
                isTextVisible = !isReservationRequired,
                trainerPhotoUrl = trainerPhotoUrl,
                isSignUpVisible = isSignUpVisible,
                isCancelVisible = isCancelVisible,
                showDiscount = false,
                background = type.getBackground(),
                clubZone = clubZone,
                isJoinStreamingVisible = isJoinStreamingVisible,
                isSignUpToJoinStreamingVisible = isSignUpToJoinStreamingVisible,
                isFavourite = isFavourite.orFalse(),
                isFavouriteHidden = !isIsFavouriteEnabled
        )
    }
}

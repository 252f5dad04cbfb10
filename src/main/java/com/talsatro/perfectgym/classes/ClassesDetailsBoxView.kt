package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.util.displayDuration
import com.talsatro.perfectgym.util.isNull
import com.talsatro.perfectgym.util.orFalse

/**
 * Gray marks states where no regular spot can be taken; all others use the blue background.
 */
private fun BoxType.getBackground() = when (this) {
    BoxType.OnlyStandbySpots, BoxType.Full -> R.drawable.gray_gradient_background
    else -> R.drawable.blue_gradient_background
}

private fun BoxType.headerText(
    lastSpotsCount: Int,
    standbyPosition: Int?,
    availableSpots: String?
) = when (this) {
    BoxType.OnlyStandbySpots -> DI.translate(R.string.android_classes_details_box_reservation_list)
    BoxType.Full -> DI.translate(R.string.android_classes_details_box_class_is_full)
    BoxType.SignedUp -> DI.translate(R.string.android_classes_details_box_signed_up)
    BoxType.LastSpots -> DI.translate(R.plurals.android_classes_details_box_last_spots, lastSpotsCount, lastSpotsCount)
    BoxType.Default ->
        availableSpots?.let {
            DI.translate(R.string.android_classes_details_box_available_spots, null, it)
        }
    BoxType.SignedOnReserveList -> {
        // standbyPosition may be unknown even on the reserve list; a generic message is shown
        // then, so the !! below only runs with a value.
        if (standbyPosition.isNull) {
            DI.translate(R.string.android_classes_signed_up_reserve_list)
        } else {
            DI.translate(R.string.android_classes_position_on_reserve_list, null, standbyPosition!!)
        }
    }
}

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

private fun BoxType.getHeaderIcon() = when (this) {
    BoxType.OnlyStandbySpots -> R.drawable.ic_clock
    BoxType.LastSpots -> R.drawable.ic_last_spots
    else -> null
}

private fun BoxType.getHeaderIconTint() = when (this) {
    BoxType.OnlyStandbySpots -> R.color.colorPrimary
    else -> null
}

val FullClassesDetails.boxType: BoxType
    get() {
        // Branch order sets precedence: a class the user is signed up for (or on the reserve list
        // of) keeps that box type even when it is also full or has only standby spots left.
        return when {
            signedUpOnReserveList -> BoxType.SignedOnReserveList
            signedUp -> BoxType.SignedUp
            haveOnlyStandbySpots -> BoxType.OnlyStandbySpots
            isFull -> BoxType.Full
            haveLastSpots -> BoxType.LastSpots
            else -> BoxType.Default
        }
    }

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

private fun createBoxState(classes: FullClassesDetails?,
                           isSignUpVisible: Boolean,
                           isCancelVisible: Boolean,
                           isRatingVisible: Boolean,
                           isJoinStreamingVisible: Boolean,
                           isSignUpToJoinStreamingVisible: Boolean,
                           isIsFavouriteEnabled: Boolean) = classes?.run {
    // Returns null when classes is null, so every caller's state is null too and no fields are
    // read from a missing class.
    classes.boxType.let { type ->
        ClassesDetailsBoxView.State(
                headerState = type.run {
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
                isFavouriteHidden = isIsFavouriteEnabled
        )
    }
}

/*
 * Describes a dialog as plain data, so two equal states compare equal and a repeated render can be
 * skipped. Also declares the two button events a dialog sends back.
 */
package com.talsatro.perfectgym.views.dialog

import androidx.annotation.DrawableRes

/**
 * What a dialog shows; a null button text leaves that button out.
 */
data class DialogState(
    @DrawableRes val iconResId: Int?,
    val title: String,
    val desc: CharSequence?,
    val cancelButtonText: String?,
    val confirmButtonText: String?
)

/**
 * The buttons of a dialog.
 */
sealed class DialogEvent

object ConfirmDialogEvent : DialogEvent()

object CancelDialogEvent : DialogEvent()

package com.talsatro.perfectgym.pt.trainer.trainings

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.displayTime
import com.talsatro.perfectgym.views.dialog.DialogState

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.TextStyle

internal val buyProductState = DialogState(
        iconResId = R.drawable.ic_no_product,
        title = DI.translate(R.string.android_dialog_pt_buy_product_title),
        desc = DI.translate(R.string.android_dialog_pt_buy_product_description),
        cancelButtonText = DI.translate(R.string.android_dialog_pt_buy_product_cancel_button),
        confirmButtonText = DI.translate(R.string.android_dialog_pt_buy_product_confirm_button)
)

/**
 * Returns null when the state is null or has no overlapping-classes data, so a null result means
 * no dialog is shown.
 */
internal fun BookPersonalTrainings.State?.toClassesOverlappingDialogState() =
        this?.classesOverlappingData?.let {
            DialogState(
                    iconResId = R.drawable.upcoming_classes,
                    title = it.userName,
                    desc = getOverlappingClassesDialogDescription(it.trainingName),
                    confirmButtonText = DI.translate(R.string.android_dialog_pt_overlapping_pt_button_confirm),
                    cancelButtonText = DI.translate(R.string.android_dialog_pt_overlapping_pt_button_cancel)
            )
        }

fun getOverlappingClassesDialogDescription(trainingName: String): Spannable {
    val builder = SpannableStringBuilder(DI.translate(R.string.android_dialog_pt_overlapping_class_description_1))
            .append(" ")
    // Training name is shown in bold
    val span = StyleSpan(Typeface.BOLD)
    // The bold span must start after the prefix and the space, so the offset is taken before
    // appending the name.
    val start = builder.length
    builder.append(trainingName)
    // Exclusive on both ends, so the text appended after the name is not bolded.
    builder.setSpan(span, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder.append(DI.translate(R.string.android_dialog_pt_overlapping_pt_description_3))
}

/**
 * Formats as short weekday, day of month, then time, for example "Mon 5, " followed by the time.
 */
internal val LocalDateTime.dayAndHour: String
    get() {
        val date = toLocalDate()
        // Weekday names follow the locale from DI, so the output differs between languages.
        return "${date.dayOfWeek.getDisplayName(TextStyle.SHORT, DI.provideLocale())} ${date.dayOfMonth}, $displayTime"
    }

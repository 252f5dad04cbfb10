/*
 * Renders opening hours as plain text rows in a scrolling column. Each render clears the column,
 * adds one row per regular day and then one per exception. Each row is a translated template
 * filled with a label and an hours string from hours.
 */
package com.talsatro.perfectgym.clubs.details

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.getDisplayLocalizedDate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.toLocalDateTime
import io.reactivex.Observable

/**
 * The club's opening hours, a row per day as the club names it, then a row per span of dates with
 * other hours: closed, open 24/7 or from and until a time.
 */
class OpeningHoursScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<OpeningHours.State, OpeningHours.Event> {

    override val events: Observable<OpeningHours.Event> = Observable.never()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_opening_hours_title) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(list) })
    }

    override fun render(state: OpeningHours.State?) {
        toolbar.subtitle = state?.clubName
        // Rows are rebuilt from scratch each time, so a new state never appends to the old rows. A
        // null state leaves the column empty.
        list.removeAllViews()
        state?.openingHours?.forEach { addRow(it.dayOfWeekOrHoliday, hours(it.isClosed, it.isOpen247, it.openFrom, it.openUntil)) }
        state?.exceptions?.forEach {
            // The dates are formatted first and then deduplicated, so equal dates, or two times on
            // the same displayed day, show once. A one-day exception gets a single date, and a
            // longer one shows "from – until".
            val dates = listOf(it.dateFrom, it.dateUntil).map { date -> getDisplayLocalizedDate(date.toLocalDateTime()) }.distinct()
            // Exceptions have no 24/7 flag, so false is passed and an exception is either closed
            // or shown with its times.
            addRow(dates.joinToString(" – "), hours(it.isClosed, false, it.openFrom, it.openUntil))
        }
    }

    /**
     * Closed is checked before 24/7, so a day flagged both ways shows as closed. Otherwise the two
     * times are joined with an en dash.
     */
    private fun hours(isClosed: Boolean, isOpen247: Boolean, openFrom: String?, openUntil: String?): String = when {
        isClosed -> DI.translate(R.string.android_opening_hours_closed)
        isOpen247 -> DI.translate(R.string.android_opening_hours_open_24_7)
        else -> "$openFrom – $openUntil"
    }

    private fun addRow(day: String, hours: String) = list.addView(TextView(context).apply {
        text = DI.translate(R.string.android_opening_hours_day, null, day, hours)
        setPadding(48, 24, 48, 24)
    })
}

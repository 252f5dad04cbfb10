/*
 * Shows the classes schedule and turns the user's input into Classes.Event. The init block merges
 * the search, filter button, pull-to-refresh, list and dialog streams into the events relay.
 * render pushes each new State to the toolbar, the day row, the list and the four dialogs. The
 * picked day is kept on the view: the first render sets it to the State's date, and after that
 * only a tap changes it. A tap sends SelectDay and redraws at once. The list shows the State's
 * classes filtered to that day, so it does not wait for the model to answer.
 */
package com.talsatro.perfectgym.classes

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.classes.list.ClassesListView
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.util.toLocalDate
import com.talsatro.perfectgym.util.toPx
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import com.talsatro.perfectgym.views.dialog.pt.PtCancellingDialog
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingDialog
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle

/**
 * The days a user can pick: today and the thirteen after it, as far ahead as classes are loaded.
 */
private const val DAYS_SHOWN = 14L

/**
 * The classes schedule: the days (marked where there are classes or bookings), the picked day's
 * classes, a search, the filter and the booking dialogs.
 */
class ClassesScreen @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr), PGView<Classes.State, Classes.Event> {

    /**
     * A relay, so that both the merged streams and selectDay can push events into it.
     */
    override val events: Relay<Classes.Event> = PublishRelay.create()

    /**
     * Must stay above the view properties. Kotlin runs initializers in declaration order, and the
     * findViewById calls below only find views once the layout has been inflated into this view.
     */
    init {
        orientation = VERTICAL
        inflate(R.layout.classes_screen, true)
    }

    val toolbar: Toolbar = findViewById(R.id.toolbar)
    val bottomNavigation: BottomNavigationBar = findViewById(R.id.bottomNavigation)
    private val filterButton: Button = findViewById(R.id.classesFilterButton)
    private val searchView: EditText = findViewById(R.id.classesSearchView)
    private val daysView: LinearLayout = findViewById(R.id.classesDaysView)
    private val swipeToRefresh: SwipeRefreshLayout = findViewById(R.id.classesSwipeToRefresh)
    private val listView: ClassesListView = findViewById(R.id.classesListView)
    private val bookingDialog = ClassBookingDialog(context)
    private val classReminderDialog = ConfirmationDialog(context)
    private val ptOverlappingDialog = PtOverlappingDialog(context)
    private val ptCancellingDialog = PtCancellingDialog(context)
    private var state: Classes.State? = null
    /**
     * Null until the first render with a State; while it is null no class matches the day filter,
     * so the list is empty.
     */
    private var selectedDay: LocalDate? = null

    /**
     * Runs after the views and dialogs above exist, since it subscribes to their streams.
     */
    init {
        val listEvents = listView.events.map {
            when (it) {
                is ClassesListView.Event.ChooseDetails -> Classes.Event.ChooseDetails(it.details)
                is ClassesListView.Event.StartBooking -> Classes.Event.StartBooking(it.id)
                is ClassesListView.Event.StartUnbooking -> Classes.Event.StartUnbooking(it.id)
            }
        }
        val classReminderEvents = classReminderDialog.events.map {
            when (it) {
                ConfirmDialogEvent -> Classes.Event.OpenClassReminderSettings
                CancelDialogEvent -> Classes.Event.HideClassReminderDialog
            }
        }
        // As on the class details: confirm keeps the personal training, cancel starts cancelling it.
        val ptOverlappingEvents = ptOverlappingDialog.events.map {
            when (it) {
                ConfirmDialogEvent -> Classes.Event.HideOverlappingPtDialog
                CancelDialogEvent -> Classes.Event.PtStartCancelling
            }
        }
        // skipInitialValue drops the text the field holds at subscription, so only the user's
        // typing sends ChangeQuery.
        Observable.mergeArray(
            searchView.textChanges().skipInitialValue().map { Classes.Event.ChangeQuery(it.toString()) },
            filterButton.throttledClicks().map { Classes.Event.ChooseClassesFilter },
            swipeToRefresh.throttledRefreshes().map { Classes.Event.RefreshClasses },
            listEvents,
            listView.updateFinishedS.map { Classes.Event.ReloadClassesFinished },
            bookingDialog.events.map { Classes.Event.BookingAnswer(it == ConfirmDialogEvent) },
            classReminderEvents,
            ptOverlappingEvents,
            ptCancellingDialog.events.map { Classes.Event.PtCancelling(PtCancellingFlow.Event.UserConfirmation(it == ConfirmDialogEvent)) }
        ).subscribeForever(events)
    }

    /**
     * Dismisses every dialog before the view leaves its window, so none stays shown over a screen
     * that is gone.
     */
    override fun onDetachedFromWindow() {
        bookingDialog.dismiss()
        classReminderDialog.dismiss()
        ptOverlappingDialog.dismiss()
        ptCancellingDialog.dismiss()
        super.onDetachedFromWindow()
    }

    override fun render(state: Classes.State?) {
        this.state = state
        // Only the first State sets the picked day; later renders keep the user's pick even when
        // the State's date changes.
        if (selectedDay == null) selectedDay = state?.date
        // The filter tag's name is the title when the State has one, otherwise the translated
        // classes title.
        toolbar.title = state?.filterTag?.name ?: DI.translate(R.string.android_classes_title)
        filterButton.text = DI.translate(if (state?.hasFilters == true) R.string.android_classes_filter_on else R.string.android_classes_filter)
        swipeToRefresh.isRefreshing = state?.isBusy ?: false
        renderDays()
        renderClasses()
        bookingDialog.render(state?.bookingFlowState)
        // The reminder dialog gets a confirmation model only while the State asks for it; null
        // hides it.
        classReminderDialog.render(
            if (state?.isReminderDialogVisible == true) confirmationDialog(
                DI.translate(R.string.android_class_reminders_dialog_title),
                DI.translate(R.string.glossary_no),
                DI.translate(R.string.glossary_yes)
            )
            else null
        )
        ptOverlappingDialog.render(state?.overlappingPtDialogState)
        ptCancellingDialog.render(state?.ptCancellingState)
    }

    /**
     * Sends SelectDay and redraws from the State already held, so the highlighted day and the list
     * change on the tap without waiting for a new render.
     */
    private fun selectDay(date: LocalDate) {
        selectedDay = date
        events.accept(Classes.Event.SelectDay(date))
        renderDays()
        renderClasses()
    }

    private fun renderClasses() {
        // Compares each class's start date, as a LocalDate, with the picked day; a null State
        // gives an empty list.
        listView.render(state?.classes.orEmpty().filter { it.startDate.toLocalDate() == selectedDay })
    }

    /**
     * A day with classes is in bold, one with a booked class has a light blue background and the
     * picked day is shown in the accent colour.
     */
    private fun renderDays() {
        // Clears the row first, so each call rebuilds all DAYS_SHOWN days; with no State the row
        // stays empty.
        daysView.removeAllViews()
        val today = state?.date ?: return
        val padding = toPx(12, context)
        // offset runs from 0 to 13, so when today is a Monday the row ends on the Sunday of the
        // next week.
        for (offset in 0 until DAYS_SHOWN) {
            val date = today.plusDays(offset)
            daysView.addView(TextView(context).apply {
                text = "${date.dayOfWeek.getDisplayName(TextStyle.SHORT, DI.provideLocale())}\n${date.dayOfMonth}"
                setPadding(padding, padding, padding, padding)
                setTypeface(null, if (state?.daysWithClasses?.contains(date) == true) Typeface.BOLD else Typeface.NORMAL)
                val booked = state?.daysWithBookedClasses?.contains(date) == true
                setBackgroundColor(context.getCompatColor(if (booked) R.color.colorLightBlue else R.color.colorPrimary))
                setTextColor(context.getCompatColor(if (date == selectedDay) R.color.colorSecondaryAccent else R.color.colorAccent))
                isSelected = date == selectedDay
                // Each view captures its own date, so a tap picks that day.
                setOnClickListener { selectDay(date) }
            })
        }
    }
}

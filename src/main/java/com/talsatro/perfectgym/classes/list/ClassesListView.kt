/*
 * Turns a list of classes into one flat list of day headers and class rows for a RecyclerView.
 * Taps on rows come back as Event values on events, through the adapter that shares the relay.
 * render sorts and groups the classes and hands the flat list to ClassesAdapter. The adapter
 * compares it with the rows shown, using DiffCallBack to decide which rows are kept, changed,
 * moved or replaced.
 */
package com.talsatro.perfectgym.classes.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.util.getDisplayLocalizedDate
import com.talsatro.perfectgym.util.getDisplayLocalizedDayOfWeek
import com.talsatro.perfectgym.util.toInstant
import com.talsatro.perfectgym.util.toLocalDate
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * The classes list: a day header, then that day's classes in time order, for each day.
 */
class ClassesListView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : RecyclerView(context, attr) {

    sealed class Event {
        data class ChooseDetails(val details: ClassesDetails) : Event()
        data class StartBooking(val id: Long) : Event()
        data class StartUnbooking(val id: Long) : Event()
    }

    val events: Relay<Event> = PublishRelay.create()
    private val classesAdapter = ClassesAdapter(context, events)

    /**
     * Emits each time the rows shown match the last list rendered.
     */
    val updateFinishedS: Observable<Unit> = classesAdapter.updateFinishedS

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = classesAdapter
    }

    /**
     * groupBy keeps keys in order of first appearance and each group in input order, so sorting
     * first yields ascending days with each day's classes by start. For example, Monday 18:00,
     * Tuesday 9:00 and Monday 7:00 become: Monday header, 7:00, 18:00, Tuesday header, 9:00.
     */
    fun render(classes: List<ClassesDetails>) {
        classesAdapter.submitList(
            classes.sortedBy { it.startDate.toInstant() }
                .groupBy { it.startDate.toLocalDate() }
                .flatMap { (date, dayClasses) ->
                    listOf(DayItem(date.getDisplayLocalizedDayOfWeek(), getDisplayLocalizedDate(date.atStartOfDay()))) +
                            dayClasses.map(::ClassesItem)
                }
        )
    }
}

sealed class Item

data class ClassesItem(val details: ClassesDetails) : Item()

data class DayItem(val dayOfWeek: String, val displayDate: String) : Item()

/**
 * Class rows match by class id, so a changed class updates its row in place. Day headers, and any
 * header/class pair, match only when fully equal, so a header with new text counts as a new row.
 */
class DiffCallBack : DiffUtil.ItemCallback<Item>() {
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
        if (oldItem is ClassesItem && newItem is ClassesItem) oldItem.details.id == newItem.details.id else oldItem == newItem

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
}

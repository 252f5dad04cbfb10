/*
 * Builds a foldable list of clubs with check boxes under a header from FilterSectionBinding.
 * render rebuilds the boxes from the items and remembers isAllSelected, which the select-all link
 * reads to choose its event. A tap here sends an event to the relay, and each box's isChecked is
 * set again from its item on the next render.
 */
package com.talsatro.perfectgym.classes.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.FilterSectionBinding
import com.talsatro.perfectgym.util.isVisible
import com.talsatro.perfectgym.util.setVisible
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The clubs of the filter, nearest first, each with a check box; "select all" or "clear all", and
 * a header that folds the list.
 */
class ClubsFilterSection @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr) {

    val events: Relay<ClassesFilter.Event> = PublishRelay.create()
    private val header = FilterSectionBinding.inflate(LayoutInflater.from(context), this, true)
    private val content = LinearLayout(context).apply { orientation = VERTICAL }
    private val checkAllView = TextView(context).apply { setTextColor(0xFF1565C0.toInt()) }
    private val clubsView = LinearLayout(context).apply { orientation = VERTICAL }
    /**
     * Copied from the last render; until the first render the link sends CheckAllClubsClick.
     */
    private var isAllSelected = false

    init {
        orientation = VERTICAL
        header.filterSectionTitle.text = DI.translate(R.string.android_classes_filter_clubs)
        header.root.setOnClickListener { toggleContent(header, content) }
        // Lines the link up with the header's left padding.
        checkAllView.setPadding(header.root.paddingLeft, 0, 0, 0)
        checkAllView.setOnClickListener {
            events.accept(if (isAllSelected) ClassesFilter.Event.UncheckAllClubsClick else ClassesFilter.Event.CheckAllClubsClick)
        }
        content.addView(checkAllView)
        content.addView(clubsView)
        addView(content)
    }

    fun render(items: List<ClassesFilterClubItem>, isAllSelected: Boolean) {
        this.isAllSelected = isAllSelected
        checkAllView.text = DI.translate(if (isAllSelected) R.string.android_classes_filter_uncheck_all else R.string.android_classes_filter_check_all)
        clubsView.removeAllViews()
        items.forEach { item ->
            clubsView.addView(CheckBox(context).apply {
                // A favourite club named "Club" with no address and distance "2 km" shows "Club ♥"
                // over "2 km"; null parts leave no blank line.
                text = listOfNotNull(item.name + if (item.isFavourite) " ♥" else "", item.address, item.distance).joinToString("\n")
                isChecked = item.isSelected
                setOnClickListener { events.accept(ClassesFilter.Event.ClubItemClicked(item.id)) }
            })
        }
    }
}

/**
 * Folds or unfolds a section's content, turning its header arrow to match.
 */
internal fun toggleContent(header: FilterSectionBinding, content: LinearLayout) {
    // content is visible from the start, so the first tap on the header folds it. The arrow is at
    // 0 degrees when unfolded and at -90 when folded.
    val unfold = !content.isVisible()
    content.setVisible(unfold)
    header.filterSectionArrow.rotation = if (unfold) 0f else -90f
}

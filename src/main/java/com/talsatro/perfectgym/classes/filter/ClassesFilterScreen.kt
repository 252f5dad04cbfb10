/*
 * Combines the clubs section and the favourites section from the inflated layout. Its events merge
 * both sections' events. render hands the clubs and the all-selected flag to the clubs section and
 * the whole State to the favourites section.
 */
package com.talsatro.perfectgym.classes.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ClassesFilterScreenBinding
import com.talsatro.perfectgym.util.inflate
import io.reactivex.Observable

/**
 * The classes filter: which clubs' classes are listed, and whether only favourites are.
 */
class ClassesFilterScreen @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr), PGView<ClassesFilter.State, ClassesFilter.Event> {

    /**
     * The first property, so the layout is inflated and bound before events and init read the
     * binding.
     */
    private val binding: ClassesFilterScreenBinding = run {
        orientation = VERTICAL
        this.inflate(R.layout.classes_filter_screen, true)
        ClassesFilterScreenBinding.bind(this)
    }

    val toolbar: Toolbar
        get() = binding.toolbar

    override val events: Observable<ClassesFilter.Event> =
        Observable.merge(binding.clubsSection.events, binding.favouritesSection.events)

    init {
        binding.toolbar.title = DI.translate(R.string.android_classes_filter_title)
    }

    override fun render(state: ClassesFilter.State?) {
        // A null State renders no clubs and the select-all wording of the link.
        binding.clubsSection.render(state?.items ?: emptyList(), state?.isAllSelected ?: false)
        binding.favouritesSection.render(state)
    }
}

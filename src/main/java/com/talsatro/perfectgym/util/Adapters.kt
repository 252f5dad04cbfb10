/*
 * Builds RecyclerView adapters with a single row type. The caller supplies a layout id and a
 * holder constructor; the adapter inflates the layout and lets the holder bind each item.
 */
package com.talsatro.perfectgym.util

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that shows one item at a time.
 */
abstract class ViewHolderBinder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T)
}

/**
 * An adapter over items, read by reference (refill the list, then notify), with one row layout
 * and the holder made from it, as viewHolderBinderProducer gives them.
 */
fun <T> basicAdapterWithConstructors(
    items: List<T>,
    viewHolderBinderProducer: () -> Pair<Int, (View) -> ViewHolderBinder<T>>
) = object : RecyclerView.Adapter<ViewHolderBinder<T>>() {
    // Called once per adapter, so every holder shares the same layout and constructor.
    private val layoutAndConstructor = viewHolderBinderProducer()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        layoutAndConstructor.second(parent.inflate(layoutAndConstructor.first))

    // The position must lie within items; a list changed without a notify call can go out of range
    // here.
    override fun onBindViewHolder(holder: ViewHolderBinder<T>, position: Int) = holder.bind(items[position])
}

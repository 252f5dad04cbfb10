/*
 * Merges two maps of lists key by key into a new map of mutable lists, leaving both inputs
 * unchanged.
 */
package com.talsatro.perfectgym.util

fun <T1, T2> mergeMaps(m1: Map<T1, List<T2>>, m2: Map<T1, List<T2>>): Map<T1, MutableList<T2>> = m1
        .map { it.key to it.value.toMutableList() }
        .toMap()
        .toMutableMap()
        .let { map ->
            val sameDates = m1.keys.intersect(m2.keys)
            val othersDates = (m2.keys - sameDates)
            sameDates
                    .forEach {
                        val appointments = m2[it] ?: return@forEach
                        val resultList: MutableList<T2> = (map[it] ?: mutableListOf())
                        // An item is appended only if the m1 list does not already hold it, and
                        // this check runs before adding, so repeats inside m2 survive. For
                        // example, m1 {a:[1,2]} and m2 {a:[2,3,3], b:[4]} give {a:[1,2,3,3],
                        // b:[4]}.
                        resultList.addAll(appointments.filterNot(resultList::contains))
                        map[it] = resultList
                    }
            othersDates
                    .forEach {
                        val appointments = m2[it] ?: return@forEach
                        map[it] = appointments.toMutableList()
                    }
            map
        }

/**
 * Refills the list in place, for adapters that hold it by reference.
 */
fun <T> MutableList<T>.replaceWith(items: List<T>) {
    clear()
    addAll(items)
}

/*
 * Picks one of three DAO queries for classes details from a ClassesFilter, depending on its
 * selected club ids and tag.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.db.dao.DbClassesDao
import io.reactivex.Maybe

internal class LoadClassesDetails(private val filter: ClassesFilter) :
    (DbClassesDao) -> Maybe<List<ClassesDetails>> {
    override fun invoke(dao: DbClassesDao): Maybe<List<ClassesDetails>> =
        when (val ids = filter.selectedClubsIds) {
            // A null club list means no club restriction, so only the from and to bounds reach the
            // query.
            null -> dao.load(filter.from, filter.to)
            else -> when {
                // A non-null but empty list returns an empty result at once and never calls the
                // DAO.
                ids.isEmpty() -> Maybe.just(emptyList())
                // A tag filter is only supported for a single club
                filter.tag != null -> if (ids.size == 1) {
                    dao.load(filter.from, filter.to, filter.tag.id, ids[0])
                } else {
                    // Thrown while building the Maybe, so it reaches the caller of invoke rather
                    // than subscribers; a tag with ids [3, 7] throws here.
                    throw IllegalArgumentException("Incorrect classes filter selectedClubsIds must have 1 element")
                }
                else -> dao.loadFromClubs(filter.from, filter.to, ids)
            }
        }

}

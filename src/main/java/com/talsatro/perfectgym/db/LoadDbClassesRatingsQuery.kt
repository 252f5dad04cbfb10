/*
 * A single shared instance acting as a function from the ratings DAO to its loadAll result,
 * returned unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.db.dao.DbClassesRatingDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClassesRating].
 */
internal object LoadDbClassesRatingsQuery : (DbClassesRatingDao) -> Maybe<List<DbClassesRating>> {
    override fun invoke(dao: DbClassesRatingDao) = dao.loadAll()
}

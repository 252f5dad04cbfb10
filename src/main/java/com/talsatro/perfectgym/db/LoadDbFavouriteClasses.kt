/*
 * Turns the favourite-classes DAO's loadAll into a function object whose Maybe carries the stored
 * favourite class types as one list.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.db.dao.DbFavouriteClassesDao
import io.reactivex.Maybe

object LoadDbFavouriteClasses : (DbFavouriteClassesDao) -> Maybe<List<DbFavouriteClassType>> {
    override operator fun invoke(dao: DbFavouriteClassesDao): Maybe<List<DbFavouriteClassType>> = dao.loadAll()
}

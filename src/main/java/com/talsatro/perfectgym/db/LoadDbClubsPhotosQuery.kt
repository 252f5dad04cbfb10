/*
 * Wraps the club photo DAO's loadAll in a singleton function value, returning its Maybe directly.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClubPhoto
import com.talsatro.perfectgym.db.dao.DbClubPhotoDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClubPhoto].
 */
internal object LoadDbClubsPhotosQuery : (DbClubPhotoDao) -> Maybe<List<DbClubPhoto>> {
    override fun invoke(dao: DbClubPhotoDao) = dao.loadAll()
}

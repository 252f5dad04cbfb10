/*
 * Unlike the list loaders, forwards to the favourites settings DAO's load, so the Maybe carries a
 * single settings record.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.db.dao.DbFavouritesSettingsDao
import io.reactivex.Maybe

object LoadDbFavouritesSettings : (DbFavouritesSettingsDao) -> Maybe<DbFavouritesSettings> {
    override operator fun invoke(dao: DbFavouritesSettingsDao): Maybe<DbFavouritesSettings> = dao.load()
}

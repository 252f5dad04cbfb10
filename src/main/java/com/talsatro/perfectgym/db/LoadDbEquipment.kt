/*
 * Adapts the equipment DAO's loadAll into a singleton function that forwards the call and its
 * Maybe.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.db.dao.DbEquipmentDao
import io.reactivex.Maybe

object LoadDbEquipment : (DbEquipmentDao) -> Maybe<List<DbEquipment>> {
    override operator fun invoke(dao: DbEquipmentDao): Maybe<List<DbEquipment>> = dao.loadAll()
}

/*
 * Moves the schema from version 39 to 40 by adding a nullable instagramUrl text column to
 * DbClassesParticipant and then emptying that table.
 */
package com.talsatro.perfectgym.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_39_40: Migration = object : Migration(39, 40) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE DbClassesParticipant ADD COLUMN instagramUrl TEXT")
        database.execSQL("DELETE FROM DbClassesParticipant")
    }
}

package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType

/**
 * A perfect score level row; its type is stored through RoomConverters.
 */
@Entity
data class DbPerfectScoreLevel(
    @PrimaryKey val id: Long,
    val type: PerfectScoreLevelType,
    val points: Int,
    val demotionDate: String?,
    val promotionDate: String,
    val timestamp: Long,
    val isDeleted: Boolean
)

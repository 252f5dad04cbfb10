package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType

/**
 * Apart from DbEntities.kt because PerfectScoreLevelType needs R resources that are not built
 * yet; it joins the build together with PerfectScoreLevelType.kt.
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

/*
 * Lists five score levels, declared from Green to Pro, each tying a colour, background drawable
 * and name resource to how many months the level lasts and the points it needs each month.
 */
package com.talsatro.perfectgym.profile.perfectscore

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talsatro.perfectgym.R

/**
 * monthlyNeededPoints defaults to 100 and no entry overrides it, so every level needs 100 points a
 * month.
 */
enum class PerfectScoreLevelType(
    @ColorRes val color: Int,
    @DrawableRes val backgroundDrawable: Int,
    @StringRes val levelName: Int,
    val durationInMonths: Int,
    val monthlyNeededPoints: Int = 100,
) {
    /**
     * Green is the only one-month level; every other entry lasts three months.
     */
    Green(
        color = R.color.perfectScoreLevelGreen,
        backgroundDrawable = R.drawable.level_background_green,
        levelName = R.string.perfect_score_level_name_green,
        durationInMonths = 1,
    ),
    Bronze(
        color = R.color.perfectScoreLevelBronze,
        backgroundDrawable = R.drawable.level_background_bronze,
        levelName = R.string.perfect_score_level_name_bronze,
        durationInMonths = 3,
    ),
    Silver(
        color = R.color.perfectScoreLevelSilver,
        backgroundDrawable = R.drawable.level_background_silver,
        levelName = R.string.perfect_score_level_name_silver,
        durationInMonths = 3,
    ),
    Gold(
        color = R.color.perfectScoreLevelGold,
        backgroundDrawable = R.drawable.level_background_gold,
        levelName = R.string.perfect_score_level_name_gold,
        durationInMonths = 3,
    ),
    /**
     * Pro is declared last, so it has the highest ordinal, 4.
     */
    Pro(
        color = R.color.perfectScoreLevelPro,
        backgroundDrawable = R.drawable.level_background_pro,
        levelName = R.string.perfect_score_level_name_pro,
        durationInMonths = 3,
    ),
}

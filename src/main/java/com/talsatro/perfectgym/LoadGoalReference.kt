/*
 * Exposes db::loadGoal as a no-argument function object, and its Maybe may complete without
 * emitting a goal.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Maybe

internal class LoadGoalReference(private val db: PerfectGymDb) :
    () -> Maybe<GoalWithProgresses> by db::loadGoal

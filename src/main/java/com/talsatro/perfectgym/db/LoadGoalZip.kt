/*
 * Zip combiner that wraps a goal and a progress list, both passed through unchanged, into one
 * GoalWithProgresses; it does no filtering or matching by id.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.Goal
import com.talsatro.perfectgym.data.GoalProgress
import com.talsatro.perfectgym.data.GoalWithProgresses
import io.reactivex.functions.BiFunction

class LoadGoalZip : BiFunction<Goal, List<GoalProgress>, GoalWithProgresses> {

    override fun apply(goal: Goal, progresses: List<GoalProgress>) = GoalWithProgresses(goal, progresses)
}

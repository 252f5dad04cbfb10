package com.talsatro.perfectgym.pt.trainer.trainings

/**
 * The user's first name and the overlapping class, for the overlap dialog.
 */
data class ClassesOverlappingData(val userName: String, val trainingName: String)

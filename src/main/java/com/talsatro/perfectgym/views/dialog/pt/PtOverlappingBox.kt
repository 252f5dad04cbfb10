/*
 * Holds only the data the overlap dialog needs; PtOverlappingDialog turns it into texts.
 */
package com.talsatro.perfectgym.views.dialog.pt

/**
 * What the dialog shows when a class or slot overlaps a booked personal training: the user's
 * first name and the name of that training.
 */
interface PtOverlappingBox {
    data class State(val userName: String, val trainingName: String)
}

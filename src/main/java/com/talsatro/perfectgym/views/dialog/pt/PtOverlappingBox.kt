package com.talsatro.perfectgym.views.dialog.pt

/**
 * What the dialog shows when a class or slot overlaps a booked personal training.
 */
interface PtOverlappingBox {
    class State
}

/*
 * Gives items a Long id, so code generic over such items can tell them apart by it.
 */
package com.talsatro.perfectgym.util

interface WithStableId {
    val id: Long
}

package com.talsatro.perfectgym.clubs

/**
 * One club in a list of clubs to choose from; built by toClubItems. Address and distance are null
 * when unknown.
 */
data class ClubItem(
    val id: Long,
    val name: String,
    val address: String?,
    val distance: String?,
    val isFavourite: Boolean
)

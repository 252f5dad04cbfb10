package com.talsatro.perfectgym.clubs

/**
 * One club in a list of clubs to choose from; built by toClubItems.
 */
class ClubItem

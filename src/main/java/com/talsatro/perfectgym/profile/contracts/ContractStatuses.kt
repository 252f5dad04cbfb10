package com.talsatro.perfectgym.profile.contracts

/**
 * The contract statuses the profile shows, in the order it lists them: current contracts first.
 */
val contractStatusNames = listOf("Current", "Future", "Ended")

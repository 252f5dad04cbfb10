package com.talsatro.perfectgym.profile.contracts

/**
 * The status of a frozen contract.
 */
const val FROZEN_CONTRACT_STATUS = "Frozen"

/**
 * The contract statuses the profile shows, in the order it lists them: current contracts first.
 */
val contractStatusNames = listOf("Current", FROZEN_CONTRACT_STATUS, "Future", "Ended")

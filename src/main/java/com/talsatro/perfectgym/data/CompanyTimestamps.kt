/*
 * Holds one Long per record kind, paired by name with the lists in CompanyData.
 */
package com.talsatro.perfectgym.data

/**
 * Each field defaults to 0 until set by name or copy.
 */
data class CompanyTimestamps(
        val classes: Long = 0,
        val classType: Long = 0,
        val clubLimit: Long = 0,
        val clubPhoto: Long = 0,
        val contact: Long = 0,
        val equipment: Long = 0,
        val openingHours: Long = 0,
        val openingHoursExceptions: Long = 0,
        val personalTrainingTypes: Long = 0,
        val trainer: Long = 0,
        val trainerClub: Long = 0,
        val trainerSkill: Long = 0,
        val url: Long = 0
)

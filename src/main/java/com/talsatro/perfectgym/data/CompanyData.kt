/*
 * Groups one company's records into a single immutable value, one list per record kind, so they
 * can be passed and compared together.
 */
package com.talsatro.perfectgym.data

/**
 * Every list defaults to empty, so callers can name only the kinds they have and use copy to
 * replace one list.
 */
data class CompanyData(
        val classes: List<DbClasses> = emptyList(),
        val classesTypes: List<DbClassesType> = emptyList(),
        val clubLimits: List<DbClubLimit> = emptyList(),
        val clubsPhotos: List<DbClubPhoto> = emptyList(),
        val contacts: List<DbContact> = emptyList(),
        val equipment: List<DbEquipment> = emptyList(),
        val openingHours: List<DbOpeningHours> = emptyList(),
        val openingHoursExceptions: List<DbOpeningHoursExceptions> = emptyList(),
        val personalTrainingTypes: List<DbPersonalTrainingType> = emptyList(),
        val trainers: List<DbTrainer> = emptyList(),
        val trainersClubs: List<DbTrainerClub> = emptyList(),
        val trainersSkills: List<DbTrainerSkill> = emptyList(),
        val urls: List<DbUrl> = emptyList()
)

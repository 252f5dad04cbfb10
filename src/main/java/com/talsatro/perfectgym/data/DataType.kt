package com.talsatro.perfectgym.data

/**
 * Closed set of data kinds; a `when` over it must cover every object, so adding one forces each
 * exhaustive branch to be updated. All is a member like the others, not computed from them.
 */
sealed class DataType {
    object Clubs : DataType()
    object Classes : DataType()
    object Dashboard : DataType()
    object PersonalTrainings : DataType()
    object ClassesRatings : DataType()
    object Trainers : DataType()
    object Activities : DataType()
    object ClassesParticipants : DataType()
    object TrackingServices : DataType()
    object RemoteAccounts : DataType()

    object Goals : DataType()
    object Products : DataType()
    object Referrals : DataType()
    object FeatureSettings : DataType()
    object AccountSettings : DataType()
    object Notifications : DataType()

    object JoinGame : DataType()
    object ClubGames : DataType()
    object LeaveCompetition : DataType()
    object DropChallenge : DataType()

    object All : DataType()
}

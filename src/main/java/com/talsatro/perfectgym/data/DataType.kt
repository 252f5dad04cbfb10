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

    object WhoIsIn : DataType()
    object PeopleInClubs : DataType()

    object All : DataType()
}

/**
 * The name refresh requests use for a [DataType]. Kotlin resolves no nested object through an
 * alias, so the objects are named DataType.Clubs, not RefreshType.Clubs.
 */
typealias RefreshType = DataType

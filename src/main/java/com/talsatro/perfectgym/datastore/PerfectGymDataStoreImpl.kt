/*
 * Keeps the settings in the default SharedPreferences of the given context. Each property has its
 * own SharedPreferenceRepository and its own key constant, and its getter and setter only call
 * read and write with that key. The class itself holds no copy of any value. Non-string values go
 * through a converter: Moshi-based ones for the filter, activity types and units, LongListAdapter
 * for the id list. Single club ids are turned into strings by hand.
 */
package com.talsatro.perfectgym.datastore

import android.content.Context
import android.preference.PreferenceManager

import com.talsatro.android.commons.sharedpreferences.SharedPreferenceRepository
import com.talsatro.android.commons.sharedpreferences.createSharedPrefs
import com.talsatro.android.commons.sharedpreferences.moshi_converter_adapter.moshiConverterAdapter
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.util.ClubsFilterTypeJsonAdapter
import com.talsatro.perfectgym.util.LongListAdapter
import com.talsatro.perfectgym.util.UnitSystemJsonAdapter
import com.squareup.moshi.Moshi

class PerfectGymDataStoreImpl(context: Context) : PerfectGymDataStore {

    /**
     * The preferences are passed as a lambda, so createSharedPrefs gets a way to obtain them
     * rather than an instance. With no converter argument, the repository is declared over String.
     */
    private val tokenRepository: SharedPreferenceRepository<String> =
            createSharedPrefs(
                    { PreferenceManager.getDefaultSharedPreferences(context) }
            )

    private val deviceTokenRegistrationIdRepository: SharedPreferenceRepository<String> =
            createSharedPrefs(
                    { PreferenceManager.getDefaultSharedPreferences(context) }
            )

    /**
     * Each Moshi-backed repository builds its own Moshi instance. This one registers
     * ClubsFilterTypeJsonAdapter.
     */
    private val selectedClubsFilterRepository: SharedPreferenceRepository<ClubsFilterType> =
            createSharedPrefs(
                    { PreferenceManager.getDefaultSharedPreferences(context) },
                    moshiConverterAdapter(moshi = Moshi.Builder().add(ClubsFilterTypeJsonAdapter).build())
            )

    /**
     * LongListAdapter is passed directly rather than through moshiConverterAdapter.
     */
    private val selectedClubsIdsRepository: SharedPreferenceRepository<List<Long>> =
            createSharedPrefs(
                    { PreferenceManager.getDefaultSharedPreferences(context) },
                    LongListAdapter
            )

    /**
     * Backs selectedClubIdForShopping. Renaming this field is harmless, but changing its key
     * string would leave saved selections unread.
     */
    private val selectedClubIdForProductsRepository: SharedPreferenceRepository<String> =
            createSharedPrefs(
                    { PreferenceManager.getDefaultSharedPreferences(context) }
            )

    private val selectedClubIdForTrainersRepository: SharedPreferenceRepository<String> =
            createSharedPrefs(
                    { PreferenceManager.getDefaultSharedPreferences(context) }
            )

    /**
     * This Moshi has no custom adapters added.
     */
    private val selectedActivityTypesRepository: SharedPreferenceRepository<List<String>> =
            createSharedPrefs(
                    { PreferenceManager.getDefaultSharedPreferences(context) },
                    moshiConverterAdapter(moshi = Moshi.Builder().build())
            )

    private val unitsRepository: SharedPreferenceRepository<Units> =
            createSharedPrefs(
                    { PreferenceManager.getDefaultSharedPreferences(context) },
                    moshiConverterAdapter(moshi = Moshi.Builder().add(UnitSystemJsonAdapter).build())
            )

    /**
     * The getter reads on every access, so the latest value written under the key is returned.
     */
    override var token: String?
        get() = tokenRepository.read(TOKEN_KEY)
        set(value) = tokenRepository.write(TOKEN_KEY, value)

    override var deviceTokenRegistrationId: String?
        get() = deviceTokenRegistrationIdRepository.read(DEVICE_TOKEN_REGISTRATION_ID_KEY)
        set(value) = deviceTokenRegistrationIdRepository.write(DEVICE_TOKEN_REGISTRATION_ID_KEY, value)

    override var selectedClubsFilter: ClubsFilterType?
        get() = selectedClubsFilterRepository.read(SELECTED_CLUBS_FILTER_KEY)
        set(value) = selectedClubsFilterRepository.write(SELECTED_CLUBS_FILTER_KEY, value)

    override var selectedClubsIds: List<Long>?
        get() = selectedClubsIdsRepository.read(SELECTED_CLUBS_IDS_KEY)
        set(value) = selectedClubsIdsRepository.write(SELECTED_CLUBS_IDS_KEY, value)

    // Club ids are stored as strings
    override var selectedClubIdForShopping: Long?
        get() = selectedClubIdForProductsRepository.read(SELECTED_CLUB_ID_FOR_PRODUCTS_KEY)?.toLong()
        set(value) = selectedClubIdForProductsRepository.write(SELECTED_CLUB_ID_FOR_PRODUCTS_KEY, value?.toString())

    /**
     * This uses the same string round trip as selectedClubIdForShopping. For example, 42L is
     * written as "42" and read back with toLong(), while null is passed to write as null. toLong()
     * throws NumberFormatException on a stored string that is not a number.
     */
    override var selectedClubIdForTrainers: Long?
        get() = selectedClubIdForTrainersRepository.read(SELECTED_CLUB_ID_FOR_TRAINERS_KEY)?.toLong()
        set(value) = selectedClubIdForTrainersRepository.write(SELECTED_CLUB_ID_FOR_TRAINERS_KEY, value?.toString())

    /**
     * toList() gives callers a new list rather than the one returned by read.
     */
    override var selectedActivityTypes: List<String>?
        get() = selectedActivityTypesRepository.read(SELECTED_ACTIVITY_TYPES_KEY)?.toList()
        set(value) = selectedActivityTypesRepository.write(SELECTED_ACTIVITY_TYPES_KEY, value)

    override var units: Units?
        get() = unitsRepository.read(UNITS_KEY)
        set(value) = unitsRepository.write(UNITS_KEY, value)
}

/**
 * All eight repositories use the same default preferences file, so these keys must stay distinct.
 * Changing one of them leaves values already saved under the old key unread.
 */
private const val TOKEN_KEY = "token"
private const val DEVICE_TOKEN_REGISTRATION_ID_KEY = "deviceTokenRegistrationId"
private const val SELECTED_CLUBS_FILTER_KEY = "clubsFilter"
private const val SELECTED_CLUBS_IDS_KEY = "clubsIds"
private const val SELECTED_CLUB_ID_FOR_PRODUCTS_KEY = "clubsIdForProducts"
private const val SELECTED_CLUB_ID_FOR_TRAINERS_KEY = "clubIdForTrainers"
private const val SELECTED_ACTIVITY_TYPES_KEY = "activityTypes"
private const val UNITS_KEY = "units"

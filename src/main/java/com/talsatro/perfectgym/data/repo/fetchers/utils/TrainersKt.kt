/*
 * Builds deferred loaders for trainer data, each bound to one PerfectGymApi and one PerfectGymDb.
 * Every builder returns a lambda with a receiver, so the caller runs it on a RemoteAccountI or
 * CompanyDataI. The lambda passes fetch the same five arguments in the same order: a database
 * max-timestamp reader, a remote API call, a database saver, a database loader and an empty list.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DbTrainerClub
import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

/**
 * Unlike the other three builders, this one needs a RemoteAccountI receiver rather than a
 * CompanyDataI.
 */
fun favouriteTrainers(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<List<DbFavouriteTrainer>>> = {
    fetch(db::loadDbFavouriteTrainersMaxTimestamp, api::remoteFavouriteTrainers, db::saveDbFavouriteTrainers, db::loadDbFavouriteTrainers, emptyList())
}

fun trainers(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbTrainer>>> = {
    fetch(db::loadDbTrainersMaxTimestamp, api::remoteTrainers, db::saveDbTrainers, db::loadDbTrainers, emptyList())
}

fun trainersClubs(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbTrainerClub>>> = {
    fetch(db::loadDbTrainersClubsMaxTimestamp, api::remoteTrainersClubs, db::saveDbTrainersClubs, db::loadDbTrainersClubs, emptyList())
}

fun trainersSkills(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbTrainerSkill>>> = {
    fetch(db::loadDbTrainersSkillsMaxTimestamp, api::remoteTrainersSkills, db::saveDbTrainersSkills, db::loadDbTrainersSkills, emptyList())
}

/*
 * Names the function types used for challenge data. Each takes a TokenI and returns an Observable
 * of FetchDataResult holding a list of one challenge entity, so a holder can declare such a
 * fetcher without spelling out the nested generics.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbChallenge
import com.talsatro.perfectgym.data.DbChallengeAttendance
import com.talsatro.perfectgym.data.DbChallengeJoin
import com.talsatro.perfectgym.data.DbChallengeParticipant
import com.talsatro.perfectgym.data.DbChallengeProgress
import com.talsatro.perfectgym.data.DbChallengeTrackingService
import com.talsatro.perfectgym.data.repo.TokenI
import io.reactivex.Observable

// The fetchers of Challenges.kt, run with the token of the user.
typealias FetchRemoteChallenges = (TokenI) -> Observable<FetchDataResult<List<DbChallenge>>>
/**
 * Attendance rows, in the same token-only shape as the challenges alias.
 */
typealias FetchRemoteChallengeAttendances = (TokenI) -> Observable<FetchDataResult<List<DbChallengeAttendance>>>
/**
 * Join rows, in the same shape.
 */
typealias FetchRemoteChallengeJoins = (TokenI) -> Observable<FetchDataResult<List<DbChallengeJoin>>>
/**
 * Participant rows, in the same shape.
 */
typealias FetchRemoteChallengeParticipants = (TokenI) -> Observable<FetchDataResult<List<DbChallengeParticipant>>>
/**
 * Progress rows, in the same shape.
 */
typealias FetchRemoteChallengeProgresses = (TokenI) -> Observable<FetchDataResult<List<DbChallengeProgress>>>
/**
 * Challenge-to-tracking-service rows, in the same shape.
 */
typealias FetchRemoteChallengesTrackingServices = (TokenI) -> Observable<FetchDataResult<List<DbChallengeTrackingService>>>

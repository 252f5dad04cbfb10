package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.exceptions.CompositeException

import retrofit2.HttpException

private const val HTTP_CODE_TOO_MANY_REQUESTS = "429"

val ApiSuccessEmpty = ApiResult.Success(EmptyResponse)

val Failure.isUserUnauthorized get() = throwable.isUserUnauthorized

val Failure.isAppDeprecated get() = throwable.isAppDeprecated

/**
 * Composite errors count as unauthorized if any inner error is a 401, so merged streams still
 * trigger logout handling.
 */
val Throwable.isUserUnauthorized: Boolean
    get() = when (this) {
        is HttpException -> code() == 401
        is CompositeException -> exceptions.any { it.isUserUnauthorized }
        else -> false
    }

// 499 is the backend's response for an unsupported app version
val Throwable.isAppDeprecated: Boolean
    get() = when (this) {
        is HttpException -> code() == 499
        is CompositeException -> exceptions.any { it.isAppDeprecated }
        else -> false
    }

/**
 * Failure code is held as a string, so the match is against "429" rather than the number; success
 * is never rate limited.
 */
fun <T> FetchDataResult<T>.isTooManyRequestsError() = when (this) {
    is FetchDataResult.Success -> false
    is FetchDataResult.Failure -> code == HTTP_CODE_TOO_MANY_REQUESTS
}

fun <T> ApiResult<T>.isTooManyRequestsError() = when (this) {
    is ApiResult.Success -> false
    is ApiResult.Failure -> code == HTTP_CODE_TOO_MANY_REQUESTS
}

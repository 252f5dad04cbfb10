/*
 * Wraps the outcomes of API calls, data fetches and database loads, saves and deletes in sealed
 * result types. These types share the CallResult, Success and Failure marker interfaces, so
 * callers can handle any outcome the same way. The helper checks classify failures. The
 * unauthorized and deprecated-app checks read the HTTP status from a Retrofit HttpException and
 * search recursively inside an RxJava CompositeException. The too-many-requests checks compare a
 * failure's string code with "429".
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.entitiesendpoint.utils.code

import io.reactivex.exceptions.CompositeException

import retrofit2.HttpException

private const val HTTP_CODE_TOO_MANY_REQUESTS = "429"

/**
 * One shared ApiResult.Success<EmptyResponse> for calls whose response carries no data, so callers
 * reuse this instance rather than building a new one.
 */
val apiSuccessEmpty = ApiResult.Success(EmptyResponse)

val Failure.isUserUnauthorized get() = throwable.isUserUnauthorized

val Failure.isAppDeprecated get() = throwable.isAppDeprecated

/**
 * A null receiver falls to else and gives false; a CompositeException matches if any wrapped
 * exception matches, including nested composites, because the check recurses through this same
 * property.
 */
val Throwable?.isUserUnauthorized: Boolean
    get() = when (this) {
        is HttpException -> code() == 401
        is CompositeException -> exceptions.any { it.isUserUnauthorized }
        else -> false
    }

// 499 is the backend's response for an unsupported app version
val Throwable?.isAppDeprecated: Boolean
    get() = when (this) {
        is HttpException -> code() == 499
        is CompositeException -> exceptions.any { it.isAppDeprecated }
        else -> false
    }

/**
 * Success never counts; a Failure matches only when its string code equals "429", so a null code
 * gives false.
 */
fun <T> FetchDataResult<T>.isTooManyRequestsError() = when (this) {
    is FetchDataResult.Success -> false
    is FetchDataResult.Failure -> code == HTTP_CODE_TOO_MANY_REQUESTS
}

fun <T> ApiResult<T>.isTooManyRequestsError() = when (this) {
    is ApiResult.Success -> false
    is ApiResult.Failure -> code == HTTP_CODE_TOO_MANY_REQUESTS
}

interface CallResult

interface Success : CallResult

interface CallSuccess<T> : Success {
    val data: T
}

/**
 * Every database failure type here reports isNotifiable as true, while API and fetch failures
 * default to true but can override it.
 */
interface Failure : CallResult {
    val message: String?
    val throwable: Throwable?
    val isNotifiable: Boolean
}

interface CallFailure : Failure {
    val code: String?
}

sealed class ApiResult<T> : CallResult {
    data class Success<T>(override val data: T) : ApiResult<T>(), CallSuccess<T>

    data class Failure<T>(
        override val message: String?,
        override val throwable: Throwable? = null,
        override val code: String? = null,
        override val isNotifiable: Boolean = true
    ) : ApiResult<T>(), CallFailure {
        /**
         * Copies the message from the throwable and takes the code from the imported
         * throwable.code extension.
         */
        constructor(throwable: Throwable, isNotifiable: Boolean = true) : this(throwable.message, throwable, throwable.code, isNotifiable)
    }
}

sealed class FetchDataResult<T> : CallResult {
    data class Success<T>(override val data: T) : FetchDataResult<T>(), CallSuccess<T>

    data class Failure<T>(
        override val message: String?,
        override val throwable: Throwable? = null,
        override val code: String? = null,
        override val isNotifiable: Boolean = true
    ) : FetchDataResult<T>(), CallFailure {
        /**
         * Unlike the ApiResult constructor, this one takes no isNotifiable argument, so results
         * built through it are always notifiable.
         */
        constructor(throwable: Throwable) : this(throwable.message, throwable, throwable.code)
    }
}

sealed class DbLoadResult<T> {
    data class Success<T>(val data: T) : DbLoadResult<T>(), com.talsatro.perfectgym.appresult.Success

    /**
     * Empty implements neither the Success nor the Failure marker interface, so checks against
     * those interfaces skip it.
     */
    class Empty<T> : DbLoadResult<T>()

    /**
     * The message is read from the throwable on each access rather than stored.
     */
    data class Failure<T>(override val throwable: Throwable) : DbLoadResult<T>(), com.talsatro.perfectgym.appresult.Failure {
        override val message: String? get() = throwable.message
        override val isNotifiable: Boolean get() = true
    }
}

sealed class DbSaveResult {
    object Success : DbSaveResult(), com.talsatro.perfectgym.appresult.Success

    data class Failure(override val throwable: Throwable) : DbSaveResult(), com.talsatro.perfectgym.appresult.Failure {
        override val message: String? get() = throwable.message
        override val isNotifiable: Boolean get() = true
    }
}

sealed class DbDeleteResult {
    object Success : DbDeleteResult(), com.talsatro.perfectgym.appresult.Success

    data class Failure(override val throwable: Throwable) : DbDeleteResult(), com.talsatro.perfectgym.appresult.Failure {
        override val message: String? get() = throwable.message
        override val isNotifiable: Boolean get() = true
    }
}

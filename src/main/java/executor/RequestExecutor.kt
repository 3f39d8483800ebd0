package executor

import java.lang.reflect.Type

/** Runs a named request: the block, then hands its value on and reports success. */
interface RequestExecutor {
    suspend fun <T> execute(
        name: String?,
        type: Type?,
        block: suspend () -> T,
        onValue: suspend (T) -> Unit,
        onSuccess: suspend (T) -> Unit
    )
}

/*
 * Treats a segment as ENABLED once its airsAt time has passed and UPCOMING before that; a null
 * segment gives an empty Optional.
 */
package com.calravel.rbm.data

enum class AiringState {
    ENABLED, UPCOMING;

    companion object {
        fun now(info: SegmentShortInfo?) =
            Optional(info?.let { if (it.airsAt <= System.currentTimeMillis()) ENABLED else UPCOMING })
    }
}

class Optional<T>(val value: T?) {
    val isPresent get() = value != null

    /**
     * Empties the Optional when the predicate holds, and otherwise returns this unchanged.
     */
    fun filterNot(predicate: (T) -> Boolean) = if (value != null && predicate(value)) Optional<T>(null) else this

    fun executeIfPresent(action: (T) -> Unit) = apply { value?.let(action) }
}

/*
 * Declares invoke as an operator, so Kotlin callers can write action() for an implementation
 * written in Java.
 */
package unnamed

/**
 * An action without argument that gives back a result (a Kotlin `() -> R` that Java classes can implement).
 */
interface ClickAction<R> : kotlin.Function<R> {
    operator fun invoke(): R
}

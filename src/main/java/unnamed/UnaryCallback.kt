/*
 * Single-argument callback, used for ad failure messages, invokable with call syntax.
 */
package unnamed

interface UnaryCallback<P1, R> : kotlin.Function<R> {
    operator fun invoke(p1: P1): R
}

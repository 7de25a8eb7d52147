/*
 * Single-method consumer, usable as a lambda target from Java or Kotlin.
 */
package unnamed;

/**
 * Takes one value: fills a request's JSON body, or receives a request's result.
 */
public interface JsonFiller<T> {
    void accept(T value);
}

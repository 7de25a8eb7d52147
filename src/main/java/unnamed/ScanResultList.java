/*
 * An immutable box in the style of Optional. map applies the function only when a value is
 * present; otherwise it carries null forward.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.function.Function;

/**
 * A value that may be null, mapped without null checks at each step.
 */
public final class ScanResultList<T> {
    @Nullable
    private final T value;

    private ScanResultList(@Nullable T value) {
        this.value = value;
    }

    public static <T> ScanResultList<T> of(@Nullable T value) {
        return new ScanResultList<>(value);
    }

    public <R> ScanResultList<R> map(Function<? super T, ? extends R> mapper) {
        // A mapper that returns null also gives an empty box. For example, of("a").map(s ->
        // null).map(String::length).get() is null.
        return new ScanResultList<>(value == null ? null : mapper.apply(value));
    }

    @Nullable
    public T get() {
        return value;
    }
}

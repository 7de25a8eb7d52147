/*
 * Immutable carrier of a success flag plus data, built only through the two static factories
 * because the constructor is private.
 */
package unnamed;

/**
 * Result of a request through RequestUtil: the parsed data, or a failure.
 */
public class ApiResult<T> {
    private final boolean success;
    private final T data;

    private ApiResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    /**
     * success(null) is allowed and gives a success whose data is null.
     */
    public static <T> ApiResult<T> success(T data) {
        return new ApiResult<>(true, data);
    }

    /**
     * A failure never carries data, so getData returns null for it; check isSuccess first.
     */
    public static <T> ApiResult<T> failure() {
        return new ApiResult<>(false, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}

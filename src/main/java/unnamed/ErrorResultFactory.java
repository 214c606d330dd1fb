package unnamed;

public final class ErrorResultFactory {
    /**
     * Prints the stack trace of error, then wraps code, boxed and tags in an ApiResult.Excepted.
     */
    public static final <T> ApiResult.Excepted<T> newErrorResult(com.squareup.moshi.JsonDataException error, String code, String boxed, com.squareup.moshi.JsonDataException tags) {
        error.printStackTrace();
        return new ApiResult.Excepted<>(code, boxed, tags);
    }
}

package unnamed;

public final class ErrorResultFactory {
    /**
     * Prints the stack trace of error, then wraps code, boxed and tags in an ApiError.
     */
    public static final ApiResult2.ApiError newErrorResult(com.squareup.moshi.JsonDataException error, String code, String boxed, com.squareup.moshi.JsonDataException tags) {
        error.printStackTrace();
        return new ApiResult2.ApiError(code, boxed, tags);
    }
}

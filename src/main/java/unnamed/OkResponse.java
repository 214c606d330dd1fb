/*
 * Successful variant of ApiResponse, holding the code, message, decoded data and raw result.
 * Equality compares all four values. The class keeps its own fields alongside those passed to the
 * superclass and overrides the getters to return them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class OkResponse<T> extends ApiResponse<T> {

    public final String code;

    public final String message;

    public final T data;

    public final ApiResult<T> rawResponse;

    public OkResponse(String code, String message, T data, ApiResult<T> rawResponse) {
        super(code, message, rawResponse, null);
        this.code = code;
        this.message = message;
        this.data = data;
        this.rawResponse = rawResponse;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public ApiResult<T> getRawResponse() {
        return this.rawResponse;
    }

    public final T getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OkResponse)) {
            return false;
        }
        OkResponse okResponse = (OkResponse) obj;
        // Two responses are equal only when code, message, data and raw result all match; areEqual
        // handles a null data value.
        if (!Intrinsics.areEqual(this.code, okResponse.code) || !Intrinsics.areEqual(this.message, okResponse.message) || !Intrinsics.areEqual(this.data, okResponse.data) || !Intrinsics.areEqual(this.rawResponse, okResponse.rawResponse)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = HashMix.mix(this.message, this.code.hashCode() * 31, 31);
        T value = this.data;
        // A null data value contributes 0, while code and rawResponse are dereferenced, so
        // hashCode needs both to be non-null.
        return this.rawResponse.hashCode() + ((hash + (value == null ? 0 : value.hashCode())) * 31);
    }

    @Override
    public String toString() {
        String code = this.code;
        String message = this.message;
        T value = this.data;
        ApiResult<T> apiResult = this.rawResponse;
        return BuilderConcat.start("OK(code=", code, ", message=", message, ", data=").append(value)
                .append(", rawResponse=").append(apiResult).append(")").toString();
    }
}

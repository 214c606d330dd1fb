/*
 * Prints the stack trace of the first IOException, then wraps the given code, description and
 * second exception in an ApiResult.Excepted.
 */
package unnamed;

import java.io.IOException;

/**
 * 联网异常处理，用于封装错误信息
 */
public final class ExceptionFactory {

    /**
     * 打印异常并创建错误结果
     */
    public static <T> ApiResult.Excepted<T> createError(IOException e, String code, String description, IOException httpCode) {
        e.printStackTrace();
        return new ApiResult.Excepted<>(code, description, httpCode);
    }
}

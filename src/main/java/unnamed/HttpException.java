/*
 * Unchecked exception whose message joins "HTTP ", the response's status code and its reason
 * phrase.
 */
package unnamed;

public class HttpException extends RuntimeException {

    public HttpException(ApiResult<?> response) {
        super("HTTP " + response.response.statusCode + " " + response.response.reason);
        int code = response.response.statusCode;
    }
}

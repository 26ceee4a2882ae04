/*
 * Wraps a raw HTTP response together with either a parsed body or an error body. The success
 * factory leaves the error body null, and success and string form both come from the raw response.
 */
package api;

import http.HttpBody;
import http.HttpResponse;

public final class ApiResponse<T> {
    public final HttpResponse rawResponse;
    public final T body;
    public final HttpBody errorBody;

    public ApiResponse(HttpResponse rawResponse, T t, HttpBody httpBody) {
        this.rawResponse = rawResponse;
        this.body = t;
        this.errorBody = httpBody;
    }

    public static <T> ApiResponse<T> success(T body, HttpResponse rawResponse) {
        // Refuses to build a success wrapper around a failed raw response and throws
        // IllegalArgumentException instead.
        if (!rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new ApiResponse<>(rawResponse, body, null);
    }

    public final boolean isSuccessful() {
        return this.rawResponse.isSuccessful();
    }

    @Override
    public final String toString() {
        return this.rawResponse.toString();
    }
}

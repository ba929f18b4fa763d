/*
 * Reports an HTTP response code as an error whose message is "Response code: " plus the number;
 * 2004 and 1 go to HttpDataException.
 */
package app.core;

import app.text.TextUtil;

public final class HttpResponseException extends HttpDataException {
    public final int responseCode;

    public HttpResponseException(int responseCode, RequestSpec headers) {
        super(TextUtil.join("Response code: ", responseCode), headers, 2004, 1);
        this.responseCode = responseCode;
    }
}

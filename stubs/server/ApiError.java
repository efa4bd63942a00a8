// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

/**
 * A failure a handler answers with: the envelope carries its code and message.
 */
class ApiError extends RuntimeException {

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}

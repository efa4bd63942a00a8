package net;

import request.RequestCallback;

/**
 * A request built by the request factory; nothing is sent until submit.
 */
public interface RequestModel {

    <T> void submit(RequestCallback<T> callback);
}

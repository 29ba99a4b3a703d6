/*
 * Pairs a network call with converting its Response into a result of type T.
 */
package com.selmero.iot_libs.engine.request;

import com.selmero.http_libs.response.Response;

/*网络请求方式,即是请求方式,又是响应处理方式*/
public abstract class RequestTask<T> {
    protected abstract Response perform();

    protected abstract T convertResponse(Response response);
}

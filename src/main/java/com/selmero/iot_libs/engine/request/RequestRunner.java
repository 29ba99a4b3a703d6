/*
 * Executes a task and hands its raw Response straight to that task's convertResponse.
 */
package com.selmero.iot_libs.engine.request;

import com.selmero.http_libs.response.Response;

//用于执行task，返回一个转换过的对象
public abstract class RequestRunner {
    public Object execute(RequestTask task) {
        Response response = task.perform();
        return task.convertResponse(response);
    }
}

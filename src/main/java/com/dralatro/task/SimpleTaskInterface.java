/*
 * Reports a task's success with any result object, or its failure.
 */
package com.dralatro.task;

public interface SimpleTaskInterface {
    void taskSuc(Object obj);

    void taskFail(String operation, int errorCode,
                  String errorMsg);
}

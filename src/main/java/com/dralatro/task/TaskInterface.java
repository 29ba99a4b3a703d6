/*
 * Receives a callable's outcome: command, code and notifyUi flag, or an error message.
 */
package com.dralatro.task;

public interface TaskInterface {
    void taskSuc(String operation, int errorCode,
                 boolean notifyUi);

    void taskFail(String operation, int errorCode,
                  String errorMsg);
}

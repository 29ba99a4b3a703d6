/* Stand-in for FlowCamera (com.github.xionger0520:flowcamera, not served by the registry): the result of a shot. */
package com.hbzhou.open.flowcamera.listener;

import java.io.File;

public interface FlowCameraListener {
    void captureSuccess(File file);

    void recordSuccess(File file);

    void onError(int videoCaptureError, String message, Throwable cause);
}

/* Stand-in for FlowCamera (com.github.xionger0520:flowcamera, not served by the registry): a click on the camera's back button. */
package com.hbzhou.open.flowcamera.listener;

public interface ClickListener {
    void onClick();
}

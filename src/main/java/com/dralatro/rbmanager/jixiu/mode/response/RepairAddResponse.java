package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * Answer to submitting a repair request.
 */
public class RepairAddResponse extends JixiuResponse {
}

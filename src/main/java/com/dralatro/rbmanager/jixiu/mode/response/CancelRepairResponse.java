package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * Answer to cancelling an order (errno 7015 with msg when it can no longer be cancelled).
 */
public class CancelRepairResponse extends JixiuResponse {
}

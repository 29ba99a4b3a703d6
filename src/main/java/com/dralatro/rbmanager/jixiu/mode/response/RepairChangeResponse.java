package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * Answer to sending the courier details of an order.
 */
public class RepairChangeResponse extends JixiuResponse {
}

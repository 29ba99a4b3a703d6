package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * Answer to changing the address of an order.
 */
public class ChangeContactResponse extends JixiuResponse {
}

package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * Answer to rating a finished order.
 */
public class AppraiseResponse extends JixiuResponse {
}

package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * Answer to confirming that the repaired device came back.
 */
public class FinishInfoResponse extends JixiuResponse {
}

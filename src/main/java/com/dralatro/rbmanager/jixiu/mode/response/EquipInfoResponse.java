package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * Answer to the equipment query of a faulty device.
 */
public class EquipInfoResponse extends JixiuResponse {
}

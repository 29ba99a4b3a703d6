/*
 * Keeps the MQTT connection in line with the push setting. registerListener subscribes this
 * singleton to property changes on the main entity's product info, and each "mqttStatus" change
 * connects or disconnects MQTT. The main entity must already exist: if the lookup throws, no
 * listener is added and no change is ever seen.
 */
package com.selmero.iot_libs.engine.state;

import com.selmero.iot_libs.MqttAgentPolicy;
import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.trace.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class DataObserver implements PropertyChangeListener {
    private static DataObserver instance;

    public static DataObserver getInstance() {
        if (instance == null) {
            synchronized (DataObserver.class) {
                if (instance == null) {
                    instance = new DataObserver();
                }
            }
        }
        return instance;
    }

    public void registerListener() {
        OtaEntity otaEntity;
        try {
            otaEntity = OtaAgentPolicy.getOtaEntityController().getMainEntity();
        } catch (FotaException e) {
            e.printStackTrace();
            return;
        }
        otaEntity.getProductInfo().addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        switch (evt.getPropertyName()) {
            case "mqttStatus":
                // The old and new values are only logged; the decision depends on shouldUsePush
                // and the current connection state.
                Trace.d("DataObserver", "propertyChange() " + "mqttStatus" + " change: old value:" + (int) evt.getOldValue() + " new value:" + (int) evt.getNewValue());
                // With keepConnect off, changes are ignored. Otherwise MQTT is connected or
                // disconnected only when its state differs from the desired one, so repeated
                // events do nothing.
                if (OtaAgentPolicy.getParamsController().getParams().keepConnect) {
                    if (DataManager.getInstance().shouldUsePush()) {
                        if (!MqttAgentPolicy.isConnected()) {
                            MqttAgentPolicy.connect();
                        }
                    } else if (MqttAgentPolicy.isConnected()) {
                        MqttAgentPolicy.disConnect();
                    }
                }
                break;
            default:
                break;
        }
    }
}

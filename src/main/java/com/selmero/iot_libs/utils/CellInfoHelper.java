package com.selmero.iot_libs.utils;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.selmero.iot_libs.OtaAgentPolicy;

/**
 * Serving cell of the phone. Every value is "" when it cannot be read (no SIM, no permission).
 */
public class CellInfoHelper {
    private static CellInfoHelper instance;

    public static CellInfoHelper getInstance() {
        if (instance == null) {
            synchronized (CellInfoHelper.class) {
                if (instance == null) {
                    instance = new CellInfoHelper();
                }
            }
        }
        return instance;
    }

    private TelephonyManager tm() {
        return (TelephonyManager) OtaAgentPolicy.sCx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private String operator(boolean mcc) {
        try {
            String op = tm().getNetworkOperator();
            if (op == null || op.length() < 4) return "";
            return mcc ? op.substring(0, 3) : op.substring(3);
        } catch (Exception e) {
            return "";
        }
    }

    private GsmCellLocation gsm() {
        try {
            CellLocation location = tm().getCellLocation();
            return location instanceof GsmCellLocation ? (GsmCellLocation) location : null;
        } catch (Exception e) {
            return null;
        }
    }

    public String getCid() {
        GsmCellLocation gsm = gsm();
        return gsm == null || gsm.getCid() < 0 ? "" : String.valueOf(gsm.getCid());
    }

    public String getLac() {
        GsmCellLocation gsm = gsm();
        return gsm == null || gsm.getLac() < 0 ? "" : String.valueOf(gsm.getLac());
    }

    public String getMcc() {
        return operator(true);
    }

    public String getMnc() {
        return operator(false);
    }
}

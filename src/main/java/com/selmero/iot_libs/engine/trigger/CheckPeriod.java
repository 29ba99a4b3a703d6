package com.selmero.iot_libs.engine.trigger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.service.ClientTrigger;
import com.selmero.iot_libs.utils.SPFTool;
import com.selmero.trace.Trace;

/**
 * The alarm of the automatic check: one cycle (clientDefaultTriggerCycle) after the last check.
 */
public class CheckPeriod {
    public static final String KEY_LAST_CHECK = "sp_last_trigger_check_time";

    /**
     * Sets the alarm again after the process (re)started; a check that is overdue runs in a
     * minute.
     */
    public static void rebootAfterAlarm() {
        long cycle = FotaParamController.getInstance().getParams().clientDefaultTriggerCycle;
        long next = SPFTool.getLong(KEY_LAST_CHECK, 0) + cycle;
        setAlarm(Math.max(next, System.currentTimeMillis() + 60 * 1000));
    }

    public static void setAlarm(long triggerAt) {
        Context context = OtaAgentPolicy.sCx;
        Intent intent = new Intent(context, ClientTrigger.class).setAction(ClientTrigger.ACTION_CHECK);
        PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, triggerAt, pi);
        Trace.d("CheckPeriod", "next check at %d", triggerAt);
    }
}

/* Stand-in for the OPPO/HeyTap Push SDK (not served by the registry): the service that older
   push systems start (deliver: the service the app declares for com.coloros.mcs.action.RECEIVE_MCS_MESSAGE);
   it delivers like DataMessageCallbackService. */
package com.heytap.msp.push.service;

import android.content.Context;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {

    public static void deliver(Context context, String data) {
        deliver(context, "com.coloros.mcs.action.RECEIVE_MCS_MESSAGE", data);
    }
}

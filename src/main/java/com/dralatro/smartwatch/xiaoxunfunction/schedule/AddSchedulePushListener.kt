/*
 * Reports the outcome of the push request that adds a schedule, using the ScheduleSettingFragment
 * it is given for its activity, handler and log tag. Both callbacks close the TaskDialog and show
 * a toast. Both need fragment.mActivity to be non-null when they run.
 */
package com.dralatro.smartwatch.xiaoxunfunction.schedule

import com.dralatro.dialog.TaskDialog
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.xiaoxunfunction.bean.ScheduleUpdateEvent
import com.dralatro.util.MyLog
import com.dralatro.util.MyToast

import org.greenrobot.eventbus.EventBus

class AddSchedulePushListener(private val fragment: ScheduleSettingFragment) :
    PushInterface {
    override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {
        MyLog.i(fragment.TAG, "----------add schedule result = $result")
        TaskDialog.getInstance(fragment.mActivity!!).success()
        MyToast.showShortToast(fragment.mActivity!!, "保存成功", null)
        EventBus.getDefault().post(ScheduleUpdateEvent())
        // The delay lets the success toast show before the activity closes. The check is needed
        // because the activity may already be gone or finishing by then. A failure skips this
        // step, so the user stays on the screen to retry.
        fragment.mHandler.postDelayed(Runnable {
            if (fragment.mActivity != null && !fragment.mActivity!!.isFinishing) {
                fragment.mActivity!!.finish()
            }
        }, 1300)
    }

    override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
        MyLog.i(fragment.TAG, "----------add schedule pushFail = $errorMsg")
        TaskDialog.getInstance(fragment.mActivity!!).success()
        MyToast.showShortToast(fragment.mActivity!!, "保存异常，请重试", null)
    }
}

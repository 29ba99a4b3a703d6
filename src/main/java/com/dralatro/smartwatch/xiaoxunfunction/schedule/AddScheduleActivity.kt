/*
 * Lets the user add or edit a watch schedule reminder. Without a schedule extra it shows four
 * reminder types. Tapping one puts a ScheduleSettingFragment for that type into the container and
 * titles the screen after it, and Back removes it again. With a schedule extra it opens that
 * schedule's settings at once and offers deletion through PushApi, which on success posts a
 * ScheduleUpdateEvent and closes the screen.
 */
package com.dralatro.smartwatch.xiaoxunfunction.schedule

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.dralatro.dialog.MyDialogCallback
import com.dralatro.dialog.TaskDialog
import com.dralatro.dialog.TwoBtnDialog
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityAddScheduleBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.xiaoxunfunction.bean.Schedule
import com.dralatro.smartwatch.xiaoxunfunction.bean.ScheduleUpdateEvent
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.ClickEffect
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyToast
import org.greenrobot.eventbus.EventBus

class AddScheduleActivity : SwipeBackAppCompatActivity() {

    /**
     * Built on the first delete request and then reused; only its text is set again on each show.
     */
    private var deleteScheduleDialog: TwoBtnDialog? = null
    /**
     * The one settings fragment in the container, or null while the type list is shown;
     * showSettingFragment, onBackPressed and onActivityResult all rely on it.
     */
    private var mScheduleSettingFragment: ScheduleSettingFragment? = null
    /**
     * The schedule passed in for editing; null means a new one is being added, which also changes
     * what Back does.
     */
    private var schedule: Schedule? = null
    private lateinit var viewBinding: ActivityAddScheduleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityAddScheduleBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // A fragment the framework restored, e.g. after a rotation, is taken up, so none is added
        // a second time.
        mScheduleSettingFragment = supportFragmentManager.fragments.filterIsInstance<ScheduleSettingFragment>().firstOrNull()
        schedule = intent.getParcelableExtra("schedule")

        // Each item stands for one type key, and getNameByType maps the same keys to titles. In
        // add mode schedule is null here, so the fragment starts blank.
        viewBinding.scheduleItem0.setOnClickListener { showSettingFragment("sleep", schedule) }
        ClickEffect.setClickAlpha(viewBinding.scheduleItem0)
        viewBinding.scheduleItem1.setOnClickListener { showSettingFragment("goscl", schedule) }
        ClickEffect.setClickAlpha(viewBinding.scheduleItem1)
        viewBinding.scheduleItem2.setOnClickListener { showSettingFragment("outscl", schedule) }
        ClickEffect.setClickAlpha(viewBinding.scheduleItem2)
        viewBinding.scheduleItem3.setOnClickListener { showSettingFragment("custom", schedule)}
        ClickEffect.setClickAlpha(viewBinding.scheduleItem3)

        viewBinding.titleLeftBtn.setOnClickListener { onBackPressed() }
        // In edit mode the stored type picks the settings page, and only in this mode does this
        // code show the delete icon and wire its click.
        if (schedule != null) {
            Log.i(TAG, "edit schedule ----------- ${schedule!!.getFullJson()}")
            val type = schedule!!.type
            showSettingFragment(type, schedule)

            viewBinding.deleteIcon.visibility = View.VISIBLE

            viewBinding.deleteIcon.setOnClickListener {
                showDeleteDialog()
            }
        }
    }

    private fun showDeleteDialog() {
        if (deleteScheduleDialog == null) {
            deleteScheduleDialog =
                TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn, R.style.mdialog, object : MyDialogCallback(){
                    override fun confirm() {
                        executeDelete()
                    }
                })
        }

        deleteScheduleDialog!!.setContent(R.string.areYouSureToDeleteScheduleMsg)
        deleteScheduleDialog!!.show()
    }

    private fun executeDelete() {
        try {
            // pushService is force-unwrapped, so a null service throws the NullPointerException
            // caught below and the user sees the busy tip instead of a crash.
            PushApi.newInstance().deleteScheduleData(pushService!!.pushManager, swApplication.deviceModel.deviceId, schedule,
                object : PushInterface {
                    override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {
                        MyLog.i("class", "----------delete schedule result = $result")
                        MyToast.showShortToast(this@AddScheduleActivity, "删除成功", null)
                        EventBus.getDefault().post(ScheduleUpdateEvent())
                        finish()
                    }

                    // On failure a "delete failed" toast is shown and the screen stays open.
                    override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                        MyLog.i("class", "----------delete schedule failed code = $code, msg = $errorMsg")
                        MyToast.showShortToast(this@AddScheduleActivity, R.string.delete_fail, null)
                    }

                })
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            TaskDialog.getInstance(this).successGapTips(R.string.systemBusyTryAgainLater);
        } catch (e: NullPointerException) {
            e.printStackTrace()
            TaskDialog.getInstance(this).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    private fun showSettingFragment(type: String, schedule: Schedule?) {
        // A fragment that already exists is kept as it is, so a later tap only changes the title,
        // not the type the fragment was built with.
        if (mScheduleSettingFragment == null) {
            mScheduleSettingFragment = ScheduleSettingFragment(type, schedule)
            val transaction = supportFragmentManager.beginTransaction()
            // commitAllowingStateLoss does not throw if the activity state was already saved, but
            // then the add can be lost on restore.
            transaction.add(viewBinding.container.id, mScheduleSettingFragment!!).commitAllowingStateLoss()
        }
        viewBinding.titleText.text = getNameByType(type)
    }

    override fun onBackPressed() {
        // While editing there is no type list to go back to, so Back closes the screen at once.
        if (schedule != null) {
            finish()
            return
        }
        if (mScheduleSettingFragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(mScheduleSettingFragment!!).commitAllowingStateLoss()
            // Clearing the field lets the next tap build a fresh fragment for the chosen type. The
            // title goes back to the same default that getNameByType returns for unknown keys.
            mScheduleSettingFragment = null
            viewBinding.titleText.text = "添加提醒"
        } else {
            super.onBackPressed()
        }
    }

    private fun getNameByType(type: String): String {
        // For example, a schedule of type "goscl" gets the second title, and any unlisted type
        // gets the generic add title.
        return when (type) {
            "sleep" -> "早睡早起"
            "goscl" -> "上学出发"
            "outscl" -> "放学接娃"
            "custom" -> "自定义提醒"
            else -> "添加提醒"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // hand the result of request 2199 on to the setting fragment
        if (requestCode == 2199 && resultCode == RESULT_OK) {
            // The safe call drops the result when no settings fragment is open.
            mScheduleSettingFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }
}

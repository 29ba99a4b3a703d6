/*
 * Hands the device's manager role from the current user to another user contact. On creation the
 * contacts are sorted around the device's admin, filtered to other user contacts and shown with a
 * single check mark, starting on the first row. Confirm sends a "transfer" push request for the
 * checked contact; on success the local manager flag, the device model's adminId and the saved
 * device info are updated, a WatchContactChangeEvent is posted and the screen closes from a
 * success tip. Failures change no local state and show an error tip.
 */
package com.dralatro.smartwatch.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.WatchContactChangeEvent;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectManagerActivity extends SwipeBackAppCompatActivity {
    private static final String TAG = SelectManagerActivity.class.getName();

    @ViewInject(R.id.contact_list)
    private RecyclerView mContactList;

    private List<ContactsModel> mContactModels;

    /**
     * Index into mContactModels of the checked row; starts on the first candidate and moves when a
     * row is tapped.
     */
    private int selectPos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_manager);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        initData();
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(SelectManagerActivity.this);
        mContactList .setLayoutManager(layoutManager);
        sortContactModeList();
    }

    private void sortContactModeList() {
        List<ContactsModel> contactModels = swApplication.getContactsList();
        String userId = swApplication.getUserModel().userId;
        // With no user id or no contacts the screen closes at once and mContactModels stays null
        // with no adapter set; the toast still shows because finish only schedules the close.
        if (StringUtil.isEmpty(userId) || contactModels.size() == 0) {
            finish();
            MyToast.showShortToast(this, R.string.get_contacts_info_fail, null);
            return;
        }
        // Sorting uses the device's adminId, and the filter below keeps that order for the
        // candidates.
        contactModels = ModelUtil.sortContactsList(contactModels, swApplication.getDeviceModel().adminId);
        MyLog.i(TAG,"contact ----------  " + contactModels.size());
        mContactModels = new ArrayList<>();

        // only other users (ids starting with "U") can become the manager
        for (ContactsModel model : contactModels) {
            MyLog.i(TAG, "contact ---------- " + model.getContactsId());
            if (model.getContactsId().startsWith("U") && !model.getContactsId().equals(userId)) {
                mContactModels.add(model);
            }
        }
        mContactList.setAdapter(new ContactsAdapter());
    }

    @Event(R.id.cancel)
    private void cancelOnClick(View view) {
        finish();
    }

    @Event(R.id.confirm)
    private void confirmOnClick(View view) {
        try {
            // If no candidate survived the filter, there is no one to hand over to, so the screen
            // closes with a toast.
            if (mContactModels == null || mContactModels.isEmpty()) {
                MyToast.showShortToast(this, R.string.get_contacts_info_fail, null);
                finish();
                return;
            }
            // selectPos starts at 0 and only takes positions of rows bound from this same list,
            // which does not change after setup.
            String contactId = mContactModels.get(selectPos).getContactsId();
            MyLog.i(TAG, "change manager to " + contactId);
            changeManager(contactId);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeManager(String userId) {
        String deviceId = swApplication.getDeviceModel().deviceId;
        TaskDialog.getInstance(this).startProgress(R.string.changemanager_wait);
        try {
            // The push manager comes from pushService; a null service surfaces as the
            // NullPointerException caught below.
            PushApi.newInstance().operateContacts(pushService.getPushManager(), "transfer", deviceId, userId, null, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    // Local state is brought in line with the transfer before listeners are told:
                    // the user is no longer manager, and the new adminId is set in memory and
                    // saved for the device.
                    swApplication.isManager = false;
                    swApplication.getDeviceModel().adminId = userId;
                    pushService.saveDevInfo(deviceId, "adminId", userId);
                    EventBus.getDefault().post(new WatchContactChangeEvent(true));
                    TaskDialog.getInstance(SelectManagerActivity.this).success();
                    // finish is passed as the tip's callback, so the screen closes from the tip
                    // rather than at once.
                    TaskDialog.getInstance(SelectManagerActivity.this).startGapTips(R.string.changemanager_suc, 1000L, () -> finish());
                }

                @Override
                public void pushFail(String cmd, String serial, int errorCode, String errorMsg) {
                    // Shows the error message from the push failure; the screen stays open so
                    // another contact can be tried.
                    TaskDialog.getInstance(SelectManagerActivity.this).success();
                    TaskDialog.getInstance(SelectManagerActivity.this).startGapTips(errorMsg);
                }
            });
        }
        catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(this).success();
            TaskDialog.getInstance(this).startGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    /**
     * Binds mContactModels as a single-choice list whose check mark follows selectPos.
     */
    private class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactHolder> {

        @Override
        public ContactHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ContactHolder(LayoutInflater.from(SelectManagerActivity.this).inflate(R.layout.item_select_manager, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ContactHolder contactHolder, final int i) {
            ContactsModel model = mContactModels.get(i);
            XImageLoader.displayUserAvatar(SelectManagerActivity.this, contactHolder.avatar, model.getContactsId()
                    , model.getRelation(), swApplication.getDeviceModel().deviceType);
            contactHolder.name.setText(model.gettRemarkName());
            if (i == selectPos) {
                contactHolder.check.setVisibility(View.VISIBLE);
            }
            else {
                contactHolder.check.setVisibility(View.GONE);
            }
            // Rows are styled as one card: the first row has no divider and a rounded top, the
            // last a rounded bottom, middle rows a plain background. With three contacts, row 0 is
            // top, row 1 plain, row 2 bottom; with one contact, row 0 takes this branch and gets
            // the plain background.
            if (i == 0) {
                contactHolder.divider.setVisibility(View.GONE);
                if (mContactModels.size() == 1) {
                    contactHolder.item.setBackgroundResource(R.drawable.white_bg_sel);
                }
                else {
                    contactHolder.item.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                }
            }
            else if (i == mContactModels.size() - 1) {
                contactHolder.divider.setVisibility(View.VISIBLE);
                contactHolder.item.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
            }
            else {
                contactHolder.divider.setVisibility(View.VISIBLE);
                contactHolder.item.setBackgroundResource(R.drawable.white_bg_sel);
            }
            // The position i is captured at bind time and stays the row's index because the list
            // never changes after setup; rebinding every row moves the check mark from the old row
            // to the new one.
            contactHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPos = i;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while mContactModels is null, which happens when setup closed the screen
            // early.
            return mContactModels == null ? 0 : mContactModels.size();
        }

        class ContactHolder extends RecyclerView.ViewHolder {

            View item;
            CircleImageView avatar;
            TextView name;
            View check;
            View divider;

            ContactHolder(View itemView) {
                super(itemView);
                item = itemView;
                name = itemView.findViewById(R.id.name);
                avatar = itemView.findViewById(R.id.avatar);
                check = itemView.findViewById(R.id.check_icon);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }
}

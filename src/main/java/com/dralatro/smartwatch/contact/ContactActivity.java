/*
 * Shows the watch's contacts as a pull-to-refresh list split into titled sections. Rows come from
 * the local contacts database. They are sorted with the admin id, then regrouped by contact-id
 * prefix, with a title row before each group. Pulling down asks pushService to fetch contacts from
 * the device, but that only ends the spinner. The rows are rebuilt only in notifyContactsList,
 * which runs at start and on contact-change and watch-info events. The EventBus subscription lasts
 * from onCreate to onDestroy.
 */
package com.dralatro.smartwatch.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dralatro.adapter.ContactsAdapter;
import com.dralatro.event.UpdateAvatarEvent;
import com.dralatro.event.WatchContactChangeEvent;
import com.dralatro.event.WatchInfoUpdateEvent;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.task.TaskInterface;
import com.dralatro.util.Constant;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implementing OnRefreshListener lets the list's pull-down gesture call onRefresh directly on this
 * activity.
 */
public class ContactActivity extends SwipeBackAppCompatActivity implements OnRefreshListener {
    private final static  String TAG = ContactActivity.class.getName();
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.unbind_btn)
    private View addContactBtn;
    @ViewInject(R.id.recyclerView_contacts)
    private LRecyclerView mLRecyclerView;
    /**
     * Stays null until initRecyclerView runs, so notifyAvatar checks it before use.
     */
    private ContactsAdapter mContactsAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private long clickTime = 0; // 记录点击时间
    /**
     * Holds the grouped rows, including title rows. The item-click listener indexes into it by
     * position, so it has to stay in step with what the adapter shows.
     */
    private List<ContactsModel> contactsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        x.view().inject(this);
        // 注册监听事件
        EventBus.getDefault().register(this);
        // 设置浅色状态栏,开启半透明状态栏
        MyStatusBarUtil.setDarkStatusGray(this,true);
        setImmerseLayout(findViewById(R.id.contact_layout));
        // The first fetch passes a null callback because no refresh spinner is showing yet to be
        // ended.
        if (pushService != null) {
            pushService.getDeviceContacts(swApplication.getDeviceModel().deviceId, null);
        }
        // Runs after injection and EventBus registration, so locally stored contacts show at once
        // without waiting for the device.
        initView();
    }

    private void initView() {
        titleView.setText(R.string.setting_contact);
        // The view with id unbind_btn serves here as the add-contact button; its click handler
        // calls addContact.
        addContactBtn.setVisibility(View.VISIBLE);
        initRecyclerView();
        notifyContactsList();
    }

    public void notifyContactsList() {
        // The list is rebuilt from the database each time, and completeRefresh also stops any
        // spinner left over from a pull.
        mContactsAdapter.setDataAndNotify(swApplication.getDeviceModel(), getContactsList());
        completeRefresh();
    }

    public List<ContactsModel> getContactsList() {
        if (contactsList == null) {
            contactsList = new ArrayList<>();
        }
        // This clears the previous list before the reference is replaced by the database result
        // below.
        contactsList.clear();
        String deviceId = swApplication.getDeviceModel().deviceId;
        contactsList = SWApplication.getMyDbUtils().getDeviceContacts(deviceId);
        if (!StringUtil.isEmpty(deviceId)) {
            // The device header row is added only when a device id exists, so groupByTitle's watch
            // slot depends on it.
            contactsList = swApplication.addContactsDeviceHeader(contactsList);
        }
        // Sorting is expected to put the watch first and the admin second, because groupByTitle
        // takes those two positions by index.
        contactsList = ModelUtil.sortContactsList(contactsList, swApplication.getDeviceModel().adminId);
        groupByTitle();
        return contactsList;
    }

    /** 按类型分组：手表、管理员、家庭、好友、普通联系人，每组前插入标题项 */
    private void groupByTitle() {
        List<ContactsModel> groupList = new ArrayList<>();
        List<ContactsModel> friendList = new ArrayList<>();
        List<ContactsModel> normalList = new ArrayList<>();
        // At least two entries are needed because the first two are removed as the watch and the
        // manager. A list of zero or one is left ungrouped.
        if (contactsList != null && contactsList.size() != 0 && contactsList.size() != 1) {
            ContactsModel watchModel = contactsList.remove(0);
            ContactsModel managerModel = contactsList.remove(0);
            // Entries whose id starts with anything other than U, D or M fall into no group and
            // are dropped. For example, [watch, admin, U1, M1, D1] becomes [title, watch, title,
            // admin, title, U1, title, D1, title, M1, title], which is 11 rows.
            for (ContactsModel item : contactsList) {
                if (item.getContactsId().startsWith("U")) {
                    groupList.add(item);
                    continue;
                }
                if (item.getContactsId().startsWith("D")) {
                    friendList.add(item);
                    continue;
                }
                if (item.getContactsId().startsWith("M")) {
                    normalList.add(item);
                }
            }
            // The list is rebuilt in place, so the same object the getter returns holds the titled
            // layout.
            contactsList.clear();
            ContactsModel watchTitle = new ContactsModel();
            watchTitle.settType("title");
            watchTitle.setsRemarkName(this.getString(R.string.contact_type_watch));
            contactsList.add(watchTitle);
            contactsList.add(watchModel);

            ContactsModel managerTitle = new ContactsModel();
            managerTitle.settType("title");
            managerTitle.setsRemarkName(this.getString(R.string.contact_type_manager));
            contactsList.add(managerTitle);
            contactsList.add(managerModel);
            if (groupList.size() != 0) {
                ContactsModel groupTitle = new ContactsModel();
                groupTitle.settType("title");
                groupTitle.setsRemarkName(this.getString(R.string.contact_type_family));
                contactsList.add(groupTitle);
                contactsList.addAll(groupList);
            }
            if (friendList.size() != 0) {
                ContactsModel groupTitle = new ContactsModel();
                groupTitle.settType("title");
                groupTitle.setsRemarkName(this.getString(R.string.contact_type_friend));
                contactsList.add(groupTitle);
                contactsList.addAll(friendList);
            }
            if (normalList.size() != 0) {
                ContactsModel groupTitle = new ContactsModel();
                groupTitle.settType("title");
                groupTitle.setsRemarkName(this.getString(R.string.contact_type_normal));
                contactsList.add(groupTitle);
                contactsList.addAll(normalList);
            }
            // A title row with an empty name is always added at the end, after the last group.
            ContactsModel groupTitle = new ContactsModel();
            groupTitle.settType("title");
            groupTitle.setsRemarkName("");
            contactsList.add(groupTitle);
        }
    }

    @Event(R.id.unbind_btn)
    private void unbindOnClick(View view) {
        addContact();
    }

    private void initRecyclerView() {
        mContactsAdapter = new ContactsAdapter(swApplication, swApplication.getDeviceModel());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mContactsAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLRecyclerView.setRefreshProgressStyle(9);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLoadMoreEnabled(false);
        mLRecyclerView.setOnRefreshListener(this);
        // Title rows are filtered out here, so clickItem only ever sees real contacts.
        mLRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            if (contactsList != null && contactsList.size() > position) {
                ContactsModel contactsModel = contactsList.get(position);
                if (contactsModel.gettType() != null && contactsModel.gettType().equals("title")) {
                    return;
                }
                clickItem(position);
            }
        });
    }

    private void clickItem(int position) {
        // Taps within 800 ms of the last accepted tap are ignored, and clickTime updates only on
        // an accepted tap. For example, taps at t=1000, 1500 and 1900 give accept, ignore (500 <
        // 800), accept (900).
        if (System.currentTimeMillis() - clickTime < 800) {
            return;
        } else {
            clickTime = System.currentTimeMillis();
        }
        MyLog.i("-------------position = " + position);
        // The contact is read from the adapter's own list at the same position, which matches
        // contactsList only if both hold the grouped rows.
        ContactsModel contactsModel = mContactsAdapter.getDataList().get(position);
        // Position 1 is the watch row, since position 0 is its title row.
        if (position == 1) {    // 点击手表
            Intent intent = new Intent(ContactActivity.this, DeviceInfoActivity.class);
            intent.putExtra("sceneId", 116);
            startActivity(intent);
        } else {
            try {
                Intent intent = new Intent();
                // The contact id's type picks the detail screen: mobile numbers, app users, and
                // anything else goes to the device screen.
                int type = StringUtil.getContactsType(contactsModel.getContactsId());
                MyLog.i("-------------type = " + type);
                if (type == Constant.ContactsType.MOBILE.getCode()) {
                    MyLog.i("-------------type1 = " + type);
                    intent.setClass(ContactActivity.this, ContactsPhoneActivity.class);
                } else if (type == Constant.ContactsType.USER.getCode()) {
                    intent.setClass(ContactActivity.this, ContactsUserActivity.class);
                } else {
                    intent.setClass(ContactActivity.this, ContactsDeviceActivity.class);
                }
                intent.putExtra("sceneId", 116);
                intent.putExtra("contactsModel", contactsModel);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        MyLog.i("-----------------onRefresh");
        getContactData();
    }

    private void getContactData() {
        // 0 表示已连接
        if (swApplication.connectStatus != 0) {
            MyLog.i("-----------------onRefresh---no connected");
            completeRefresh();
            return;
        }
        MyLog.i("-----------------onRefresh---get contacts");
        if (pushService == null) {
            // Binding is started, but this pull ends without fetching; a later pull uses the
            // service once it is set.
            bindPushService();
            completeRefresh();
            return;
        }
        // Both callbacks only end the spinner; the shown rows change when a contact-change event
        // triggers notifyContactsList.
        pushService.getDeviceContacts(swApplication.getDeviceModel().deviceId, new TaskInterface() {
            @Override
            public void taskSuc(String cmd, int next, boolean isOrder) {
                completeRefresh();
            }

            @Override
            public void taskFail(String cmd, int error, String msg) {
                completeRefresh();
            }
        });
    }

    private void completeRefresh() {
        mLRecyclerView.refreshComplete();
        MyLog.i("-----------------completeRefresh");
    }

    private void addContact() {
        // The capacity check uses the application's contacts list, not this screen's grouped list
        // with its title rows.
        if (ModelUtil.isContactsFull(swApplication.getContactsList())) {
            MyToast.showLongToast(this, R.string.contactsIsFull, null);
            return;
        }
        startActivity(new Intent(ContactActivity.this, AddPhoneActivity.class));
    }

    public void notifyAvatar() {
        MyLog.i("------notifyAvatar");
        // notifyDataSetChanged redraws the existing rows, for example new avatars, without reading
        // the database again.
        if (mContactsAdapter != null) {
            mContactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing on resume shows avatar changes made on other screens while this one was
        // hidden.
        notifyAvatar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate, so a destroyed activity gets no
        // more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers these events on the UI thread, where the adapter and list views
     * can be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAvatarEvent(UpdateAvatarEvent event) {
        if (event != null) {
            notifyAvatar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactChangeEvent(WatchContactChangeEvent event) {
        if (event != null) {
            notifyContactsList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchInfoUpdate(WatchInfoUpdateEvent event) {
        if (event != null) {
            MyLog.i(TAG, "ContactActivity -------- Receiver ------- onWatchInfoUpdate");
            notifyAvatar();
            // Watch info can change the header row and the admin id used for sorting, so the whole
            // list is rebuilt, not just redrawn.
            notifyContactsList();
        }
    }
}

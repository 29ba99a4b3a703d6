package com.dralatro.smartwatch.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.BaseAppCompatActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    static final String WEAR = "wear.watchcloud.example";

    /** Signs in (the account made if missing), then the watch binds to it, as the main screen sees it. */
    public static NewMainActivity signInWithWatch(String phone, String imei) throws Exception {
        // Picasso's provider hands it the context (Robolectric doesn't start it again for every test)
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        NewMainActivity main = TestHost.signIn(phone, "secret3");
        TestHost.get(WEAR, "/stub/watch", "phone", phone, "imei", imei);
        SWApplication app = (SWApplication) main.getApplication();
        TestHost.await("the watch", 20000, () -> imei.equals(app.getDeviceModel().iMei));
        return main;
    }

    /** What the stand-in keeps of the watch: its info, the accounts bound to it and its contacts. */
    static JSONObject watch(String imei) throws Exception {
        return new JSONObject(TestHost.get(WEAR, "/stub/bound", "imei", imei));
    }

    static JSONObject contact(String imei, String phone) throws Exception {
        JSONArray list = watch(imei).getJSONArray("contacts");
        for (int i = 0; i < list.length(); i++) {
            if (phone.equals(list.getJSONObject(i).optString("tphone"))) return list.getJSONObject(i);
        }
        return null;
    }

    static <T extends BaseAppCompatActivity> T ready(T a) throws InterruptedException {
        TestHost.await("push service", 10000, () -> a.pushService != null);
        return a;
    }

    /** A user's tap: xUtils drops a click that comes within 300 ms of the one before. */
    static void tap(View v) throws InterruptedException {
        Thread.sleep(350);
        v.performClick();
    }

    /** The row of the list that shows text, laid out as on a screen. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the list's row that shows text: the contact's screen. */
    static ActivityController<ContactsPhoneActivity> open(ContactActivity contacts, RecyclerView list, String text)
            throws InterruptedException {
        Thread.sleep(850); // the list ignores a tap within 800 ms of the one before
        row(list, text).performClick();
        return Robolectric.buildActivity(ContactsPhoneActivity.class, shadowOf(contacts).getNextStartedActivity()).setup();
    }

    /** The user page's 联系人 item: the contact list. */
    static ContactActivity contacts(NewMainActivity main) throws InterruptedException {
        MainHost.userItem(main, "联系人").performClick();
        return ready(TestHost.next(main, ContactActivity.class));
    }

    static boolean started(Activity a) {
        return shadowOf(a).peekNextStartedActivity() != null;
    }


    @Test
    public void addEditDeleteNumberAndHandOverManager() throws Exception {
        String imei = "860000000000321";
        TestHost.cloud();
        TestHost.get(WEAR, "/stub/account", "phone", "13800000322", "password", "secret3");
        NewMainActivity main = signInWithWatch("13800000321", imei);
        TestHost.get(WEAR, "/stub/watch", "phone", "13800000322", "imei", imei);
        ContactActivity contacts = contacts(main);
        RecyclerView list = contacts.findViewById(R.id.recyclerView_contacts);

        // add a number
        tap(contacts.findViewById(R.id.unbind_btn));
        AddPhoneActivity add = ready(TestHost.next(contacts, AddPhoneActivity.class));
        ((TextView) add.findViewById(R.id.relation).findViewById(R.id.edittext)).setText("Coach");
        ((TextView) add.findViewById(R.id.phone).findViewById(R.id.edittext)).setText("13800000329");
        tap(add.findViewById(R.id.btn_confirm));
        TestHost.await("number added", 10000, add::isFinishing);
        assertEquals("Coach", contact(imei, "13800000329").getString("tname"));
        TestHost.await("number in the list", 10000, () -> row(list, "13800000329") != null);

        // edit its family number: the screen sends its edits when the user leaves it
        ActivityController<ContactsPhoneActivity> detail = open(contacts, list, "13800000329");
        ContactsPhoneActivity phone = ready(detail.get());
        tap(phone.findViewById(R.id.familyPhone));
        Intent input = shadowOf(phone).getNextStartedActivity();
        shadowOf(phone).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("m", "01012345678"));
        detail.pause().stop().destroy();
        TestHost.await("family number stored", 10000,
                () -> "01012345678".equals(contactOrEmpty(imei, "13800000329").optString("tsphone")));

        // delete it
        phone = ready(open(contacts, list, "13800000329").get());
        tap(phone.findViewById(R.id.unbind_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        TestHost.await("number deleted", 10000, phone::isFinishing);
        assertEquals(null, contact(imei, "13800000329"));
        TestHost.await("number gone from the list", 10000, () -> row(list, "13800000329") == null);

        // hand the manager role to the other parent: back on the user page (its count of parents
        // taken again as it shows), unbind asks for it first; the item's label is the one it was built with
        main.findViewById(R.id.main_item_message).performClick();
        tap(MainHost.userItem(main, "解绑重置"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        SelectManagerActivity select = ready(TestHost.next(main, SelectManagerActivity.class));
        // the other parent is the one candidate, chosen at the start
        assertEquals(1, ((RecyclerView) select.findViewById(R.id.contact_list)).getAdapter().getItemCount());
        tap(select.findViewById(R.id.confirm));
        TestHost.await("manager handed over", 10000, select::isFinishing);
        assertEquals("13800000322", watch(imei).getJSONObject("info").getString("adminPhone"));
    }

    @Test
    public void aFriendWatchAndAnotherParentAreEditedFromTheList() throws Exception {
        String imei = "869000000000570";
        TestHost.cloud();
        TestHost.get(WEAR, "/stub/account", "phone", "13900000571", "password", "secret3");
        NewMainActivity main = signInWithWatch("13900000570", imei);
        TestHost.get(WEAR, "/stub/watch", "phone", "13900000571", "imei", imei);
        // the watch made friends with another watch
        TestHost.get(WEAR, "/stub/friend", "imei", imei, "friend", "869000000000579", "name", "Tom", "phone", "13900000579");
        ContactActivity contacts = contacts(main);
        RecyclerView list = contacts.findViewById(R.id.recyclerView_contacts);
        TestHost.await("the friend and the parent listed", 10000,
                () -> row(list, "13900000579") != null && row(list, "13900000571") != null);

        // the friend's name on this watch
        Thread.sleep(850); // the list ignores a tap within 800 ms of the one before
        row(list, "13900000579").performClick();
        ActivityController<ContactsDeviceActivity> friend =
                Robolectric.buildActivity(ContactsDeviceActivity.class, shadowOf(contacts).getNextStartedActivity()).setup();
        ContactsDeviceActivity device = ready(friend.get());
        tap(device.findViewById(R.id.remark));
        Intent input = shadowOf(device).getNextStartedActivity();
        shadowOf(device).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("m", "Tommy"));
        friend.pause().stop().destroy();
        TestHost.await("the friend's name stored", 10000,
                () -> "Tommy".equals(contactOrEmpty(imei, "13900000579").optString("tname")));

        // the manager sets the other parent's relation
        Thread.sleep(850);
        row(list, "13900000571").performClick();
        ActivityController<ContactsUserActivity> parent =
                Robolectric.buildActivity(ContactsUserActivity.class, shadowOf(contacts).getNextStartedActivity()).setup();
        ContactsUserActivity user = ready(parent.get());
        tap(user.findViewById(R.id.relationName));
        Intent request = shadowOf(user).peekNextStartedActivity();
        ChoseRelationActivity relation = TestHost.next(user, ChoseRelationActivity.class);
        ((ViewGroup) relation.findViewById(R.id.relationlist_layout)).getChildAt(6).findViewById(R.id.relation_item).performClick();
        tap(relation.findViewById(R.id.btn));
        shadowOf(user).receiveResult(request, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        parent.pause().stop().destroy();
        TestHost.await("the relation stored", 10000, () -> "叔叔".equals(user(imei, "13900000571").optString("tname")));
        assertEquals(6, user(imei, "13900000571").getInt("rel"));
    }

    /** The watch's entry of the account with phone, as the stand-in keeps it. */
    static JSONObject user(String imei, String phone) {
        try {
            JSONArray users = watch(imei).getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                if (phone.equals(users.getJSONObject(i).optString("phone"))) return users.getJSONObject(i);
            }
        } catch (Exception e) {
            // not there yet
        }
        return new JSONObject();
    }

    static JSONObject contactOrEmpty(String imei, String phone) {
        try {
            JSONObject c = contact(imei, phone);
            return c == null ? new JSONObject() : c;
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}

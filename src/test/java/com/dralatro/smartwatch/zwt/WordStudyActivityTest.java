package com.dralatro.smartwatch.zwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.BindDevScanActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.setting.SettingAndFeedbackTest;
import com.dralatro.smartwatch.watchfunction.NewSelectBookActivity;
import com.dralatro.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAuth.class, instrumentedPackages = "com.dralatro.auth")
public class WordStudyActivityTest {

    /**
     * 早晚听 from the user page's list: the textbook list comes from the coded catalogue, and
     * the book and page chosen for listening are stored on the watch; then the item opens that book,
     * where a new listening time's repeat days open as a sheet that ends under them.
     */
    @Test
    public void bookChosenForListening() throws Exception {
        NewMainActivity main = TestHost.signIn("13800000650", "pw0650");
        TestHost.get("wear.watchcloud.example", "/stub/watch", "phone", "13800000650", "imei", "860000000000650");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        TestHost.await("watch bound", 20000, () -> app.getDeviceModel() != null && "860000000000650".equals(app.getDeviceModel().iMei));
        String id = app.getDeviceModel().deviceId;
        MainHost.userItem(main, "早晚听").performClick();
        WordStudyActivity books = TestHost.next(main, WordStudyActivity.class);
        RecyclerView list = books.findViewById(R.id.book_list);
        TestHost.await("books", 20000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.item_book_cover).performClick();
        books.findViewById(R.id.next_btn).performClick();
        WordStudyPageActivity pages = TestHost.next(books, WordStudyPageActivity.class);
        TestHost.await("pages", 20000, () -> pages.findViewById(R.id.btn).isEnabled()
                && pages.findViewById(R.id.page_info_layout).getVisibility() == android.view.View.VISIBLE);
        Thread.sleep(350); // xUtils drops a click that comes within 300 ms of the last one
        pages.findViewById(R.id.btn).performClick();
        TestHost.await("stored", 20000, () -> {
            try {
                return TestHost.get("wear.watchcloud.example", "/stub/watch/state", "id", id).contains("\"zwting\":{\"book\":{\"id\":");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        TestHost.await("the item opens the book", 20000, () -> MainHost.opens(main, "早晚听").getComponent().getClassName()
                .equals(WordStudyDetailActivity.class.getName()));
        MainHost.userItem(main, "早晚听").performClick();
        WordStudyDetailActivity book = TestHost.next(main, WordStudyDetailActivity.class);

        // A new listening time's repeat (工作日, the days locked): a sheet that ends under its row of days.
        Thread.sleep(350);
        book.findViewById(R.id.btn).performClick();
        ModifyListenActivity time = TestHost.next(book, ModifyListenActivity.class);
        Thread.sleep(350);
        time.findViewById(R.id.repeat_layout).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        View sunday = sheet.findViewById(R.id.sun);
        int[] at = new int[2];
        sunday.getLocationInWindow(at);
        assertTrue(sheet.getHeight() - at[1] - sunday.getHeight() < 24 * sheet.getResources().getDisplayMetrics().density);
    }

    /** From the user page's 早晚听, the grade and the subject picked on their wheels list that grade's books of that subject. */
    @Test
    public void pickedGradeAndSubjectListTheirBooks() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000651", "860000000000651", "小明");
        MainHost.userItem(main, "早晚听").performClick();
        WordStudyActivity books = TestHost.next(main, WordStudyActivity.class);
        View list = books.findViewById(R.id.book_list);
        TextView grade = books.findViewById(R.id.grade_content), subject = books.findViewById(R.id.subject_content);
        pick(grade, 11);
        TestHost.await("that grade's books", 20000, () -> SettingAndFeedbackTest.shows(list, grade.getText() + "语文"));
        pick(subject, 1);
        TestHost.await("its English books", 20000, () -> SettingAndFeedbackTest.shows(list, grade.getText() + "英语"));
    }

    /** 添加课本 on a W7's user page opens the textbook pick, which lists the books of its grade and subject. */
    @Test
    public void textbookPickFromUserPage() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000652", "860000000000652", "小明");
        MainHost.userItem(main, "添加课本").performClick();
        NewSelectBookActivity pick = TestHost.next(main, NewSelectBookActivity.class);
        TextView grade = pick.findViewById(R.id.grade_content), subject = pick.findViewById(R.id.subject_content);
        TestHost.await("its books", 20000, () -> SettingAndFeedbackTest.shows(pick.findViewById(R.id.book_list), grade.getText() + "" + subject.getText()));
    }

    /** 添加课本's 扫一扫 asks for the camera; once the phone's answer (允许) comes back, the scan screen opens. */
    @Test
    public void textbookScanAfterCameraAllowed() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000653", "860000000000653", "小明");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainHost.userItem(main, "添加课本").performClick();
        NewSelectBookActivity pick = TestHost.next(main, NewSelectBookActivity.class);
        pick.findViewById(R.id.btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(pick).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pick.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(new ComponentName(pick, BindDevScanActivity.class), shadowOf(pick).getNextStartedActivity().getComponent());
    }

    /** Taps the field, turns its wheel to the item and confirms. */
    private static void pick(View field, int item) throws InterruptedException {
        Thread.sleep(350); // xUtils drops a click that comes within 300 ms of the last one
        field.performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.book_info_wheel)).setCurrentItem(item);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
    }
}

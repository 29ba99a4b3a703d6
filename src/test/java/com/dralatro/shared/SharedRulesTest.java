package com.dralatro.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.adapter.RVListBaseAdapter;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.widget.wheelview.NumericWheelAdapter;
import com.dralatro.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The rules of the shared code that the screens rest on: time formats, wheel ranges, list rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedRulesTest {

    @Test
    public void chatTimeShowsLessTheNearerTheMessageIs() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 5);
        assertEquals("09:05", MyTimeUtils.getChatTime(today.getTimeInMillis() / 1000));
        Calendar older = Calendar.getInstance();
        older.set(2019, Calendar.MARCH, 4, 17, 30);
        assertEquals("2019-03-04 17:30", MyTimeUtils.getChatTime(older.getTimeInMillis() / 1000));
        assertEquals("2019/03/04", MyTimeUtils.getListTime(older.getTimeInMillis() / 1000));
    }

    @Test
    public void daySpansCountBothEndsAcrossMonthAndYear() {
        assertEquals(Arrays.asList("2023-12-30", "2023-12-31", "2024-01-01"),
                MyTimeUtils.getDateListWithTwoDay("2023-12-30", "2024-01-01"));
        assertEquals(1, MyTimeUtils.getDateListWithTwoDay("2024-02-29", "2024-02-29").size());
        assertEquals(-1, MyTimeUtils.getDays("not a date", "2024-01-01"));
        // the push history request turns a yyyyMMdd date into a stamp and back
        String stamp = MyTimeUtils.dateToStamp("20240301");
        assertEquals("20240301000000", MyTimeUtils.stampToDate(Long.parseLong(stamp)));
    }

    @Test
    public void durationsAndBirthdays() {
        assertEquals("01:02:05", MyTimeUtils.secToTime(3725));
        assertEquals("01:05", MyTimeUtils.secondToOtherUnit(65));
        assertEquals("01:00:00", MyTimeUtils.secondToOtherUnit(3600));
        assertArrayEquals(new int[]{2015, 6, 1}, MyTimeUtils.getBirthdayArray("2015-06-01", false));
        assertNull(MyTimeUtils.getBirthdayArray("", false));
    }

    @Test
    public void downloadsAndAccountFilesLandWhereTheyAreLookedFor() throws Exception {
        assertEquals(FileUtil.ROOT + "voice/a1.amr", FileUtil.createVoicePathWithUrl("https://h/x/a1.amr?t=1"));
        assertEquals(FileUtil.ROOT + "video/v.mp4", FileUtil.createVideoPathWithUrl("https://h/v.mp4"));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", FileUtil.readUserInfoFile(app, "U9", true));
        FileUtil.writeUserInfoFile(app, "U9", "{\"id\":\"U9\"}", true);
        assertEquals("{\"id\":\"U9\"}", FileUtil.readUserInfoFile(app, "U9", true));
    }

    @Test
    public void wheelKeepsItsItemInsideTheRange() {
        NumericWheelAdapter minutes = new NumericWheelAdapter(0, 59, "%02d");
        assertEquals(60, minutes.getItemsCount());
        assertEquals("07", minutes.getItem(7));
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(minutes);
        wheel.setCurrentItem(59);
        wheel.setCurrentItem(60);
        assertEquals(59, wheel.getCurrentItem());
        wheel.setCyclic(true);
        wheel.setCurrentItem(61);
        assertEquals(1, wheel.getCurrentItem());
        wheel.setCurrentItem(59);
        wheel.setAdapter(new NumericWheelAdapter(1, 12));
        assertEquals(11, wheel.getCurrentItem());
    }

    @Test
    public void listAdapterReplacesAppendsAndEmptiesItsRows() {
        RVListBaseAdapter<String> adapter = new RVListBaseAdapter<String>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.setDataList(rows);
        rows.clear();
        assertEquals(2, adapter.getItemCount());
        adapter.addAll(Arrays.asList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getDataList());
        adapter.setDataList(null);
        assertEquals(0, adapter.getItemCount());
    }
}

package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputClassActivityTest {

    /** The period's name: empty or with special characters it is refused with its own tip; a plain one comes back to the period. */
    @Test
    public void periodNameRules() throws Exception {
        Watches.signInWithWatch("13800000611", "860000000000611");
        NewModifyClassForbidActivity edit = Robolectric.buildActivity(NewModifyClassForbidActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewModifyClassForbidActivity.class).putExtra("mode", "add")).setup().get();
        assertEquals("禁用时间段1", ((TextView) edit.findViewById(R.id.name_content)).getText().toString());
        edit.findViewById(R.id.name).performClick();
        InputClassActivity input = TestHost.next(edit, InputClassActivity.class);
        TextView field = input.findViewById(R.id.edittext);
        String[][] refused = {{"", edit.getString(R.string.class_empty)}, {"上课#", edit.getString(R.string.input_right_word)}};
        for (String[] c : refused) {
            field.setText(c[0]);
            Thread.sleep(400);   // xUtils drops a click that follows another within 300 ms
            input.findViewById(R.id.btn).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(c[0], input.isFinishing());
            assertEquals(c[1], ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        }
        field.setText("数学课");
        Thread.sleep(400);
        input.findViewById(R.id.btn).performClick();
        assertTrue(input.isFinishing());
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("数学课", ((TextView) edit.findViewById(R.id.name_content)).getText().toString());
    }
}

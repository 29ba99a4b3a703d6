package com.dralatro.smartwatch;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartSmokeTest {
    @Test
    public void signsIn() throws Exception {
        assertNotNull(TestHost.signIn("13800000001", "secret1"));
    }
}

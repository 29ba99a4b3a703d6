package com.dralatro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MD5UtilTest {
    @Test
    public void digestIsLowerCaseHexWithLeadingZerosAndEmptyForNoText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.toMd5("abc"));
        // the digest of "jk8ss" starts with a byte below 0x10: its zero must stay
        assertEquals(32, MD5Util.toMd5("jk8ss").length());
        assertEquals("", MD5Util.toMd5(""));
        assertEquals("", MD5Util.toMd5(null));
    }
}

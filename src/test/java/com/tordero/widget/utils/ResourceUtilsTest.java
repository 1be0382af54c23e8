/*
 * Robolectric test that ResourceUtils.getRawDimension returns 48 for the platform app_icon_size
 * dimension, compared with zero tolerance.
 */
package com.tordero.widget.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {

    @Test
    public void givesRawDimension() {
        assertEquals(48f, ResourceUtils.getRawDimension(RuntimeEnvironment.getApplication(),
                android.R.dimen.app_icon_size), 0f);
    }
}

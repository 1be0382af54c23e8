/*
 * Checks the retriever's cache under Robolectric: reading before any write gives null, and a
 * second write replaces the first rather than being added to it.
 */
package com.tordero.widget.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetDataRetrieverTest {

    @Test
    public void cacheKeepsTheLastWriteJoined() throws Exception {
        var context = RuntimeEnvironment.getApplication();
        var retriever = new WidgetDataRetriever();
        assertNull(retriever.readDataFromCache(context));
        retriever.writeDataToCache(context, "{\"tiles\":[1,2,3]}");
        retriever.writeDataToCache(context, "{\n\"tiles\":\n[]}");
        // The expected text shows that line breaks are dropped on the round trip, so the cached
        // JSON comes back on one line.
        assertEquals("{\"tiles\":[]}", retriever.readDataFromCache(context));
    }
}

package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.ui.tagflowlayout.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ReadUtil;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    /** Tags that no longer fit the width start a new row under the tallest tag of the row above. */
    @Test
    public void flowLayoutWrapsTagsIntoRows() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        View[] tags = new View[3];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = new View(RuntimeEnvironment.getApplication());
            layout.addView(tags[i], new ViewGroup.MarginLayoutParams(40, 20));
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(40, tags[1].getLeft());
        assertEquals(0, tags[1].getTop());
        assertEquals(0, tags[2].getLeft());
        assertEquals(20, tags[2].getTop());
    }

    /** A process name is read from /proc: this JVM's own command line names java. */
    @Test
    public void processNameIsReadFromProc() {
        String name = ReadUtil.readQuietly((int) ProcessHandle.current().pid());
        assertTrue(name, name.contains("java"));
    }
}

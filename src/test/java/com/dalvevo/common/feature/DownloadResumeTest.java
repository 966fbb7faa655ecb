/*
 * Inserts one row into the download DatabaseManager with byte counts above the int range, reads it
 * back with query, and checks that size, finished bytes and path are unchanged.
 */
package com.dalvevo.common.feature;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalvevo.common.feature.download.bean.TableInfo;
import com.dalvevo.common.feature.download.manager.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The resume table of the download: a stopped download of a large file comes back at the byte it
 * stopped at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadResumeTest {

    @Test
    public void resumePointOfAFileOverTwoGigabytesIsKept() {
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        // 3,000,000,000 and the 2,500,000,000 finished bytes below both exceed Integer.MAX_VALUE
        // (2,147,483,647), so storing either as an int anywhere along the way would change the
        // value read back.
        long size = 3_000_000_000L;
        db.insert(new TableInfo("/data/pack.obb", 1, "http://127.0.0.1:9/pack.obb", "", 0, size, 2_500_000_000L, size));

        // query takes no arguments; the test expects it to return the row just inserted.
        TableInfo info = db.query();
        assertEquals(size, info.getSize());
        assertEquals(2_500_000_000L, info.getFinished());
        assertEquals("/data/pack.obb", info.getPath());
    }
}

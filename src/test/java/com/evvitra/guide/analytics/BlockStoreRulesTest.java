/*
 * Exercises AnalyticsDataSender and its BlockIndex directly, reusing fresh, drain, blockFiles and
 * await from AnalyticsJobsTest. Each test saves blocks with SaveBlockTask and then compares the
 * files on disk against the index. It checks both the sender's in-memory copy and an index read
 * anew under the name Main. tearDown restores the static limits that a test changes.
 */
package com.evvitra.guide.analytics;

import static com.evvitra.guide.analytics.AnalyticsJobsTest.await;
import static com.evvitra.guide.analytics.AnalyticsJobsTest.blockFiles;
import static com.evvitra.guide.analytics.AnalyticsJobsTest.drain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvitra.guide.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.store.AnalyticsDataSender;
import analytics.store.BlockIndex;
import analytics.store.DataBlock;
import analytics.store.ReportSender;
import analytics.store.SaveBlockTask;

/** The rules of the block store: files and index on disk, dropping, and the upload back-off. */
@RunWith(RobolectricTestRunner.class)
public class BlockStoreRulesTest {

    private final long defaultDelay = ReportSender.DEFAULT_DELAY;
    /**
     * Saved along with DEFAULT_DELAY so that tearDown can put both back.
     */
    private final Integer maxBlocks = BlockIndex.maxBlocks;

    @Before
    public void setUp() {
        AnalyticsJobsTest.fresh();
    }

    @After
    public void tearDown() {
        ReportSender.DEFAULT_DELAY = defaultDelay;
        BlockIndex.maxBlocks = maxBlocks;
    }

    @Test
    public void oldestBlockIsDroppedPastTheMaximumAndTheIndexIsReadBack() {
        // With a maximum of 2, saving three blocks must drop one; the checks below expect the two
        // ids left to be exactly the ones with files.
        BlockIndex.maxBlocks = 2;
        AnalyticsDataSender sender = new AnalyticsDataSender("rules");
        // Drains the library queue before any block is saved.
        drain();
        for (String payload : new String[]{"one", "two", "three"}) {
            new SaveBlockTask(sender, payload.getBytes(), "s", "main").run();
        }
        drain();
        // A new BlockIndex reads the index back from disk, so this checks what was stored rather
        // than the sender's memory; the key is built from the s and main arguments.
        List<String> ids = new BlockIndex("Main").entries.get("defaultDataKey_s_main");
        assertEquals(2, ids.size());
        assertEquals(2, blockFiles().length);
        List<String> names = new ArrayList<>();
        for (File file : blockFiles()) {
            names.add(file.getName());
        }
        // Each indexed id must map, through DataBlock.blockFileName, to one of the files on disk.
        assertTrue(names.containsAll(Arrays.asList(DataBlock.blockFileName(ids.get(0)), DataBlock.blockFileName(ids.get(1)))));
    }

    @Test
    public void blockWhoseFileIsGoneIsDroppedFromTheIndex() {
        AnalyticsDataSender sender = new AnalyticsDataSender("rules");
        drain();
        new SaveBlockTask(sender, "lost".getBytes(), "s", "main").run();
        blockFiles()[0].delete();
        // An upload attempt with the file gone must remove the entry from both the in-memory index
        // and the stored index.
        sender.uploadPending(null);
        drain();
        assertNull(sender.index.entries.get("defaultDataKey_s_main"));
        assertFalse(new BlockIndex("Main").entries.containsKey("defaultDataKey_s_main"));
    }

    @Test
    public void failedUploadsDoubleTheDelayAndASentOneStartsItOver() {
        ReportSender.DEFAULT_DELAY = 100;
        AnalyticsDataSender sender = new AnalyticsDataSender("rules");
        // Nothing listens on port 1 here, so every send fails and the delay keeps growing.
        sender.endpointUrl = "http://127.0.0.1:1/aap.do";
        drain();
        sender.send("retry me".getBytes(), "s", "main");
        // From 100, doubling gives 200, 400 and then 800, so this waits for at least three failed
        // attempts.
        await(() -> sender.retryDelay >= 800);
        sender.endpointUrl = Host.server().rootUrl() + "aap.do";
        // Once a send succeeds, the delay must return to DEFAULT_DELAY and the block file must be
        // removed.
        await(() -> sender.retryDelay == 100 && blockFiles().length == 0);
    }
}

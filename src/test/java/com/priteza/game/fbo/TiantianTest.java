/*
 * Exercises the app-market dialog against a local HTTP server set as the JVM proxy, so that Main's
 * market requests are served from a folder. Each test opens the dialog and waits for the list to
 * load off the main thread. The tests then check the listed entries and the icons and APKs saved
 * under the fbo folder of external storage. They also cover the toast on a failed download,
 * closing the dialog, and icon loads that finish after the dialog is gone.
 */
package com.priteza.game.fbo;

import static com.priteza.game.fbo.UnityHostExample.idleUntil;
import static com.priteza.game.fbo.UnityHostExample.launchMain;
import static com.priteza.game.fbo.UnityHostExample.launcherIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import market.MarketServer;

@RunWith(RobolectricTestRunner.class)
public class TiantianTest {
    /**
     * Holds a market folder that is built for one test and deleted afterwards, used for the
     * failing-download case.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MarketServer market;

    /**
     * Every test must assign market before this runs, or stopping it throws.
     */
    @After
    public void stopMarket() {
        market.stop();
    }

    /**
     * The first idle lets the dialog show. The adapter appears only after the list fetch finishes
     * on another thread and posts back, hence the wait.
     */
    private ListView showTiantian(File served) throws Exception {
        market = new MarketServer(served);
        market.useAsProxy();
        launchMain(launcherIntent()).showTiantian();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.qianqian_list);
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Where downloads land: icons as "<title>.png" and APKs as "<title>.apk" in the fbo folder.
     */
    private static File fbo(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "fbo"), name);
    }

    @Test
    public void listShowsTheServedAppsAndATapInstallsTheDownload() throws Exception {
        // The sample market lists two apps, Bubble Pop first and Sky Racer second, and both icons
        // are saved without any tap.
        ListView list = showTiantian(MarketServer.SAMPLE);
        assertEquals(2, list.getAdapter().getCount());
        View item = list.getAdapter().getView(1, null, list);
        assertEquals("Sky Racer", ((TextView) item.findViewById(R.id.qianqian_item_title)).getText());
        assertEquals("Race through the clouds.", ((TextView) item.findViewById(R.id.qianqian_item_desc)).getText());
        idleUntil(() -> fbo("Bubble Pop.png").exists() && fbo("Sky Racer.png").exists());

        // Tapping entry 0 downloads Bubble Pop's APK, 22 bytes in the sample, and then starts an
        // ACTION_VIEW install intent for the saved file.
        list.performItemClick(null, 0, 0);
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(fbo("Bubble Pop.apk")), install.getData());
        assertEquals(22, fbo("Bubble Pop.apk").length());
    }

    @Test
    public void failedDownloadIsToldAndLeavesNoFile() throws Exception {
        // Only the list file api/sdk is copied, so the list loads but every icon and APK request
        // gets a 404.
        File api = new File(folder.getRoot(), "market-api/api");
        api.mkdirs();
        Files.copy(new File(MarketServer.SAMPLE, "market-api/api/sdk").toPath(), new File(api, "sdk").toPath());
        ListView list = showTiantian(folder.getRoot());

        list.performItemClick(null, 0, 0);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败，请检查网络连接。", ShadowToast.getTextOfLatestToast());
        // No APK file is left behind after the failure.
        assertFalse(fbo("Bubble Pop.apk").exists());
    }

    @Test
    public void closeButtonDismissesTheDialog() throws Exception {
        showTiantian(MarketServer.SAMPLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.qianqian_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingWhileIconsLoadLeavesTheAppRunning() throws Exception {
        // Capturing AsyncTask work in a list holds each task until the test runs it, which fixes
        // the order: the list fetch first, then one icon task per app.
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        market = new MarketServer(MarketServer.SAMPLE);
        market.useAsProxy();
        launchMain(launcherIntent()).showTiantian();
        shadowOf(Looper.getMainLooper()).idle();
        // Running the fetch and idling lets the adapter queue its two icon loads.
        tasks.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tasks.size());

        // The dialog is closed before the icon tasks run; their files must still be written, and
        // the app must not crash.
        ShadowDialog.getLatestDialog().findViewById(R.id.qianqian_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Runnable icon : tasks) {
            icon.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fbo("Sky Racer.png").exists());
    }
}

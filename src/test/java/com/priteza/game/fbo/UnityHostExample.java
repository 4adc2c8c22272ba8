/*
 * Also shared by the other tests: launchMain and launcherIntent start Main as from the home
 * screen, idleUntil waits for work that finishes on other threads, and logged searches
 * Robolectric's captured log. The run test covers analytics, sharing, invite, payment, the market
 * dialog with an APK install, and the shortcut, in that order. It runs against a local market
 * server set as the HTTP proxy and streams every log line to standard output.
 */
package com.priteza.game.fbo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import market.MarketServer;

/**
 * Does Unity's part: launches Main as Unity does, then calls Main's public methods once each as the
 * game's scripts do, and prints what the stand-ins are handed. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** Launches Main as Unity launches the game. */
    static Main launchMain(Intent intent) {
        // setup() drives the activity through create, start and resume, so Main's start-up work,
        // such as the shortcut broadcast, has run before Main is returned.
        return Robolectric.buildActivity(Main.class, intent).setup().get();
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Runs the main looper until the work on other threads is done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 seconds. Each pass first drains the main looper so that callbacks
        // posted by background threads run, then tests the condition, then sleeps 10 ms to let
        // those threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Matches any entry under the tag whose message contains the text, so a fragment such as
     * "AlipayPayResult" matches the full call.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        // Printing the log is what lets this run show what each service is handed.
        ShadowLog.stream = System.out;
        MarketServer market = new MarketServer(MarketServer.SAMPLE);
        market.useAsProxy();
        try {
            Main main = launchMain(launcherIntent());

            main.umengEvent("level_end", "{\"score\":\"12\"}");

            // The shared picture must exist as a file, so a bundled asset is first copied into the
            // cache directory.
            File picture = new File(main.getCacheDir(), "score.png");
            InputStream in = main.getAssets().open("wechat_thumb.png");
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
            in.close();
            main.umengShare(picture.getPath());
            main.umengInvite("Join me", "Beat my score", "http://game.example/invite");

            main.alipay("Gold", "100 gold", "0.01", "T1001", "http://pay.example/notify");
            // Waiting for the pay result keeps its log ahead of the market steps.
            idleUntil(() -> logged("UnityPlayer", "AlipayPayResult"));

            main.showTiantian();
            final File fbo = new File(Environment.getExternalStorageDirectory(), "fbo");
            // Both icons being saved means the list has loaded, so entry 0 can be tapped.
            idleUntil(() -> new File(fbo, "Bubble Pop.png").exists() && new File(fbo, "Sky Racer.png").exists());
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.qianqian_list);
            list.performItemClick(null, 0, 0);
            idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println("installer started: " + install.getDataString() + " " + install.getType());

            main.installShortCut();
        } finally {
            // The server is stopped even if a step fails, freeing its port.
            market.stop();
        }
    }
}

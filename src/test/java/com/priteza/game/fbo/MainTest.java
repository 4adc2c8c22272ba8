/*
 * Checks three behaviours of Main that need no network: the home-screen shortcut broadcast on
 * launch, the parsing of JSON event maps handed to analytics, and the test screen's
 * storage-directory dialog.
 */
package com.priteza.game.fbo;

import static com.priteza.game.fbo.UnityHostExample.launchMain;
import static com.priteza.game.fbo.UnityHostExample.launcherIntent;
import static com.priteza.game.fbo.UnityHostExample.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Launch sends exactly one INSTALL_SHORTCUT broadcast naming the app, its icon and Main, and
     * it sets has_short_cut in the "main" preferences. With that flag set, a later installShortCut
     * call broadcasts nothing more, so the count stays 1.
     */
    @Test
    public void startInstallsTheShortcutOnce() {
        Main main = launchMain(launcherIntent());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        Intent shortcut = broadcasts.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(main.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("com.priteza.game.fbo:drawable/icon", icon.resourceName);
        assertEquals(Main.class.getName(),
                ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
        assertTrue(main.getSharedPreferences("main", Context.MODE_PRIVATE).getBoolean("has_short_cut", false));

        main.installShortCut();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    /**
     * A JSON object with keys becomes a keyed event, and an empty object becomes a plain event
     * with no map, so the whole message equals "event e". Unparsable JSON sends no event at all.
     */
    @Test
    public void umengEventSendsTheMapAPlainEventOrNothing() {
        Main main = launchMain(launcherIntent());
        main.umengEvent("e", "{\"k\":\"v\"}");
        assertTrue(logged("MobclickAgent", "event e {k=v}"));

        // Clearing the log between cases keeps earlier events from satisfying the next check.
        ShadowLog.clear();
        main.umengEvent("e", "{}");
        assertEquals("event e", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);

        ShadowLog.clear();
        main.umengEvent("e", "{not json");
        assertFalse(logged("MobclickAgent", "event"));
    }

    /**
     * setTestUI must run first so that the storage button exists to be clicked; the dialog it
     * opens must show the external storage path.
     */
    @Test
    public void testScreenShowsTheStorageDirectory() {
        Main main = launchMain(launcherIntent());
        main.setTestUI();
        main.findViewById(R.id.storage_directory_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}

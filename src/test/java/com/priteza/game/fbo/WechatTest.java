/*
 * Checks Main's WeChat paths through the API's log. A picture file is shared to the timeline
 * (scene 1), and a missing file gives a toast and sends no request. An invite goes as a web page
 * to a chat (scene 0), and a launch intent carrying a response reaches onResp but not onReq.
 */
package com.priteza.game.fbo;

import static com.priteza.game.fbo.UnityHostExample.launchMain;
import static com.priteza.game.fbo.UnityHostExample.launcherIntent;
import static com.priteza.game.fbo.UnityHostExample.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WechatTest {

    @Test
    public void shareSendsAnExistingPictureToTheTimeline() throws Exception {
        Main main = launchMain(launcherIntent());
        File picture = new File(main.getCacheDir(), "score.png");
        // Any one-byte file will do, since only its existence and path are checked.
        Files.write(picture.toPath(), new byte[] {1});
        main.umengShare(picture.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        // One WXAPI entry is logged before the share, so the share's sendReq is entry 1.
        String sent = ShadowLog.getLogsForTag("WXAPI").get(1).msg;
        // The request must name the picture by its path and carry a thumbnail of at least one
        // byte.
        Matcher matcher = Pattern.compile("sendReq scene=1 title=.+ media=image:(.+) thumb=(\\d+) bytes").matcher(sent);
        assertTrue(sent, matcher.matches());
        assertEquals(picture.getPath(), matcher.group(1));
        assertTrue(Integer.parseInt(matcher.group(2)) > 0);

        String missing = new File(main.getCacheDir(), "none.png").getPath();
        main.umengShare(missing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片不存在：" + missing, ShadowToast.getTextOfLatestToast());
        // Still two entries: the missing file is caught before any request is sent.
        assertEquals(2, ShadowLog.getLogsForTag("WXAPI").size());
    }

    @Test
    public void inviteSendsTheWebPageToAChat() {
        Main main = launchMain(launcherIntent());
        main.umengInvite("Join me", "Beat my score", "http://game.example/invite");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("WXAPI", "sendReq scene=0 title=Join me description=Beat my score"
                + " media=webpage:http://game.example/invite thumb="));
    }

    @Test
    public void startHandsWechatsResponseToOnResp() {
        // The response extra makes the API hand a response to Main's handler during start-up.
        launchMain(launcherIntent().putExtra(WXAPIFactory.EXTRA_RESP, "t1"));
        assertTrue(logged("Main", "onResp"));
        assertFalse(logged("Main", "onReq"));
    }
}

/*
 * Drives Main.alipay end to end for the three answers AliPay can be set to give: 6001 cancelled
 * (state 2), 9000 paid (state 1 with the trade number) and 4000 failed (state 3). Each case checks
 * what the game hears through UnityPlayer and what analytics records. The cancelled case also
 * proves that the order handed to AliPay carries a valid RSA signature.
 */
package com.priteza.game.fbo;

import static com.priteza.game.fbo.UnityHostExample.idleUntil;
import static com.priteza.game.fbo.UnityHostExample.launchMain;
import static com.priteza.game.fbo.UnityHostExample.launcherIntent;
import static com.priteza.game.fbo.UnityHostExample.logged;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alipay.android.app.sdk.AliPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

    /**
     * AliPay keeps its answer in a static field that outlives each test, so it is put back to 6001
     * after every test; otherwise a paid or failed answer would leak into the next one.
     */
    @After
    public void answerUnpaidAgain() {
        AliPay.setResultStatus("6001");
    }

    /**
     * Steps shared by every test: start Main, place a 0.01 order, idle until a pay result reaches
     * UnityPlayer, then check that the start event was recorded with its channel and fee.
     */
    private static Main pay() throws InterruptedException {
        Main main = launchMain(launcherIntent());
        main.alipay("Gold", "100 gold", "0.01", "T1001", "http://pay.example/notify");
        idleUntil(() -> logged("UnityPlayer", "AlipayPayResult"));
        assertTrue(logged("MobclickAgent", "event alipay_start {channel=official, totalFee=0.01}"));
        return main;
    }

    @Test
    public void unpaidAnswerTellsTheGameCancelledAndTheOrderIsSigned() throws Exception {
        Main main = pay();
        assertTrue(logged("UnityPlayer", "AndroidReceiver.AlipayPayResult({\"state\":2})"));
        assertTrue(logged("MobclickAgent", "event alipay_cancel"));

        // AliPay logs "pay " followed by the order, so dropping that five-character prefix leaves
        // the exact order string.
        String order = ShadowLog.getLogsForTag("AliPay").get(0).msg.substring("pay ".length());
        int at = order.indexOf("&sign=\"");
        // 7 is the length of &sign=" so the value runs from just after that opening quote to the
        // next quote; it is URL-decoded before the Base64 decoding below.
        String sign = URLDecoder.decode(order.substring(at + 7, order.indexOf('"', at + 7)), "UTF-8");
        // The public key is rebuilt from the private CRT key's modulus and public exponent, so the
        // check needs only the private key resource.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.decode(main.getString(R.string.alipay_rsa_private_key), Base64.DEFAULT)));
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(publicKey);
        // The signature covers everything before &sign=, so only that prefix is verified.
        verifier.update(order.substring(0, at).getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
    }

    @Test
    public void paidAnswerTellsTheGameTheTrade() throws Exception {
        AliPay.setResultStatus("9000");
        pay();
        assertTrue(logged("UnityPlayer", "AndroidReceiver.AlipayPayResult({\"state\":1,\"outTradeNo\":\"T1001\"})"));
        assertTrue(logged("MobclickAgent", "event alipay_success {channel=official, totalFee=0.01}"));
        assertTrue(logged("Main", "notifyUrl:http://pay.example/notify"));
    }

    @Test
    public void failedAnswerTellsTheGameFailedWithItsDescription() throws Exception {
        // 4000 is neither paid nor cancelled, so the game gets state 3 and Main logs the failure's
        // description.
        AliPay.setResultStatus("4000");
        pay();
        assertTrue(logged("UnityPlayer", "AndroidReceiver.AlipayPayResult({\"state\":3})"));
        assertTrue(logged("MobclickAgent", "event alipay_failed"));
        assertTrue(logged("Main", "系统异常"));
    }
}

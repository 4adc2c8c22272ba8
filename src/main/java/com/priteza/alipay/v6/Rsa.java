/*
 * Produces a SHA1-with-RSA signature of a string. The Base64 PKCS#8 private key is decoded into an
 * RSA key, and the UTF-8 bytes of the content are signed. The signature comes back as Base64
 * without line breaks.
 */
package com.priteza.alipay.v6;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {
    private static final String ALGORITHM = "SHA1WithRSA";

    /**
     * @param content    待签名的订单信息
     * @param privateKey Base64 编码的 PKCS#8 私钥
     * @return Base64 编码的签名
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a malformed key, null content or an unavailable algorithm,
            // surfaces as one unchecked IllegalArgumentException that carries the cause.
            throw new IllegalArgumentException("RSA sign failed", e);
        }
    }
}

/*
 * Encrypts text with the server's RSA public key. On each call the Base64 key is decoded as an
 * X.509 public key. The text's UTF-8 bytes are encrypted with PKCS#1 v1.5 padding and returned as
 * single-line Base64. Any failure is rethrown as an unchecked exception.
 */
package com.norrano.icare.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts secrets for the server with its RSA public key, as Base64 text.
 */
public class PwdEncryptUtils {

    private static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCdpnhXcXmCD/OH2+kGyIFyGTiE111QvxpvuTx4nFKwZbiPUkJPUiDOryPyKSiWOcFGMK9OXDmuLi8VOAmSjGTbR1rVTBgKDM8vXvd+ajOZOhNuARMCYw/Zz/Uov/FKpgraO6oGHaVn+rB6ghWklWGJtj0Kc4xNsB5ivfPiJeauOwIDAQAB";

    private static final PwdEncryptUtils INSTANCE = new PwdEncryptUtils();

    public static PwdEncryptUtils getInstance() {
        return INSTANCE;
    }

    public String getEncryptData(String plain) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(SERVER_PUBLIC_KEY, Base64.NO_WRAP)));
            // RSA encrypts a single block here. The text must therefore fit in the key's modulus
            // length less 11 bytes of padding, or doFinal fails.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Wraps every checked crypto failure, including a bad key or text that is too long, so
            // callers see one unchecked type.
            throw new IllegalStateException("cannot encrypt", e);
        }
    }
}

package com.zalronia.lib_common.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers for the socket key exchange. Keys travel as Base64 of their standard encodings
 * (X.509 for public, PKCS#8 for private keys); signatures are SHA256withRSA; encryption is
 * RSA/ECB/PKCS1Padding, block by block for text longer than one block.
 */
public class RsaUtils {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static KeyPair generateKeyPair(int keySize) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            generator.initialize(keySize);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 (with line breaks every 76 characters) of the X.509 encoding.
     */
    public static String encodePublicKey(RSAPublicKey publicKey) {
        return Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
    }

    /**
     * Base64 (with line breaks every 76 characters) of the PKCS#8 encoding.
     */
    public static String encodePrivateKey(RSAPrivateKey privateKey) {
        return Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
    }

    /**
     * Checks signB64, a Base64 SHA256withRSA signature, over the UTF-8 bytes of data.
     */
    public static boolean verify(String data, String publicKeyB64, String signB64) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(toPublicKey(publicKeyB64));
        signature.update(data.getBytes(UTF_8));
        return signature.verify(Base64.decode(signB64, Base64.DEFAULT));
    }

    /**
     * Decrypts Base64 cipher text made of one or more key-sized blocks and returns the UTF-8
     * text.
     */
    public static String decrypt(String cipherB64, String privateKeyB64) throws Exception {
        RSAPrivateKey privateKey = (RSAPrivateKey) toPrivateKey(privateKeyB64);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] data = Base64.decode(cipherB64, Base64.DEFAULT);
        int blockSize = (privateKey.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return new String(out.toByteArray(), UTF_8);
    }

    private static PublicKey toPublicKey(String publicKeyB64) throws Exception {
        byte[] encoded = Base64.decode(publicKeyB64, Base64.DEFAULT);
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(encoded));
    }

    private static PrivateKey toPrivateKey(String privateKeyB64) throws Exception {
        byte[] encoded = Base64.decode(privateKeyB64, Base64.DEFAULT);
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }
}

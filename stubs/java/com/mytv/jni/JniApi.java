// Stand-in for the app's native AES library (MyApplication.sJniApi), which can't be had here.
// Real AES-128/CBC/PKCS5 with javax.crypto, keyed from the bytes it is given; the server stand-in uses
// the same aes and digest to read and answer the app.
package com.mytv.jni;

import android.content.Context;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES key is the first 16 bytes of SHA-256 of the key bytes. encodeAES takes its IV from MD5 of dev,
 * so the server reads it with the dev (utctime) it is sent. testencodeByAES puts a random IV in front of
 * the cipher text, and decodeAES and testdecodeByAES read that form. get_dev is SHA-256 of its input.
 */
public class JniApi {

    public byte[] decodeAES(byte[] key, byte[] in) {
        return testdecodeByAES(key, in);
    }

    public byte[] encodeAES(byte[] key, byte[] dev, byte[] in) {
        return aes(Cipher.ENCRYPT_MODE, key, digest("MD5", dev), in);
    }

    public byte[] get_dev(Context context, byte[] in) {
        return digest("SHA-256", in);
    }

    public byte[] testencodeByAES(byte[] key, byte[] in) {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] enc = aes(Cipher.ENCRYPT_MODE, key, iv, in);
        byte[] out = Arrays.copyOf(iv, iv.length + enc.length);
        System.arraycopy(enc, 0, out, iv.length, enc.length);
        return out;
    }

    public byte[] testdecodeByAES(byte[] key, byte[] in) {
        return aes(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16), Arrays.copyOfRange(in, 16, in.length));
    }

    public static byte[] aes(int mode, byte[] key, byte[] iv, byte[] in) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest("SHA-256", key), 16), "AES"),
                    new IvParameterSpec(iv));
            return cipher.doFinal(in);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES failed", e);
        }
    }

    public static byte[] digest(String algorithm, byte[] in) {
        try {
            return MessageDigest.getInstance(algorithm).digest(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

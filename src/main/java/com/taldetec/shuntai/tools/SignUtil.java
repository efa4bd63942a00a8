package com.taldetec.shuntai.tools;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the random salt of a signed post: the MD5 of its decimal digits, as 32 lowercase hex
 * digits.
 */
public class SignUtil {

    public static String sign(int salt) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(salt).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

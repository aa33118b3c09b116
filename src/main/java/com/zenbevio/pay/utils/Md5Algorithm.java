package com.zenbevio.pay.utils;

import java.security.MessageDigest;

/**
 * MD5 signing of the pay order: md5(content + "&key=" + key) in lower-case hex.
 */
public class Md5Algorithm {
    private static Md5Algorithm instance;

    private Md5Algorithm() {
    }

    public static synchronized Md5Algorithm getInstance() {
        if (instance == null) {
            instance = new Md5Algorithm();
        }
        return instance;
    }

    public String sign(String content, String key) {
        String source = content + "&key=" + key;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

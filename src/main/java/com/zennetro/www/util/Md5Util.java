/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters, or
 * "" if MD5 or UTF-8 is unavailable. A null src throws NullPointerException from getBytes.
 */
package com.zennetro.www.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public final static String md5(String src) {
        MessageDigest digest = null;
        try {
          digest=MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        
        String result = "";
        try {
            byte[] bs = digest.digest(src.getBytes("UTF-8"));
            
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bs.length; i++) {
                int b = (0xff & bs[i]);
                // Pads small bytes to two digits: 0x0a gives "a" from toHexString, so the leading
                // "0" makes it "0a" and keeps the output at two characters per byte.
                if (b < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(b));
            }
            result = sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}

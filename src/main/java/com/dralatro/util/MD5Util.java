/*
 * Hashes a string's default-charset bytes with MD5 and returns the 16-byte digest as 32 lowercase
 * hex characters, or "" for null or empty input or when MD5 is unavailable.
 */
package com.dralatro.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String toMd5(String str){
        if(TextUtils.isEmpty(str)){
            return "";
        }
        try{
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] byteArray = messageDigest.digest(str.getBytes());
            String md5Str = "";
            for(int i=0, length = byteArray.length; i<length; i++){
                // Masking with 0xff turns byte -1 into 255 ("ff"); a one-digit result such as "a"
                // is padded to "0a", keeping two characters per byte.
                String temp = Integer.toHexString(0xff & byteArray[i]);
                if(temp.length() == 1){
                    temp = "0"+temp;
                }
                md5Str += temp;
            }
            return md5Str;
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return "";
    }
}

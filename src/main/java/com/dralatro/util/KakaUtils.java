/*
 * Encrypts and decrypts data with DES under a fixed built-in key, and turns the cipher bytes into
 * lowercase hex so they can be kept as text. The string methods wrap the byte methods:
 * enKaKa(String) encrypts the platform-charset bytes and hex-encodes them, while deKaKa(String)
 * hex-decodes, decrypts and rebuilds a string with the same charset. Both byte methods build their
 * key through getKey, so the string pair round-trips only with the same key and charset on both
 * sides.
 */
package com.dralatro.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*
 * 加密并转換成字符串
 */
public class KakaUtils {

	/**
	 * Only the first eight bytes of this value reach the DES key; getKey drops the rest.
	 */
	private static String DEFAULT_KEY = "smartWatch";

	public static String enKaKa(String strIn) throws Exception{
		if(StringUtil.isEmpty(strIn)){
			return "";
		}
		return byteArr2HexStr(enKaKa(strIn.getBytes()));
	}

	public static String deKaKa(String strIn) throws Exception{
		if(StringUtil.isEmpty(strIn)){
			return "";
		}
		return new String(deKaKa(hexStr2ByteArr(strIn)));
	}

	public static byte[] enKaKa(byte[] arrB) throws Exception{
		Key key = getKey(DEFAULT_KEY.getBytes());
		// The transformation names only the algorithm, so mode and padding are the provider's
		// defaults, and decryption must resolve to the same ones.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] out = cipher.doFinal(arrB);
		return out;
	}

	public static byte[] deKaKa(byte[] arrB) throws Exception{
		Key key = getKey(DEFAULT_KEY.getBytes());
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] out = cipher.doFinal(arrB);
		return out;
	}
	/**
	 * 
	 * 方法: byteArr2HexStr <br>
	 * 描述: 将字节数组转换成16进制字符串的形式 <br>
	 * 
	 * @param arrB
	 * @return
	 */
	public static String byteArr2HexStr(byte[] arrB) throws Exception{
		int iLen = arrB.length;
		// 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
		StringBuffer sb = new StringBuffer(iLen * 2);
		for (int i = 0; i < iLen; i++) {
			// Example: byte -1 becomes 255 and prints "ff"; byte 5 is below 16, so it gets a
			// leading zero, "05". The loop adds 256 at most once because bytes start at -128.
			int intTmp = arrB[i];
			// 把负数转换为正数
			while (intTmp < 0) {
				intTmp = intTmp + 256;
			}
			// 小于0F的数需要在前面补0
			if (intTmp < 16) {
				sb.append("0");
			}
			sb.append(Integer.toString(intTmp, 16));
		}
		return sb.toString();
	}

	/**
	 * 方法: hexStr2ByteArr<br>
	 * 描述:将16进制字符串转换成字节数组 <br>
	 * 
	 * @param strIn
	 * @return
	 */
	public static byte[] hexStr2ByteArr(String strIn) throws Exception{
		byte[] arrB = strIn.getBytes();
		int iLen = arrB.length;

		// 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
		byte[] arrOut = new byte[iLen / 2];
		// The input must hold an even number of hex digits; "ff" parses to 255, which the byte
		// cast stores as -1, reversing byteArr2HexStr.
		for (int i = 0; i < iLen; i = i + 2) {
			String strTmp = new String(arrB, i, 2);
			arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
		}
		return arrOut;
	}

	/**
	 * 
	 * 方法: getKey <br>
	 * 描述: 获取key <br>
	 * 
	 * @param arrBTmp
	 * @return
	 */
	private static Key getKey(byte[] arrBTmp) throws Exception{
		// 创建一个空的8位字节数组（默认值为0）
		byte[] arrB = new byte[8];
		// 将原始字节数组转换为8位
		for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
			// Copies at most eight bytes; a shorter source leaves the remaining key bytes at zero.
			arrB[i] = arrBTmp[i];
		}
		// 生成密钥
		Key key = new SecretKeySpec(arrB, "DES");
		return key;
	}
}

/*
 * Encrypts text with the embedded RSA public key and returns the cipher bytes as single-line
 * Base64.
 */
package com.lib.master.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用平台公钥加密银行卡等敏感信息, 只有平台服务器能解密
 */
public class RSA {
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDh6IzX5PKYL1Ch9P9kQtAP2RxUYPJK6CSR0q1DYsUFbPhycCrsswxSotVRocD8S/yIyuEEJLoHT9xHbXw2T/8ONAq88SwSeuWmUGSSZLn9FofN46wdXbAIvSM4oE+MLuvmSrqgBbLihuMtStNwQLzu+kSues1gmnN7oUn7zPR0kwIDAQAB";

	/**
	 * RSA/ECB/PKCS1Padding加密, 结果为Base64
	 */
	public static String encryptByPublic(String content) throws Exception {
		byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
		// The key is rebuilt from the Base64 text on every call, and PUBLIC_KEY must hold X.509
		// encoded key bytes.
		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// Text too long for one PKCS#1 block makes doFinal throw, and that exception reaches the
		// caller.
		return Base64.encodeToString(cipher.doFinal(content.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP);
	}
}

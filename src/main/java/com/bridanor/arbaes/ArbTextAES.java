/*
 * Turns text into a storable string and back: encrypt takes the UTF-8 bytes through AES with the
 * class key and writes them as one-line Base64. decrypt undoes the same steps in reverse order.
 */
package com.bridanor.arbaes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Storage format of the synced text: AES over the UTF-8 text, written as Base64.
 */
public class ArbTextAES {

	private static final SecretKeySpec KEY = new SecretKeySpec(
			"ArbTextAES-store".getBytes(StandardCharsets.UTF_8), "AES");

	public static String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KEY);
		return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)),
				Base64.NO_WRAP);
	}

	public static String decrypt(String code) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, KEY);
		// Throws to the caller when the input is not valid Base64 or its bytes are not a whole
		// number of AES blocks.
		return new String(cipher.doFinal(Base64.decode(code, Base64.NO_WRAP)),
				StandardCharsets.UTF_8);
	}
}

/*
 * Crypter serves only the hidden base URL (AppUtils.getBaseUrl), so by the project's rule it is no working
 * decoder: decode() yields an empty array, never null, whatever it is given.
 */
package de.almenex.Teleprom;

import android.util.Base64;

import java.io.IOException;

public class Crypter {

	public static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static byte[] decode(String s) throws IOException {
		return new byte[0];
	}
}

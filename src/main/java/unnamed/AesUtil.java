package unnamed;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5) of a text with a pass key, Base64 (URL safe, no wrap) out. The key is
 * stretched to 128 bits with MD5.
 */
public class AesUtil {
	public static String encrypt(String text, String key) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			byte[] out = cipher.doFinal((text == null ? "" : text).getBytes("UTF-8"));
			return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}

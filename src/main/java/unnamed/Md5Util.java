package unnamed;

import java.security.MessageDigest;

/**
 * MD5 of a text as lower-case hex.
 */
public class Md5Util {
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String encrypt(String text) {
		return md5(text);
	}
}

/*
 * Turns a byte array into text: each byte is XORed with a repeating key, passed through
 * ByteMapper.map, and the result is read as UTF-8.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public class XorDecoder {

	public static final ByteMapper mapper;

	static {
		mapper = new ByteMapper();
	}

	/**
	 * Overwrites value in place. The key index wraps, so a 5-byte value with a 2-byte key uses key
	 * bytes 0, 1, 0, 1, 0. An empty key with a non-empty value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String decode(byte[] value, byte[] num) {
		int m_len = value.length;
		int i = 0;
		int j = 0;
		int len = num.length;
		while (i < m_len) {
			if (j >= len) {
				j = 0;
			}
			value[i] = (byte) (value[i] ^ num[j]);
			value[i] = ByteMapper.map(value[i]);
			i++;
			j++;
		}
		String ret = new String(value, StandardCharsets.UTF_8);
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		return ret;
	}
}

package sk.minotra.zombiesnguns.util;

import java.util.Random;

/**
 * Random letters and digits of a fixed length.
 */
public class RandomString
{
	private static final char[] SYMBOLS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final Random random = new Random();
	private final char[] buf;

	public RandomString(int length)
	{
		buf = new char[length];
	}

	public String nextString()
	{
		for (int i = 0; i < buf.length; i++)
			buf[i] = SYMBOLS[random.nextInt(SYMBOLS.length)];
		return new String(buf);
	}
}

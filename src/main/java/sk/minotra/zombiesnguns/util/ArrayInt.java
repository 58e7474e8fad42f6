package sk.minotra.zombiesnguns.util;

/**
 * Int-array helpers. -9999999 marks a free slot in the effect and decoration pools.
 */
public class ArrayInt
{
	public static void resetArray(int[] a)
	{
		java.util.Arrays.fill(a, -9999999);
	}
}

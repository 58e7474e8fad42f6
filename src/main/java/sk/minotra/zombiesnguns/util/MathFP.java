package sk.minotra.zombiesnguns.util;

/**
 * Sine and cosine of an angle in degrees (any sign or size), scaled by 256.
 */
public class MathFP
{
	private static final int[] SIN_TABLE = new int[360];

	static
	{
		for (int a = 0; a < 360; a++)
			SIN_TABLE[a] = (int) Math.round(Math.sin(Math.toRadians(a)) * 256);
	}

	public static int SIN(int degrees)
	{
		return SIN_TABLE[((degrees % 360) + 360) % 360];
	}

	public static int COS(int degrees)
	{
		return SIN(degrees + 90);
	}
}

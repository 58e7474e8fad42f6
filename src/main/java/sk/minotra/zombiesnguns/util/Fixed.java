package sk.minotra.zombiesnguns.util;

/**
 * 16.16 fixed-point arithmetic. Angles for sin and cos are in whole degrees.
 */
public class Fixed
{
	private static final int SHIFT = 16;
	private static final int ONE = 1 << SHIFT;

	public static int intToFixed(int i)
	{
		return i << SHIFT;
	}

	public static int fixedToInt(int f)
	{
		return f >> SHIFT;
	}

	public static int mul(int a, int b)
	{
		return (int) (((long) a * b) >> SHIFT);
	}

	public static int div(int a, int b)
	{
		return (int) (((long) a << SHIFT) / b);
	}

	public static int sin(int degrees)
	{
		return (int) Math.round(Math.sin(Math.toRadians(degrees)) * ONE);
	}

	public static int cos(int degrees)
	{
		return (int) Math.round(Math.cos(Math.toRadians(degrees)) * ONE);
	}
}

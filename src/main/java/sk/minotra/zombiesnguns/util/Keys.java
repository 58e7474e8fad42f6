package sk.minotra.zombiesnguns.util;

import javax.microedition.lcdui.Canvas;

/**
 * Held keys and the game actions they give. Codes are the ones the canvas delivers (Android key
 * codes, BACK as -7) and the ones the touch handlers send themselves: 12 for OK, 18 for the left
 * soft key ("yes") and -7 for the right soft key (back, "no", pause). 8 and 10 are jump left and
 * jump right. Actions: 1 up, 2 down, 3 left, 4 right, 5 fire/OK.
 */
public class Keys
{
	public static Canvas canvas = null;

	private static final int[][] ACTION_KEYS = {
		{},
		{ 19, 9 },		// 1 up: DPAD_UP, 2
		{ 20, 15 },		// 2 down: DPAD_DOWN, 8
		{ 21, 11 },		// 3 left: DPAD_LEFT, 4
		{ 22, 13 },		// 4 right: DPAD_RIGHT, 6
		{ 12, 23, 66 }	// 5 fire/OK: 5, DPAD_CENTER, ENTER
	};
	private static final int[] FK_LEFT_KEYS = { 18, -6, 82 };	// #, left soft key, MENU
	private static final int[] FK_RIGHT_KEYS = { -7, 4 };		// right soft key, BACK

	private static final int MAX_HELD = 16;
	private static final int[] held = new int[MAX_HELD];
	private static int heldCount = 0;

	public static void keyPressed(int code)
	{
		if (isKeyPressed(code) || heldCount == MAX_HELD)
			return;
		held[heldCount++] = code;
	}

	public static void keyReleased(int code)
	{
		for (int i = 0; i < heldCount; i++)
		{
			if (held[i] == code)
			{
				held[i] = held[--heldCount];
				return;
			}
		}
	}

	public static void resetAllPressedKeysAndActions()
	{
		heldCount = 0;
	}

	public static boolean isKeyPressed(int code)
	{
		for (int i = 0; i < heldCount; i++)
		{
			if (held[i] == code)
				return true;
		}
		return false;
	}

	public static boolean isActionPressed(int action)
	{
		for (int i = 0; i < heldCount; i++)
		{
			if (isActionGeneratedByKey(action, held[i]))
				return true;
		}
		return false;
	}

	public static boolean isActionGeneratedByKey(int action, int code)
	{
		return action > 0 && action < ACTION_KEYS.length && contains(ACTION_KEYS[action], code);
	}

	public static boolean isFKLeft(int code)
	{
		return contains(FK_LEFT_KEYS, code);
	}

	public static boolean isFKRight(int code)
	{
		return contains(FK_RIGHT_KEYS, code);
	}

	private static boolean contains(int[] codes, int code)
	{
		for (int i = 0; i < codes.length; i++)
		{
			if (codes[i] == code)
				return true;
		}
		return false;
	}
}

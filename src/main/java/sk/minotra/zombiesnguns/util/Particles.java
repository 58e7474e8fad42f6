package sk.minotra.zombiesnguns.util;

import javax.microedition.lcdui.Graphics;

/**
 * Particles over the level-end screen. The game only clears and paints them and never spawns
 * any, so there is nothing to draw.
 */
public class Particles
{
	public static void paintParticles(Graphics g, boolean flag)
	{
	}

	public static void resetParticles()
	{
	}
}

package sk.minotra.zombiesnguns.animations;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Reads an .anu animation file. It is opened the way images are (Image.openResource): the path
 * "/480x800/hero.anu" is the asset "480x800/hero.anu".
 * <p>
 * Layout, big-endian as written by DataOutputStream:
 *
 * <pre>
 * int   magic 0x414E5531 ("ANU1")
 * short imageCount
 * short animationCount
 * per animation:
 *   short frameCount
 *   per frame:
 *     short delay (update() ticks)
 *     byte  pieceCount, then pieceCount x (short image, short x, short y)
 *     byte  rectCount,  then rectCount  x (short x, short y, short w, short h)
 * </pre>
 *
 * Coordinates are relative to the sprite's anchor, which is the point where it touches the ground.
 * Each piece is a whole image, drawn with its top-left corner at (x, y).
 */
public class MSpriteLoader {

	static final int MAGIC = 0x414E5531;

	/**
	 * Reads the file, then asks the image loader for each image index in turn, passing the path
	 * unchanged. A missing, foreign or truncated file throws an IOException before any image is
	 * loaded. clipImages is the callers' flag for loading parts of images; this format has only
	 * whole images, so it changes nothing.
	 */
	public static MSpriteData loadMSprite(String path, boolean clipImages, MSpriteImageLoader loader)
			throws Exception {
		InputStream in = Image.openResource(path);
		MSpriteData data = new MSpriteData();
		int imageCount;
		DataInputStream dis = new DataInputStream(in);
		try {
			if (dis.readInt() != MAGIC) {
				throw new IOException("Not an animation file: " + path);
			}
			imageCount = dis.readShort();
			int animationCount = dis.readShort();
			data.delays = new int[animationCount][];
			data.pieces = new short[animationCount][][];
			data.rects = new short[animationCount][][];
			for (int a = 0; a < animationCount; a++) {
				int frameCount = dis.readShort();
				data.delays[a] = new int[frameCount];
				data.pieces[a] = new short[frameCount][];
				data.rects[a] = new short[frameCount][];
				for (int f = 0; f < frameCount; f++) {
					data.delays[a][f] = dis.readShort();
					data.pieces[a][f] = readShorts(dis, dis.readUnsignedByte() * 3);
					data.rects[a][f] = readShorts(dis, dis.readUnsignedByte() * 4);
				}
			}
		} finally {
			dis.close();
		}

		data.imageVector = new Vector<Image[]>(imageCount);
		for (int i = 0; i < imageCount; i++) {
			data.imageVector.addElement(loader.loadImage(path, i, 0));
		}
		return data;
	}

	private static short[] readShorts(DataInputStream dis, int count) throws IOException {
		short[] values = new short[count];
		for (int i = 0; i < count; i++) {
			values[i] = dis.readShort();
		}
		return values;
	}
}

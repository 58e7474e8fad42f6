/*
 * Converts between AWT images and encoded bytes through ImageIO, and scales images to a given
 * width. readImage(byte[]) wraps the bytes in a stream and passes them to readImage(Object), and
 * hasAlpha uses that path to inspect the decoded color model. getImageData encodes in the other
 * direction, and scaleImage redraws a smoothly scaled copy into a new BufferedImage.
 */
package com.solsalor.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.stream.ImageInputStream;

public final class ImageUtil {

	public static byte[] getImageData(Image image, String format) throws IOException {
		Args.notNull(image, "image");
		Args.notNull(format, "format");
		byte[] data = null;
		// Returns null when the image is not a RenderedImage. When ImageIO has no writer for the
		// format, write returns false and the result is an empty array.
		if (image instanceof RenderedImage) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(8192);

			ImageIO.write((RenderedImage) image, format, buffer);

			data = buffer.toByteArray();
		}

		return data;
	}
	
	public static boolean hasAlpha(byte[] imageBytes){
		BufferedImage image = null;
		try {
			// Undecodable bytes give false: with no matching reader, next() throws
			// NoSuchElementException, and read errors throw IOException.
			image = (BufferedImage) readImage(imageBytes);
		} catch (IOException | NoSuchElementException e) {
			return false;
		}
		return image.getColorModel().hasAlpha();
	}

	public static Image readImage(Object source) throws IOException {
		Args.notNull(source, "source");

		if (source instanceof File || source instanceof RandomAccessFile || source instanceof InputStream) {
			ImageInputStream iis = null;
			ImageReader reader = null;
			BufferedImage result = null;

			iis = ImageIO.createImageInputStream(source);
			try {
				// Only the first reader found is used, and only the first image, index 0, is
				// decoded.
				reader = ImageIO.getImageReaders(iis).next();
				reader.setInput(iis);

				ImageReadParam p = reader.getDefaultReadParam();
				Iterator<ImageTypeSpecifier> i = reader.getImageTypes(0);

				// prefer an sRGB destination type if the reader offers one
				while (i.hasNext()) {
					ImageTypeSpecifier imageTypeSpecifier = i.next();

					if (imageTypeSpecifier.getColorModel().getColorSpace().isCS_sRGB()) {
						p.setDestinationType(imageTypeSpecifier);

						break;
					}
				}

				result = reader.read(0, p);
			} finally {
				if (reader != null) {
					reader.dispose();
				}
				if (iis != null) {
					iis.close();
				}
			}

			return result;
		}

		throw new IllegalArgumentException("Argument type not supported for 'source'!");
	}

	public static Image readImage(byte[] source) throws IOException {
		Args.notNull(source, "source");

		return readImage(new ByteArrayInputStream(source));
	}

	public static Image scaleImage(Image image, int newWidth) {
		Args.notNull(image, "image");
		Args.moreThan(newWidth, 0, "newWidth");

		Image result = image;
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		// Height keeps the aspect ratio and is truncated: 200 by 100 scaled to width 50 gives
		// ratio 0.25 and a 50 by 25 result.
		double ratio = ((double) newWidth / width);
		int newHeight = (int) (height * ratio);

		width = (int) (width * ratio);
		height = newHeight;

		// A ratio of exactly 1.0 returns the original image object unchanged.
		if (ratio != 1.0) {
			Image tempImage = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
			// ARGB is used only when the scaled instance is a BufferedImage with alpha; every
			// other case gets an RGB canvas.
			BufferedImage bufferedImage = new BufferedImage(width, height,
				(tempImage instanceof BufferedImage)
					? (((BufferedImage) tempImage).getColorModel().hasAlpha())
						? BufferedImage.TYPE_INT_ARGB
						: BufferedImage.TYPE_INT_RGB
					: BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = bufferedImage.createGraphics();

			g2d.drawImage(tempImage, 0, 0, null);
			result = bufferedImage;
		}

		return result;
	}

}

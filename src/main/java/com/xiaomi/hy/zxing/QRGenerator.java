/*
 * Renders text as a QR code with ZXing and turns the module matrix into an ARGB bitmap of black
 * and white pixels. generate writes that bitmap to a PNG file and reports the result as a boolean,
 * while create2DCode returns the bitmap itself and asks for a margin of one module. Both report an
 * encoding failure through their return value, as false or null.
 */
package com.xiaomi.hy.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QRGenerator {
	private static final int BLACK = 0xff000000;
	private static final int WHITE = 0xffffffff; //-1
	private static final String TAG = "QRGenerator";

	/**
	 * Returns false if encoding fails, if the file cannot be opened, or if closing it throws;
	 * otherwise it returns what compress reported. PNG is lossless, so the quality value 100 has
	 * no effect.
	 */
	public static boolean generate(String url, int size, String filename) {
		BitMatrix result = null;
		try {
			MultiFormatWriter multiWriter = new MultiFormatWriter();
			result = multiWriter.encode(url, BarcodeFormat.QR_CODE, size, size);
		} catch (Exception e) {
			return false;
		}
		// create bitmap
		final int width = result.getWidth();
		final int height = result.getHeight();
		// Pixels are filled row by row: pixel (x, y) sits at y * width + x, so with width 200 the
		// pixel at x 3, y 2 is index 403.
		final int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			final int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		FileOutputStream fout;
		try {
			fout = new FileOutputStream(filename);
		} catch (Exception e) {
			return false;
		}
		// save it
		boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
		try {
			fout.close();
		} catch (IOException e) {
			return false;
		}
		return saved;
	}

	public static Bitmap create2DCode(String content, int size) {

		Hashtable<EncodeHintType,Object> hints = new Hashtable<EncodeHintType, Object>();

		// A margin of one module keeps the quiet zone narrow; without this hint the writer uses
		// its own default.
		hints.put(EncodeHintType.MARGIN,1);

		int width = size; // 二维码的宽
		int height = size; // 二维码的高

		BitMatrix matrix = null;
		try {
			matrix = new MultiFormatWriter().encode(content,
					BarcodeFormat.QR_CODE, width, height,hints);
		} catch (Exception e) {
			// Returns null on any encoding failure, such as content too long to fit in a QR code.
			return null;
		}
		// The size is read back from the matrix because the encoder can return dimensions
		// different from the requested size.
		width = matrix.getWidth();
		height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}

/*
 * Decodes images from resources, file paths or byte arrays down to a requested size, and writes
 * bitmaps to JPEG files. Each sampled decode makes two passes over the source. A bounds-only pass
 * reads its dimensions, and calculateInSampleSize turns those into a power-of-two subsampling
 * factor. The second pass decodes at that factor, and createScaleBitmap stretches the result to
 * exactly the requested width and height, recycling the intermediate bitmap when a new one was
 * made.
 */
package com.zenveza.selfclass;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lordavo.rccsec.app.RccApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/*
	 * 根据InSampleSize设置Bitmap值，并进行缩放处理 InSampleSize即在图片中for循环相隔N个像素取一个点进行显示
	 * inSampleSize的取值应该总是2的幂（1,2,4,8,16）
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// Example: a 4000x3000 source with a 400x300 request gives halves of 2000x1500. The
			// factor doubles 1, 2, 4, 8 while both quotients stay above the request, and it stops
			// at 8 because 1500/8 = 187 is not above 300, so the decode yields about 500x375.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	// Decode bitmap from resources
	public static Bitmap decodeSampledBitmapFromResource(Resources res,
			int resId, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only pass: decodeResource fills outWidth and outHeight without allocating pixels,
		// and the same options object is reused for the real decode below.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return createScaleBitmap(
				BitmapFactory.decodeResource(res, resId, options), reqWidth,
				reqHeight);
	}

	private static Bitmap createScaleBitmap(Bitmap src, int dstWidth,
			int dstHeight) {
		if (src == null)
			return null;
		// Stretches to exactly dstWidth x dstHeight, ignoring aspect ratio. createScaledBitmap may
		// hand back src itself when no scaling is needed, and recycling it then would destroy the
		// result.
		Bitmap dst = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
		if (src != dst) {
			src.recycle();
		}
		return dst;
	}

	public static Bitmap decodeSampledBitmapFromFd(String pathName,
			int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return createScaleBitmap(
				BitmapFactory.decodeFile(pathName, options), reqWidth,
				reqHeight);

	}

	/**
	 * Decodes the whole byte array; null when it is not an image.
	 */
	public static Bitmap decodeBitmap(byte[] data, BitmapFactory.Options options) {
		if (data == null)
			return null;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * Decodes a frame the same way as decodeSampledBitmapFromFd decodes a file.
	 */
	public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
		if (data == null)
			return null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		options.inJustDecodeBounds = false;

		return createScaleBitmap(
				BitmapFactory.decodeByteArray(data, 0, data.length, options),
				reqWidth, reqHeight);
	}

	/**
	 * Saves the bitmap as JPEG under the given name in RccApplication.gkCacheDir. A null bitmap
	 * is not saved.
	 */
	public static void saveBitmap(Bitmap bitmap, String fileName) {
		if (bitmap == null)
			return;
		FileOutputStream out = null;
		try {
			// An existing file of that name is overwritten; IOExceptions from opening or closing
			// are printed, not rethrown, so the method returns normally either way.
			out = new FileOutputStream(new File(RccApplication.gkCacheDir, fileName));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}

package com.calrotro.businesscard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class RimanClass {

	public static void ShowErrorToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void ShowSuccessToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** True when there is an active network that is connected. */
	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Opens this app's page in the store. */
	public static void RateApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		context.startActivity(intent);
	}

	/**
	 * The image as it is when neither side is over maxSize; else decoded at a power-of-two sample
	 * size that brings both sides within maxSize, as JPEG bytes.
	 */
	public static byte[] shrinkImage(byte[] image, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(image, 0, image.length, options);
		if (Math.max(options.outWidth, options.outHeight) <= maxSize) {
			return image;
		}
		options.inSampleSize = 2;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		BitmapFactory.decodeByteArray(image, 0, image.length, options).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
		return bytes.toByteArray();
	}
}

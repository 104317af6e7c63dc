package com.calrotro.businesscard;

public class RimanHelper {
	/** Cleared whenever a screen sends the user to the gallery or the camera. */
	public static boolean is_ad_closed;
	/** Asset path of the settings screen's font. */
	public static String roboto_font_path = "fonts/Roboto-Regular.ttf";
	/** Longest side, in pixels, of a card image that is cropped or picked for storing. */
	public static final int max_image_size = 1000;
}

/*
 * Shared ARGB colour constants for notice text: white and black at named opacities, a fully
 * transparent value and one opaque orange.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.utils;

public class TextColor {
	/**
	 * The top byte is alpha, and the name's suffix is the opacity percent. For example, 0xe5 is
	 * 229, and 229/255 is about 0.90.
	 */
	public static final int TEXT_COLOR_WHITE_90 = 0xe5ffffff;
	public static final int TEXT_COLOR_WHITE_85 = 0xd9ffffff;
	public static final int TEXT_COLOR_WHITE_80 = 0xccffffff;
	public static final int TEXT_COLOR_WHITE_75 = 0XBFFFFFFF;
	public static final int TEXT_COLOR_WHITE_70 = 0XB2FFFFFF;
	public static final int TEXT_COLOR_WHITE_60 = 0X99FFFFFF;
	public static final int TEXT_COLOR_WHITE_50 = 0X7fFFFFFF;
	public static final int TEXT_COLOR_WHITE_40 = 0x66ffffff;
	public static final int TEXT_COLOR_WHITE_30 = 0X4DFFFFFF;
	public static final int TEXT_COLOR_WHITE_20 = 0x30ffffff;
	public static final int TEXT_COLOR_WHITE_15 = 0x26ffffff;
	public static final int TEXT_COLOR_WHITE_10 = 0x19ffffff;
	/**
	 * The black entries follow the same scheme, starting from fully opaque 0xFF. For example, 0x80
	 * is 128, and 128/255 is about 0.50.
	 */
	public static final int TEXT_COLOR_BLACK_100 = 0xFF000000;
	public static final int TEXT_COLOR_BLACK_90 = 0xE6000000;
	public static final int TEXT_COLOR_BLACK_85 = 0XDA000000;
	public static final int TEXT_COLOR_BLACK_80 = 0xCC000000;
	public static final int TEXT_COLOR_BLACK_70 = 0xB3000000;
	public static final int TEXT_COLOR_BLACK_60 = 0X99000000;
	public static final int TEXT_COLOR_BLACK_50 = 0x80000000;
	public static final int TEXT_COLOR_BLACK_40 = 0x66000000;
	public static final int TEXT_COLOR_BLACK_30 = 0X4C000000;
	public static final int TEXT_COLOR_BLACK_20 = 0x33000000;
	public static final int TEXT_COLOR_BLACK_15 = 0x26000000;
	public static final int TEXT_COLOR_BLACK_10 = 0x19000000;
	public static final int TEXT_COLOR_BLACK_6  = 0x0F000000;
	public static final int TEXT_COLOR_BLACK_5  = 0x0D000000;
	public static final int TEXT_COLOR_BLACK_3  = 0x08000000;
	/**
	 * An alpha of 0 makes this colour fully transparent, whatever its other bytes hold.
	 */
	public static final int COLOR_TRANSLUCENT = 0x00000000;
	public static final int TEXT_COLOR_ORANGE = 0xffe6691e;
}

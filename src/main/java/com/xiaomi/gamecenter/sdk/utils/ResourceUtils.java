/*
 * Looks up resource IDs by name and type through getIdentifier, resolving them in the running
 * app's own package.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

public class ResourceUtils {

	/**
	 * 读取SDK内包含的String类型资源
	 */
	public static int readString(Context context, String name) {
		// getIdentifier returns 0 when no resource of that name and type exists, so 0 means not
		// found; the same holds for each reader below.
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	/**
	 * 读取SDK内包含的Drawable类型资源
	 */
	public static int readDrawable(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * 读取SDK内包含的id类型资源
	 */
	public static int readId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/**
	 * 读取SDK内包含的style类型资源
	 */
	public static int readStyle(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	/**
	 * 读取SDK内包含的layout类型资源
	 */
	public static int readLayout(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	/**
	 * 读取SDK内包含的dimen类型资源
	 */
	public static int readDimen(Context context, String name) {
		return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
	}

}

/*
 * Groups shared constants: one preference key and default batch sizes for paged loads.
 */
package com.downloader.utils;

public class Constant {
	public static class Key {
		public static final String KEY_PREF_USER = "key_pref_user";
	}

	public static class Value {
		public static final int DEFAULT_PAGE_PER_LOAD = 20;
		public static final int DEFAULT_FRIEND_PER_LOAD = 20;
		public static final int DEFAULT_VIDEO_LOAD_SIZE = 10;
	}
}

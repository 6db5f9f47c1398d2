/*
 * Keeps bitmaps in one process-wide map keyed by file name; every access goes through static
 * synchronized methods, so threads share it under the class lock.
 */
package com.lanrobex.convertpdf;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapCache
{
	public static HashMap cache;
	
	public static synchronized Bitmap getBitmap(String  filename)
	{
		return (Bitmap)cache.get(filename);
	}
	
	public static synchronized void clear()
	{
		cache.clear();
	}
	
	public static synchronized void putBitmap(String filename, Bitmap bitmap)
	{
		cache.put(filename, bitmap);
	}
}

package com.solvirel.aarantvdroidtabapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.solvirel.aarantvdroidtabapp.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows logos from their URLs: from memory when loaded before, otherwise the no_logo placeholder
 * while a background thread downloads and decodes the image.
 */
public class ImageLoader {

	private static String tagAppClass = "ImageLoader";
	private static ImageLoader instance;

	/**
	 * Keyed by url. Entries are only added here, never removed.
	 */
	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * The url each view is meant to show now; adapters recycle rows, so a late download for an
	 * older url must not land on the view.
	 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once; further ones wait in the queue.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	private Handler uiHandler;

	private ImageLoader(Context context) {
		// Posts to the main looper, the only thread that may touch views.
		uiHandler = new Handler(context.getMainLooper());
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if(instance == null)
			instance = new ImageLoader(context);
		return instance;
	}

	public void DisplayImage(String url, ImageView imageView) {
		// Recorded before the cache check so that a pending download for this view's previous url
		// no longer matches. Null is stored as "", which no download url equals.
		imageViews.put(imageView, url == null ? "" : url);
		Bitmap bitmap = (url == null) ? null : memoryCache.get(url);
		if(bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// A recycled row would otherwise keep showing the logo of the channel it showed before.
		imageView.setImageResource(R.drawable.no_logo);
		// A null or empty url leaves the placeholder and starts no download.
		if(url != null && !url.isEmpty())
			executorService.submit(new ImageDownloader(url, imageView));
	}

	private class ImageDownloader implements Runnable {
		private String url;
		private ImageView imageView;

		ImageDownloader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		public void run() {
			Bitmap bitmap = null;
			try {
				InputStream is = new URL(url).openStream();
				try {
					bitmap = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
			} catch (Exception e) {
				Log.i(tagAppClass, "run():: could not load " + url + " " + e);
			}
			// On a failed download or decode nothing is cached, so the next display of this url
			// tries again.
			if(bitmap == null)
				return;
			// Cached even if the view has moved on, so the next row showing this url gets it at
			// once.
			memoryCache.put(url, bitmap);
			final Bitmap loaded = bitmap;
			uiHandler.post(new Runnable() {
				public void run() {
					// Checked on the main thread against the view's latest url; a stale result is
					// dropped.
					if(url.equals(imageViews.get(imageView)))
						imageView.setImageBitmap(loaded);
				}
			});
		}
	}
}

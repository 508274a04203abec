/*
 * Loads pictures off the UI thread. DisplayImage queues a task on a shared pool, and getBitmap
 * downloads the whole image into memory, picks a power-of-two sample size from its bounds and
 * decodes it. The bitmap is then set on the view through the activity's UI thread.
 */
package com.alrorio.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：在后台线程下载并按需缩小，再回到UI线程显示
 */
public class ImageLoader {
	private ExecutorService executorService;

	public ImageLoader(Context context) {
		// At most five downloads run at once; further requests wait in the pool's queue.
		executorService = Executors.newFixedThreadPool(5);
	}

	public void DisplayImage(final String url, final Activity activity,
			final ImageView imageView, final int requiredSize) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url, requiredSize);
				// A failed download leaves the view's current picture in place.
				if (bitmap == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url, int requiredSize) {
		try {
			InputStream is = new URL(url).openStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			try {
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			} finally {
				is.close();
			}
			byte[] data = os.toByteArray();
			// 先只读尺寸，算出缩小比例
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, o);
			int scale = 1;
			// Doubles the scale while both halved sides would stay at least requiredSize: an
			// 800x600 image with requiredSize 100 gives scale 4, decoded at 200x150.
			while (o.outWidth / scale / 2 >= requiredSize
					&& o.outHeight / scale / 2 >= requiredSize) {
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			return BitmapFactory.decodeByteArray(data, 0, data.length, o2);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

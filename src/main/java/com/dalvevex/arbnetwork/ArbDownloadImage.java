package com.dalvevex.arbnetwork;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads images by id from url + id + ".png", keeps them in the caller's table and, when
 * isSaveImage is set, on external storage under packageName/folder.
 */
public class ArbDownloadImage {

	/**
	 * One slot of the caller's table. bitmap stays null until the download ends, and stays null
	 * for good when the download fails.
	 */
	public static class TBitmapField {
		public String id = "";
		public Bitmap bitmap = null;
	}

	public boolean isSaveImage = true;
	private Activity act;
	private String url;
	private File folder;

	public ArbDownloadImage(Activity a, String url, String folder, String packageName) {
		act = a;
		this.url = url;
		this.folder = new File(Environment.getExternalStorageDirectory(), packageName + "/" + folder);
	}

	private File imageFile(String id) {
		return new File(folder, id + ".png");
	}

	/**
	 * Shows the image of that id saved before; false when there is none.
	 */
	public boolean loadImageOffline(ImageView iv, String id) {
		File file = imageFile(id);
		Bitmap bmp = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
		if (bmp == null)
			return false;
		iv.setImageBitmap(bmp);
		return true;
	}

	/**
	 * Shows the image from the table, or downloads it off the main thread into the first free slot
	 * and then refreshes the adapter. An id already in the table is not asked for again.
	 */
	public void getURLImage(TBitmapField[] table, final ImageView iv, final String id,
			final BaseAdapter adapter) {
		// The table fills from the front and the first null ends the search, so entries past a
		// null are never looked at.
		int free = 0;
		while (free < table.length && table[free] != null) {
			if (table[free].id.equals(id)) {
				if (table[free].bitmap != null)
					iv.setImageBitmap(table[free].bitmap);
				return;
			}
			free++;
		}
		// When the table is full the request is dropped and nothing is shown.
		if (free == table.length)
			return;
		final TBitmapField field = new TBitmapField();
		field.id = id;
		// The slot is taken before the download starts, so a second call for this id meanwhile
		// does not start another download.
		table[free] = field;
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(url + id + ".png").openStream();
					final Bitmap bmp = BitmapFactory.decodeStream(in);
					in.close();
					// An undecodable image leaves a slot with a null bitmap, and that id is not
					// asked for again.
					if (bmp == null)
						return;
					// The file is written on this thread. Only the slot, the view and the adapter
					// are touched on the UI thread.
					if (isSaveImage && (folder.isDirectory() || folder.mkdirs())) {
						FileOutputStream out = new FileOutputStream(imageFile(id));
						bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.close();
					}
					act.runOnUiThread(new Runnable() {
						public void run() {
							field.bitmap = bmp;
							iv.setImageBitmap(bmp);
							adapter.notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
				}
			}
		}.start();
	}
}

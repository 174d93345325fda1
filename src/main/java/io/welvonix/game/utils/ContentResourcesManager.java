/*
 * Reads media entries from the MediaStore external content tables on newly started background
 * threads, so each call returns before its query finishes. getSDCardVideoList turns each video row
 * into a ViewNewSelectBean holding path, duration, width and height. It then looks up a thumbnail
 * path for each video with a second query on the video thumbnails table, keyed by that video's
 * _ID.
 */
package io.welvonix.game.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import io.welvonix.game.model.entity.ViewNewSelectBean;

import java.io.File;
import java.util.ArrayList;

public class ContentResourcesManager {
	private Context mContext;

	public ContentResourcesManager(Context context) {
		mContext = context;
	}

	/**
	 * Walks every external image row, sorted by DATE_MODIFIED in SQL's default ascending order,
	 * and derives the name of each file's parent directory.
	 */
	private void getImages() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 查询图片
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = mContext
						.getContentResolver();
				Cursor mCursor = mContentResolver.query(mImageUri, null, null,
						null, MediaStore.Images.Media.DATE_MODIFIED);
				// ContentResolver.query can return null, for example when the provider is
				// unavailable, so the loop only runs on a real cursor.
				if (null != mCursor) {
					while (mCursor.moveToNext()) {
						// 获取图片
						String path = mCursor.getString(mCursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						File parentFile = new File(path).getParentFile();
						String parentName = parentFile.getName();
					}
				}
			}
		}).start();

	}


	public void getSDCardVideoList(final Activity context) {
		final ArrayList<ViewNewSelectBean> videoList = new ArrayList<>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ContentResolver cr = context.getContentResolver();
				/** 路径,ID,尺寸,时长 */
				String[] mediaColumns = { MediaStore.Video.VideoColumns.DATA,
						BaseColumns._ID,
						MediaStore.Video.VideoColumns.WIDTH,
						MediaStore.Video.VideoColumns.HEIGHT,
						MediaStore.Video.VideoColumns.DURATION
				};
				Cursor cursor = cr.query(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						mediaColumns, null, null, null);
				// moveToFirst returns false for an empty result, which skips the do-while loop and
				// leaves videoList empty.
				if (cursor != null && cursor.moveToFirst()) {
					do {
						ViewNewSelectBean c = new ViewNewSelectBean();
						c.setPath(cursor.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
						c.setDuration(cursor
								.getLong(cursor
										.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
						c.setWidth(cursor.getInt(cursor
										.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.WIDTH)));
						c.setHeight(cursor.getInt(cursor
										.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.HEIGHT)));
						int mediaId = cursor.getInt(cursor
								.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
						String[] projection = {
								MediaStore.Video.Media._ID,
								MediaStore.Video.Media.DATA };
						// The selection is built by concatenation, e.g. an _ID of 42 gives the
						// clause video_id=42; only the first thumbnail row found is used.
						Cursor imagecursor = cr
								.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
										projection, MediaStore.Video.Thumbnails.VIDEO_ID
												+ '=' + mediaId, null, null);
						if (imagecursor.moveToFirst() && !imagecursor.isClosed()) {
							c.setThumbPath(imagecursor.getString(imagecursor
									.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
							if (imagecursor != null && !imagecursor.isClosed()) {
								imagecursor.close();
							}
						}
						videoList.add(c);
					} while (cursor.moveToNext());

				}
				// The video cursor is closed once, after all rows have been read.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}).start();
		
	}

}

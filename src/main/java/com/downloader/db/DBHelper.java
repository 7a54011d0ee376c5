/*
 * Keeps a local SQLite store of finished video downloads and of page and friend names used for
 * search. The four tables are created together, and any version upgrade drops all four and
 * recreates them, discarding stored rows. Each save first queries by id and inserts only when no
 * row matches. Name searches run against an accent-stripped copy of the name that is written at
 * save time. Each query closes its cursor before returning.
 */
package com.downloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.models.Page;
import com.downloader.models.User;
import com.downloader.models.Video;
import com.downloader.utils.LogUtils;
import com.downloader.utils.StringUtils;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "FACEBOOK_VIDEO_DOWNLOADER_DB";
	/**
	 * Raising this number makes onUpgrade run on the next open, which wipes every table.
	 */
	private static final int DB_VERSION = 5;

	private static final String CREATE_TBL_USER = "create table User(id text primary key, user_name text);";
	/**
	 * table for downloaded and saved videos
	 */
	private static final String CREATE_TBL_SAVED_VIDEO = "create table SavedVideo(id text primary key, description text, saved_time long, author_name text, author_id text)";

	/**
	 * name_in_db holds the accent-stripped name, and searches match against it rather than against
	 * name.
	 */
	private static final String CREATE_TBL_PAGE = "create table Page(id text primary key not null, name text, name_in_db text)";

	/**
	 * Same layout as Page, but rows are read back as User objects.
	 */
	private static final String CREATE_TBL_FRIEND = "create table Friend(id text primary key not null, name text, name_in_db text)";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet, and again from onUpgrade after the
		// drops.
		db.execSQL(CREATE_TBL_USER);
		db.execSQL(CREATE_TBL_SAVED_VIDEO);
		db.execSQL(CREATE_TBL_PAGE);
		db.execSQL(CREATE_TBL_FRIEND);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade drops all four tables, so saved video records and cached names are lost;
		// no files on disk are touched here.
		db.execSQL("drop table if exists User");
		db.execSQL("drop table if exists SavedVideo");
		db.execSQL("drop table if exists Page");
		db.execSQL("drop table if exists Friend");
		onCreate(db);
	}

	/**
	 * start is the number of rows skipped and count is the number returned. For example, start
	 * 20, count 10 gives rows 21 to 30. There is no ORDER BY, so row order is whatever SQLite
	 * returns. Rows whose file is not downloaded are skipped, so a page can hold fewer than count
	 * videos even when more rows exist.
	 */
	public ArrayList<Video> getListSavedVideo(int start, int count) {
		ArrayList<Video> listVideo = new ArrayList<Video>();
		// Both values are ints, so they enter the SQL as plain numbers; in SQLite a negative count
		// in LIMIT means no upper bound.
		String cmd = "select * from SavedVideo limit " + start + ", " + count;
		Cursor cursor = getReadableDatabase().rawQuery(cmd, null);
		// moveToFirst followed by do/while needs at least one row, which is why the count is
		// checked; an empty result yields an empty list.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				Video video = new Video();
				video.setId(cursor.getString(cursor.getColumnIndex("id")));
				video.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				video.setSaved_time(cursor.getLong(cursor
						.getColumnIndex("saved_time")));
				video.setAuthorId(cursor.getString(cursor
						.getColumnIndex("author_id")));
				video.setAuthorName(cursor.getString(cursor
						.getColumnIndex("author_name")));
				// The row is not deleted when this check fails; it is only left out of the
				// returned page.
				if (FacebookDownloaderApplication.getINSTANCE().getFileUtils()
						.checkVideoDownloaded(video)) {
					listVideo.add(video);
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		return listVideo;
	}

	public Video getLastSavedVideo() {
		Video video = null;
		// Picks the newest row by saved_time, and returns null when the table is empty. Only id,
		// description and saved_time are filled, not the author fields.
		String cmd = "select * from SavedVideo order by saved_time desc limit 1";
		Cursor cursor = getReadableDatabase().rawQuery(cmd, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			video = new Video();
			video.setId(cursor.getString(cursor.getColumnIndex("id")));
			video.setDescription(cursor.getString(cursor
					.getColumnIndex("description")));
			video.setSaved_time(cursor.getLong(cursor
					.getColumnIndex("saved_time")));
		}
		cursor.close();
		return video;
	}

	/**
	 * check Video has saved
	 */
	public boolean checkVideoSaved(Video video) {
		// Matches on id only, so two Video objects with the same id count as one saved video.
		String cmd = "select * from SavedVideo where id = ?";
		Cursor cursor = getReadableDatabase().rawQuery(cmd,
				new String[] { video.getId() });
		boolean saved = cursor.getCount() > 0;
		cursor.close();
		return saved;
	}

	/**
	 * save video
	 */
	public void saveVideo(Video video) {
		LogUtils.logInfo("saving video");
		// Because of this check, saving the same id a second time is ignored and only logged.
		if (!checkVideoSaved(video)) {
			LogUtils.logInfo("can save");
			ContentValues cv = new ContentValues();
			cv.put("id", video.getId());
			cv.put("description", video.getDescription());
			// saved_time is the moment of insert in epoch milliseconds, not any time carried by
			// the Video; getLastSavedVideo orders by it.
			cv.put("saved_time", System.currentTimeMillis());
			cv.put("author_name", video.getAuthorName());
			cv.put("author_id", video.getAuthorId());
			// id is the primary key, so if a row appears between the check and this call, insert
			// returns -1 instead of adding a duplicate.
			getWritableDatabase().insert("SavedVideo", null, cv);
			LogUtils.logInfo("saved");
		} else {
			LogUtils.logInfo("cant save");
		}
	}

	/**
	 * delete video
	 */
	public boolean deleteVideo(Video video) {
		// Returns true only if a row with this id existed; only the database row is removed.
		int deleteResult = getWritableDatabase().delete("SavedVideo",
				"id=?", new String[] { video.getId() });
		LogUtils.logInfo("Delete " + video.getId() + " complete:"
				+ Boolean.toString(deleteResult > 0));
		return deleteResult > 0;
	}

	/**
	 * check page saved
	 */
	private boolean checkPageSaved(Page page) {
		String query = "select * from Page where id=?";
		Cursor cursor = getReadableDatabase().rawQuery(query,
				new String[] { page.getId() });
		boolean saved = cursor.getCount() > 0;
		cursor.close();
		return saved;
	}

	public void savePage(Page page) {
		// An id that already exists keeps its stored name, so a renamed page is not updated.
		if (!checkPageSaved(page)) {
			ContentValues cv = new ContentValues();
			cv.put("id", page.getId());
			cv.put("name", page.getName());
			// searchPageByName compares its argument against this column as given, so accented
			// search text matches only if the caller strips accents too.
			cv.put("name_in_db", StringUtils.removeAccent(page.getName()));
			getWritableDatabase().insert("Page", null, cv);
		}
	}

	/**
	 * search list page by name
	 */
	public ArrayList<Page> searchPageByName(String pageName) {
		ArrayList<Page> listPage = new ArrayList<Page>();
		String query = "select * from Page where name_in_db like ?";
		Cursor cursor = getReadableDatabase().rawQuery(query,
				new String[] { "%" + pageName + "%" });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				Page page = new Page();
				page.setId(cursor.getString(cursor.getColumnIndex("id")));
				page.setName(cursor.getString(cursor.getColumnIndex("name")));
				listPage.add(page);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return listPage;
	}

	/**
	 * check friend has saved or not
	 */
	private boolean checkFriendSaved(User friend) {
		String query = "select * from Friend where id=?";
		Cursor cursor = getReadableDatabase().rawQuery(query,
				new String[] { friend.getId() });
		boolean saved = cursor.getCount() > 0;
		cursor.close();
		return saved;
	}

	public void saveFriend(User friend) {
		// Same rule as savePage: an existing id is left unchanged.
		if (!checkFriendSaved(friend)) {
			ContentValues cv = new ContentValues();
			cv.put("id", friend.getId());
			cv.put("name", friend.getName());
			// Stored accent-stripped for searchFriendByName, which matches against it as a
			// substring.
			cv.put("name_in_db", StringUtils.removeAccent(friend.getName()));
			getWritableDatabase().insert("Friend", null, cv);
		}
	}

	/**
	 * search list friend by name
	 */
	public ArrayList<User> searchFriendByName(String friendName) {
		ArrayList<User> listFriend = new ArrayList<User>();
		String query = "select * from Friend where name_in_db like ?";
		Cursor cursor = getReadableDatabase().rawQuery(query,
				new String[] { "%" + friendName + "%" });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				User friend = new User();
				friend.setId(cursor.getString(cursor.getColumnIndex("id")));
				friend.setName(cursor.getString(cursor.getColumnIndex("name")));
				listFriend.add(friend);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return listFriend;
	}

}

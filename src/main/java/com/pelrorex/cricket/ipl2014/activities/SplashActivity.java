/*
 * Shows a splash screen and then opens the home screen. In the background it fetches a JSON feed
 * and stores its promo, category and item data in the local database. Without a network connection
 * it only shows a connectivity dialog. If the promo data was already stored today, it opens the
 * home screen at once; otherwise DownloadTask parses and stores the feed. The home screen opens
 * only after the two-second SplashTimer has fired and the task has finished, from whichever of the
 * two ends last, and activityStarted keeps it from opening twice.
 */
package com.pelrorex.cricket.ipl2014.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.pelrorex.cricket.ipl2014.R;
import com.pelrorex.cricket.ipl2014.common.utils.GAnalytics;
import com.pelrorex.cricket.ipl2014.common.utils.MyLog;
import com.pelrorex.cricket.ipl2014.common.utils.PreferenceUtils;
import com.pelrorex.cricket.ipl2014.common.utils.Utils;
import com.pelrorex.cricket.ipl2014.db.BaseDAO;
import com.pelrorex.cricket.ipl2014.db.CategoryDAO;
import com.pelrorex.cricket.ipl2014.db.DBSQLiteHelper;
import com.pelrorex.cricket.ipl2014.db.ItemDAO;
import com.pelrorex.cricket.ipl2014.db.PromoItemDAO;
import com.pelrorex.cricket.ipl2014.db.pojo.Category;
import com.pelrorex.cricket.ipl2014.db.pojo.Item;
import com.pelrorex.cricket.ipl2014.db.pojo.PromoObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {
	
	private static final int TIMER_INTERVAL = 2000;
	private boolean networkCheck = false;
	/**
	 * Static, and set to null when the timer fires, which tells onPostExecute that the minimum
	 * display time has passed.
	 */
	private static SplashTimer timer;
	/**
	 * Static, read by both the timer and the task, and set true whenever the task finishes,
	 * including after it has caught an exception.
	 */
	private static boolean mTaskComplete = false;
	/**
	 * Guards against a second launch, because on the cached path the timer still fires after the
	 * home screen has already been started.
	 */
	private boolean activityStarted = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		GAnalytics.StartAnalytics(this);
		PreferenceUtils.updateAppLaunch(this);
		setContentView(R.layout.layout_splash);
		// The flag is static, so a launch in a process that ran the splash before starts afresh.
		mTaskComplete = false;
		networkCheck = Utils.isNetworkAvailable(this);
		if (!networkCheck) {
			Utils.showConnectivityErrorDialog(this);
			return;
		} else {
			BaseDAO baseDAO = new BaseDAO(this);
			timer = new SplashTimer();
			timer.sendEmptyMessageDelayed(1, TIMER_INTERVAL);
			// The data counts as fresh only when the saved promo update day equals today and the
			// promo table has rows; if either check fails, the feed is downloaded.
			if(Utils.getCurrentDay() == PreferenceUtils.getPromoDataUpdatedDay(this)
					&& baseDAO.isTableDataExists(DBSQLiteHelper.TABLE_PROMO_ITEMS)){
				mTaskComplete = true;
				startHomePageActivity();
			}else
				new DownloadTask().execute();
		}	
	}
	
	private void startHomePageActivity() {
		if(!activityStarted){
			activityStarted = true;
			startActivity(new Intent(SplashActivity.this,
					HomePageActivity.class));
			finish();
		}
	}
	
	private class DownloadTask extends AsyncTask<String, Void, Object> {
		@Override
		protected Object doInBackground(String... params) {
			try {
				String data = Utils
						.getEncodedJsonFile("http://feeds.example/tv/cricket/cricket.encodedjson");
				if (!Utils.isEmpty(data)) {
					JSONObject jParser = new JSONObject(data);
					/*
					 * PROMO ITEMS
					 */
					JSONArray jPromoArr = jParser.getJSONArray("promo");
					int lengthJsonArr = jPromoArr.length();
					List<PromoObj> promoObj = new ArrayList<PromoObj>();
					for (int i = 0; i < lengthJsonArr; i++) {
						JSONObject jsonChildNode = jPromoArr.getJSONObject(i);
						String url = jsonChildNode.getString("u");
						String title = jsonChildNode.getString("t");
						String premium = jsonChildNode.getString("pre");
						String image = jsonChildNode.getString("img");
						// Only desc is optional, defaulting to an empty string; a missing u, t,
						// pre or img throws, and the catch below abandons the rest of the feed.
						String description = jsonChildNode.has("desc") ? jsonChildNode.getString("desc") : "";
						PromoObj tmp = new PromoObj();
						tmp.setTitle(title.trim());
						tmp.setUrl(url);
						tmp.setPremium(premium);
						tmp.setImg(image);
						tmp.setDescription(description);
						promoObj.add(tmp);
					}
					// Promo rows are stored before categories and items are parsed, so a later
					// parsing error leaves them stored while the update day stays uncommitted.
					if(!promoObj.isEmpty()) {
						PromoItemDAO promoDao = new PromoItemDAO(SplashActivity.this);
						promoDao.updateOldInstallAppStatus(promoObj);
						promoDao.insertPromoItems(promoObj);
					}
					/*
					 * CAT
					 */
					JSONArray jCatArr = jParser.getJSONArray("cat");
					lengthJsonArr = jCatArr.length();
					List<Category> catObj = new ArrayList<Category>();
					for (int i = 0; i < lengthJsonArr; i++) {
						JSONObject jsonChildNode = jCatArr.getJSONObject(i);
						int pk = jsonChildNode.getInt("pk");
						String title = jsonChildNode.getString("t");
						int act = jsonChildNode.getInt("act");
						int parent = jsonChildNode.getInt("pa");
						int viewOrder = jsonChildNode.getInt("o");
						Category tmp = new Category();
						tmp.setPk(pk);
						tmp.setTitle(title);
						tmp.setAction(act);
						tmp.setParentId(parent);
						tmp.setViewOrder(viewOrder);
						catObj.add(tmp);
					}
					if(!catObj.isEmpty()){
						new CategoryDAO(SplashActivity.this).insertCategories(catObj);
					}
					/*
					 * ITEM
					 */
					JSONArray jItemArr = jParser.getJSONArray("items");
					lengthJsonArr = jItemArr.length();
					List<Item> itemObj = new ArrayList<Item>();
					for (int i = 0; i < lengthJsonArr; i++) {
						JSONObject jsonChildNode = jItemArr.getJSONObject(i);
						int ctPk = jsonChildNode.getInt("ct");
						String title = jsonChildNode.getString("t");
						String url = jsonChildNode.getString("u");
						Item tmp = new Item();
						tmp.setCatPk(ctPk);
						tmp.setTitle(title.trim());
						tmp.setUrl(url);
						itemObj.add(tmp);
					}
					if(!itemObj.isEmpty()){
						new ItemDAO(SplashActivity.this).insertItems(itemObj);
					}
					// The day is committed only once every section is stored and only with a
					// non-empty promo list, so a failure or an empty feed retries on the next launch.
					if(!promoObj.isEmpty()) {
						PreferenceUtils.commitPromoDataUpdatedDay(SplashActivity.this, Utils.getCurrentDay());
					}
				}
			} catch (Exception e) {
				// Errors are only logged; onPostExecute still runs and moves on with whatever data
				// has already been stored.
				MyLog.Log(e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			mTaskComplete = true;
			// Example: if the download ends at 1.2 s, timer is still set, so SplashTimer opens the
			// home screen at 2 s; if it ends at 3.5 s, the timer has already cleared itself and
			// this call opens it.
			if (timer == null) {
				startHomePageActivity();
			}
		}
	}
	
	final class SplashTimer extends Handler {
		public void handleMessage(Message msg) {
			post(new Runnable() {
				public void run() {
					// Clearing timer before the check lets a later onPostExecute see that the two
					// seconds have already passed.
					timer = null;
					if (mTaskComplete) {
						startHomePageActivity();
					}
				}
			});
		}
	};
}

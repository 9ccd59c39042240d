/*
 * Turns downloaded promo JSON into PromoObj items. When at least one item was read, it records the
 * current day and hands the list to PromoItemDAO.
 */
package com.pelrorex.cricket.ipl2014.common.utils;

import android.app.Activity;

import com.pelrorex.cricket.ipl2014.db.PromoItemDAO;
import com.pelrorex.cricket.ipl2014.db.pojo.PromoObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParsingUtils {

	public static List<PromoObj> parsePromoItemList(String data,
			Activity context) {
		List<PromoObj> items = new ArrayList<PromoObj>();
		try {
			JSONObject json = new JSONObject(data);

			JSONArray jItemArr = json.getJSONArray("promo");

			int lengthJsonArr = jItemArr.length();

			for (int i = 0; i < lengthJsonArr; i++) {
				PromoObj tmp = null;
				JSONObject jsonChildNode = jItemArr.getJSONObject(i);

				// Each entry must hold the string fields u, t, pre and img, and a missing one
				// throws and ends the whole parse. The desc field is optional and defaults to
				// empty.
				String url = jsonChildNode.getString("u");
				String title = jsonChildNode.getString("t");
				String premium = jsonChildNode.getString("pre");
				String image = jsonChildNode.getString("img");
				String description = "";
				if (jsonChildNode.has("desc"))
					description = jsonChildNode.getString("desc");

				tmp = new PromoObj();
				tmp.setTitle(title.trim());
				tmp.setUrl(url);
				tmp.setPremium(premium);
				tmp.setImg(image);
				tmp.setDescription(description);
				items.add(tmp);
			}

			// Persistence runs only after every entry has parsed. A failure midway returns the
			// items read so far but leaves the stored day and the database untouched. Old install
			// status is updated before the new items are inserted.
			if (!items.isEmpty()) {
				PreferenceUtils.commitPromoDataUpdatedDay(context,
						Utils.getCurrentDay());
				PromoItemDAO promoDao = new PromoItemDAO(context);
				promoDao.updateOldInstallAppStatus(items);
				promoDao.insertPromoItems(items);
			}

		} catch (Exception e) {
			MyLog.Log("" + e);
		}

		return items;
	}
}

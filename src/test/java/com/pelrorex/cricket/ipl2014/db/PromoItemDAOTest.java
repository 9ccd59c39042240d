/*
 * Checks the promo flow from feed text to stored rows and the choice of one premium app.
 * ParsingUtils parses the feed, writes the rows and stamps the promo day. The DAO then lists
 * promos minus one url, keeps install marks and popup counts across a refresh, and picks a premium
 * promo.
 */
package com.pelrorex.cricket.ipl2014.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelrorex.cricket.ipl2014.common.utils.ParsingUtils;
import com.pelrorex.cricket.ipl2014.common.utils.PreferenceUtils;
import com.pelrorex.cricket.ipl2014.common.utils.Utils;
import com.pelrorex.cricket.ipl2014.db.pojo.PromoObj;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoItemDAOTest {

	private static final String SCORES = "market://details?id=com.example.scores";
	private static final String NEWS = "market://details?id=com.example.news";
	/**
	 * The url that getAllPromoObj and getPremiumApp are told to leave out.
	 */
	private static final String OWN = "market://details?id=com.pelrorex.cricket.ipl2014";

	private final Activity activity = Robolectric.buildActivity(Activity.class).get();
	private final PromoItemDAO dao = new PromoItemDAO(activity);

	private static PromoObj promo(String url, String premium) {
		PromoObj promo = new PromoObj();
		promo.setTitle(url);
		promo.setUrl(url);
		promo.setImg("");
		promo.setPremium(premium);
		promo.setDescription("");
		return promo;
	}

	@Test
	public void parsesAndStoresThePromoFeedKeepingInstalledMarks() {
		// Cut-off JSON yields an empty list, stores nothing and leaves the promo day at -1.
		assertTrue(ParsingUtils.parsePromoItemList("{\"promo\": [", activity).isEmpty());
		assertTrue(dao.getAllPromoObj(OWN).isEmpty());
		assertEquals(-1, PreferenceUtils.getPromoDataUpdatedDay(activity));

		// The first promo has a padded title and no desc; the parser trims the title to "Scores"
		// and accepts the missing field.
		String feed = "{\"promo\": [{\"u\": \"" + SCORES + "\", \"t\": \" Scores \", \"pre\": \"Y\","
				+ " \"img\": \"s.png\"}, {\"u\": \"" + NEWS + "\", \"t\": \"News\", \"pre\": \"N\","
				+ " \"img\": \"n.png\", \"desc\": \"Daily news\"}]}";
		assertEquals(2, ParsingUtils.parsePromoItemList(feed, activity).size());
		assertEquals(Utils.getCurrentDay(), PreferenceUtils.getPromoDataUpdatedDay(activity));
		List<PromoObj> stored = dao.getAllPromoObj(OWN);
		assertEquals("Scores", stored.get(0).getTitle());
		assertEquals("Daily news", stored.get(1).getDescription());

		dao.updateAppInstallStatus(SCORES);
		dao.updatePopUpCount(SCORES, 2);
		ParsingUtils.parsePromoItemList(feed, activity);
		// NEWS is left out, so index 0 is Scores, whose "Y" and count of 2 survived the reparse.
		PromoObj scores = dao.getAllPromoObj(NEWS).get(0);
		assertEquals("Y", scores.getInstallStatus());
		assertEquals(2, scores.getPopupCount());
		assertEquals("N", dao.getAllPromoObj(SCORES).get(0).getInstallStatus());
	}

	@Test
	public void picksAPremiumAppNotInstalledUnderThreePopUpsAndNotThisOne() {
		// OWN is left out by url even though it is premium, and News is not premium, so Scores is
		// the only candidate.
		dao.insertPromoItems(Arrays.asList(promo(OWN, "Y"), promo(NEWS, "N"), promo(SCORES, "Y")));
		assertEquals(2, dao.getAllPromoObj(OWN).size());
		assertEquals(SCORES, dao.getPremiumApp(OWN).getUrl());

		// Three popups rule Scores out and two bring it back, so the limit is below three. Marking
		// it installed rules it out as well.
		dao.updatePopUpCount(SCORES, 3);
		assertNull(dao.getPremiumApp(OWN));
		dao.updatePopUpCount(SCORES, 2);
		assertEquals(SCORES, dao.getPremiumApp(OWN).getUrl());
		dao.updateAppInstallStatus(SCORES);
		assertNull(dao.getPremiumApp(OWN));
	}
}

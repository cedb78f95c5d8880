/*
 * Checks that the second child of the content view is a shown AdView, and that SetState 0 hides it
 * and 1 shows it once the posted work runs. It also checks that a received ad is logged.
 */
package com.brimevex.vsmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BannerAdMobTest extends AppTest
{
	@Test
	public void bannerShowsAndHides()
	{
		View banner=((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertTrue(banner.isShown());
		
		BannerAdMob.SetState(0);
		idle();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		
		BannerAdMob.SetState(1);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("Did Receive Ad", ShadowLog.getLogsForTag("MY_LOG").get(0).msg);
	}
}

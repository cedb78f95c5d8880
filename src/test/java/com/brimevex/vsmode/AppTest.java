package com.brimevex.vsmode;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity under Robolectric; what the engine stand-in saw meanwhile is kept in started. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	ActivityController<MainActivity>	controller;
	MainActivity						activity;
	List<String>						started;
	
	@Before
	public void start()
	{
		ShadowFNative.reset();
		controller=Robolectric.buildActivity(MainActivity.class).setup();
		activity=controller.get();
		started=new ArrayList<String>(ShadowFNative.calls);
		ShadowFNative.calls.clear();
	}
	
	/** Runs what JavaManager and BannerAdMob posted to MainActivity.mHandler. */
	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/** Sets up the billing helper as the engine does, and clears the engine's record of it. */
	static void setupPurchase()
	{
		JavaManager.SetupPurchase("public key");
		idle();
		ShadowFNative.calls.clear();
	}
}

/*
 * Drives MainActivity through surface callbacks, lifecycle steps, keys and a configuration change,
 * and checks the engine calls ShadowFNative records for each. It also checks the helper is
 * released on destroy and exit.
 */
package com.brimevex.vsmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

public class MainActivityTest extends AppTest
{
	@Test
	public void startsTheEngineOnTheGLThread()
	{
		DisplayMetrics metrics=activity.getResources().getDisplayMetrics();
		
		FGLRenderer renderer=activity.mView.mRenderer;
		// The renderer's callbacks are called directly in the order a GL thread would use: create,
		// resize, a second create, then a frame.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, metrics.widthPixels, metrics.heightPixels);
		renderer.onSurfaceCreated(null, null);
		renderer.onDrawFrame(null);
		
		assertSame(activity.mView, ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0));
		started.addAll(ShadowFNative.calls);
		// Only one OnCreate appears though the surface is created twice, and resizing to the
		// display's own size records no ChangeSurface.
		assertEquals(Arrays.asList("Init("+metrics.widthPixels+", "+metrics.heightPixels+", 0)", "WillResume()", "OnResume()",
				"OnCreate()", "WillResume()", "OnResume()", "Update()"), started);
	}
	
	@Test
	public void lifecycleReachesTheEngineAndDestroyStopsUpdates()
	{
		setupPurchase();
		
		// Stop and restart record nothing: only pause, resume and destroy reach the engine.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		// A frame drawn after destroy must record no Update.
		activity.mView.mRenderer.onDrawFrame(null);
		
		assertEquals(Arrays.asList("WillPause()", "OnPause()", "WillResume()", "OnResume()",
				"WillPause()", "OnPause()", "OnDestroy()"), ShadowFNative.calls);
		// Destroy must dispose the helper and clear the field.
		assertNull(activity.mHelper);
	}
	
	private AlertDialog pressBack()
	{
		// Back is consumed and must show the exit confirmation instead of finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog=ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Application ?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}
	
	@Test
	public void backKeyAsksBeforeExit()
	{
		pressBack().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Both branches begin with WillPause, recorded when back is pressed; cancelling resumes
		// the engine without a matching WillResume.
		assertEquals(Arrays.asList("WillPause()", "OnResume()"), ShadowFNative.calls);
		assertFalse(activity.isFinishing());
		
		// Sets up a helper so the exit path has one to release.
		setupPurchase();
		pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("WillPause()", "OnDestroy()"), ShadowFNative.calls);
		assertNull(activity.mHelper);
		assertTrue(activity.isFinishing());
		// Confirming exit destroys the engine, clears the helper, finishes the activity and kills
		// the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
	
	@Test
	public void menuKeyIsSwallowedAndOtherKeysPassOn()
	{
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Neither key may show a dialog or reach the engine.
		assertTrue(ShadowFNative.calls.isEmpty());
	}
	
	@Test
	public void configurationChangeResizesTheSurface()
	{
		JavaManager.SetLandscape(3);
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		
		DisplayMetrics metrics=activity.getResources().getDisplayMetrics();
		// Rotation must not recreate the activity; the surface is resized in place with the new
		// sizes and the landscape mode set before, 3.
		assertSame(activity, controller.get());
		assertTrue(metrics.widthPixels>metrics.heightPixels);
		assertEquals(Arrays.asList("ChangeSurface("+metrics.widthPixels+", "+metrics.heightPixels+", 3)"), ShadowFNative.calls);
	}
}

/*
 * Exercises JavaManager's static device, file and image helpers against the running MainActivity
 * under Robolectric. Calls that post work to the main thread are followed by idle before their
 * effect is checked, while the others are checked at once.
 */
package com.brimevex.vsmode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Browser;
import android.provider.Settings;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.res.android.NativeObjRegistry;
import org.robolectric.res.android.Registries;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class JavaManagerTest extends AppTest
{
	@Test
	public void setLandscapeIsReadBack()
	{
		// Indexed by the value given to SetLandscape: for example, 2 must request
		// SCREEN_ORIENTATION_REVERSE_LANDSCAPE, and LandscapeMode must read the same 2 back.
		int[] orientations={ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
				ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
		// Counting down leaves the activity at 0, portrait, the value the engine was started with.
		for(int landscape=3; landscape>=0; landscape--)
		{
			JavaManager.SetLandscape(landscape);
			assertEquals(orientations[landscape], activity.getRequestedOrientation());
			assertEquals(landscape, LandscapeMode.GetLandscape());
		}
	}
	
	@Test
	public void openUrlStartsABrowser()
	{
		JavaManager.OpenUrl("https://example.com/page");
		idle();
		
		Intent intent=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/page"), intent.getData());
		// The intent must carry the app's package name as the browser's application id.
		assertEquals("com.brimevex.vsmode", intent.getStringExtra(Browser.EXTRA_APPLICATION_ID));
	}
	
	private boolean screenKeptOn()
	{
		return (activity.getWindow().getAttributes().flags&WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)!=0;
	}
	
	@Test
	public void keepScreenSetsTheWindowFlag()
	{
		// The flag is already set after startup, so turning it off is checked first.
		assertTrue(screenKeptOn());
		JavaManager.KeepScreen(false);
		idle();
		assertTrue(!screenKeptOn());
		JavaManager.KeepScreen(true);
		idle();
		assertTrue(screenKeptOn());
	}
	
	@Test
	@Config(qualifiers="fr")
	public void deviceQueries() throws InterruptedException
	{
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "8a2f01c4");
		assertEquals("8a2f01c4", JavaManager.GetAndroidID());
		assertEquals("fr", JavaManager.GetSystemLanguage());
		
		ConnectivityManager connectivity=(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// With Wi-Fi and mobile both connected the state is 3; with no Wi-Fi info and mobile
		// disconnected it is 0.
		assertEquals(3, JavaManager.InternetConnectionState());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		assertEquals(0, JavaManager.InternetConnectionState());
		
		long before=System.currentTimeMillis();
		JavaManager.ThreadSleep(30);
		long now=JavaManager.GetCurrentTime();
		// ThreadSleep must block for at least 30 ms, and GetCurrentTime must be on the same
		// millisecond clock as System.currentTimeMillis.
		assertTrue(now-before>=30 && now<=System.currentTimeMillis());
	}
	
	@Test
	public void vibrateRunsTheVibrator()
	{
		// No idle follows, so the vibration must start synchronously, for the given 250 ms.
		JavaManager.VibrateDevice(250);
		Vibrator vibrator=(Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(250, shadowOf(vibrator).getMilliseconds());
	}
	
	@Test
	public void textSizeMeasuresTheString()
	{
		FSize small=JavaManager.GetTextSize("Hi", 20);
		FSize wide=JavaManager.GetTextSize("Hi there", 20);
		
		// Height is at least the font size of 20, and the longer string must measure wider.
		assertTrue(small.width>0 && small.line>0 && small.height>=20);
		assertTrue(wide.width>small.width);
	}
	
	@Test
	public void imageDataDecodesAPng()
	{
		Bitmap bitmap=Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		// Pixels come back row by row, so pixel (2, 1) sits at 1*3+2 = 5, the last of the six
		// entries.
		bitmap.setPixel(2, 1, Color.BLUE);
		ByteArrayOutputStream png=new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		
		ImageData image=JavaManager.GetImageData(png.toByteArray());
		assertEquals(3, image.width);
		assertEquals(2, image.height);
		assertArrayEquals(new int[]{Color.RED, Color.RED, Color.RED, Color.RED, Color.RED, Color.BLUE}, image.pixels);
		// Bytes that do not decode as an image give null rather than an empty image.
		assertNull(JavaManager.GetImageData("no image".getBytes()));
	}
	
	@Test
	public void savedFilesAreReadBack()
	{
		byte[] data={1, 2, 3, 4};
		assertTrue(JavaManager.SaveFile("save.dat", data));
		assertEquals(4, JavaManager.GetFileSizeWithSaved("save.dat"));
		assertArrayEquals(data, JavaManager.ReadFileWithSaved("save.dat"));
		
		// The folder form creates the "slot" directory under the files dir, and the joined path
		// reads the file back.
		assertTrue(JavaManager.SaveFile("slot/", "1.dat", data));
		assertTrue(new File(activity.getFilesDir(), "slot").isDirectory());
		assertArrayEquals(data, JavaManager.ReadFileWithSaved("slot/1.dat"));
		
		// A missing saved file reports size 0 and null data rather than failing.
		assertEquals(0, JavaManager.GetFileSizeWithSaved("missing.dat"));
		assertNull(JavaManager.ReadFileWithSaved("missing.dat"));
	}
	
	private static int openAssets() throws ReflectiveOperationException
	{
		// Reads Robolectric's private native-asset registry by reflection and counts the assets
		// currently open.
		Field assets=NativeObjRegistry.class.getDeclaredField("nativeObjToIdMap");
		assets.setAccessible(true);
		return ((Map<?, ?>)assets.get(Registries.NATIVE_ASSET_REGISTRY)).size();
	}
	
	@Test
	public void assetsAreRead() throws ReflectiveOperationException
	{
		int open=openAssets();
		assertArrayEquals("asset data\n".getBytes(), JavaManager.ReadFile("test.txt"));
		// The asset is the 11 bytes of "asset data\n", so the size must match the read length.
		assertEquals(11, JavaManager.GetFileSize("test.txt"));
		assertNull(JavaManager.ReadFile("missing.txt"));
		assertEquals(0, JavaManager.GetFileSize("missing.txt"));
		// An unchanged count means each read and size query, including those of the missing file,
		// closes the asset it opened.
		assertEquals(open, openAssets());
	}
}

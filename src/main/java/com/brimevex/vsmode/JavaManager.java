/*
 * Static helpers that reach Android services through the single activity stored in activity, which
 * MainActivity.onCreate sets and which must be set before any helper runs. Text measurement,
 * network state, vibration, orientation, bitmap decoding and file access run directly on the
 * caller's thread. Purchase setup, purchase, restore, keep-screen-on and URL opening are instead
 * wrapped in Messages and posted to the activity's handler.
 */
package com.brimevex.vsmode;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi")
class JavaManager
{
	public static MainActivity activity = null;
	
	public static String GetAndroidID()
	{
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public static String GetSystemLanguage()
	{
		return activity.getResources().getConfiguration().locale.getLanguage();
	}
	
	public static FSize GetTextSize(String str, int size)
	{
		FSize result=new FSize();
        Paint	font=new Paint();
        Rect	rect=new Rect();
        		
        	result.line=0;
        
            font.setStyle(Paint.Style.FILL_AND_STROKE);
            font.setTextSize(size);
            font.setAntiAlias(true);
            font.setStrokeWidth(1);
            font.getTextBounds(str, 0, str.length(), rect);
            result.line=(rect.top<0) ? -rect.top : rect.top;
            
            result.width =rect.right;
            result.height=rect.bottom+size;
            
        return result;
	}
	
	/**
	 * Returns a bitmask of FJavaEnum.Internet flags; both networks connected gives 0x03, and
	 * neither gives 0x00.
	 */
	public static byte InternetConnectionState()
	{
		byte			connect_state	= FJavaEnum.Internet.NOT_CONNECT_INTERNET;
		ConnectivityManager connectivity= (ConnectivityManager)activity.getSystemService(MainActivity.CONNECTIVITY_SERVICE);
		
		NetworkInfo wifi=connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile=connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		if(wifi!=null&&wifi.getState()==NetworkInfo.State.CONNECTED)
			connect_state|=FJavaEnum.Internet.CONNECT_INTERNET_WIFI;
		if(mobile!=null&&mobile.getState()==NetworkInfo.State.CONNECTED)
			connect_state|=FJavaEnum.Internet.CONNECT_INTERNET_MOBILE;
		
		return connect_state;
	}
	
	public static void SetupPurchase(String publickey)
	{
		Message msg = new Message();
		msg.what = MainActivity.MESSAGE_SETUP_PURCHASE;
		msg.obj = publickey;
		activity.mHandler.sendMessage(msg);
	}
	
	public static void OpenUrl(String url)
	{
		Message msg = new Message();
		msg.what = MainActivity.MESSAGE_OPEN_URL;
		msg.obj = url;
		activity.mHandler.sendMessage(msg);
	}
	
	public static void KeepScreen(boolean on)
	{
		Message msg = new Message();
		msg.what = MainActivity.MESSAGE_SCREEN_ON_OFF;
		msg.arg1 = (on==false) ? 0 : 1;
		activity.mHandler.sendMessage(msg);
	}
	
	public static void Restore()
	{
		Message msg = new Message();
		msg.what = MainActivity.MESSAGE_RESTORE;
		activity.mHandler.sendMessage(msg);
	}	
	
	/**
	 * The product name and payload travel as a two-element list, which the handler reads back by
	 * index 0 and 1.
	 */
	public static void Purchase(String nameProduct, String payload)
	{
		List<String> data=new ArrayList<String>();
		
		data.add(nameProduct);
		data.add(payload);
		
		Message msg = new Message();
		msg.what = MainActivity.MESSAGE_PURCHASE;
		msg.obj = data;
		activity.mHandler.sendMessage(msg);
	}
	
	public static void VibrateDevice(long mSec)
	{
		Vibrator cVib = (Vibrator)activity.getSystemService(activity.VIBRATOR_SERVICE);
		cVib.vibrate(mSec);
	}
	
	/**
	 * Codes 0 to 3 match those returned by LandscapeMode.GetLandscape; any other value leaves the
	 * orientation unchanged.
	 */
	public static void SetLandscape(int landscape)
	{
		switch(landscape)
		{
		case 0:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 1:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			break;
		case 2:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			break;
		case 3:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
	}
	
	/**
	 * Any failure returns null instead of throwing, including undecodable data where
	 * decodeByteArray gives null.
	 */
	public static ImageData GetImageData(byte[] data)
	{
		ImageData result;
		
		try
		{
			result=new ImageData();
			Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			
			result.width	=bmp.getWidth();
			result.height	=bmp.getHeight();
			result.pixels	=new int[bmp.getWidth()*bmp.getHeight()];
			// Rows are packed with a stride equal to the width, so pixel (x, y) is at y*width + x.
			bmp.getPixels(result.pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		}
		catch(Exception e){result=null;}
		
		return result;
	}
	
	/**
	 * path is relative to the app's private files directory; any exception is logged and reported
	 * as false.
	 */
	public static boolean SaveFile(String path, byte[] data)
	{
		boolean result=false;
		
		try
		{
			FileOutputStream out=new FileOutputStream(activity.getFilesDir()+"/"+path);
			try
			{
				out.write(data);
			}
			finally
			{
				out.close();
			}
			
			result=true;
		}
		catch(Exception e)
		{
			Log.d("FEngine", e.getMessage());
			result=false;
		}
		
		return result;
	}
	
	/**
	 * folder and path are joined with no separator, so one of them must supply the slash: "save/"
	 * and "a.dat" write files/save/a.dat.
	 */
	public static boolean SaveFile(String folder, String path, byte[] data)
	{
		String dir=activity.getFilesDir()+"/"+folder;
		File newFolder=new File(dir);
		
		if(!newFolder.exists())
			newFolder.mkdirs();
		
		return SaveFile(folder+path, data);
	}
	
	/**
	 * Returns 0 both for a missing file and for an empty one, since errors are swallowed.
	 */
	public static long GetFileSizeWithSaved(String path)
	{
		long result=0;
		
		try
		{
			String absPath=activity.getFilesDir()+"/"+path;
			FileInputStream in=new FileInputStream(absPath);
			int length=in.available();
			in.close();
			result=length;
		}
		catch(Exception e)
		{
		}
		
		return result;
	}
	
	public static byte[] ReadFileWithSaved(String path)
	{
		byte[] result=null;
		
		try
		{
			String absPath=activity.getFilesDir()+"/"+path;
			FileInputStream in=new FileInputStream(absPath);
			// The buffer is sized from available(); any failure logs and returns null.
			result=new byte[in.available()];
			in.read(result);
			in.close();
		}
		catch(Exception e)
		{
			Log.d("FEngine", e.getMessage());
			result=null;
		}
		
		return result;
	}
	
	/**
	 * Reads an asset from the package through the context FGLView supplies; a missing asset and a
	 * zero-length asset both yield null.
	 */
	public static byte[] ReadFile(String path)
	{
		byte[] result=null;
       
		try
		{
			AssetManager am=FGLView.GetContext().getResources().getAssets();
			InputStream is=am.open(path, AssetManager.ACCESS_BUFFER);
 
        if(is.available()==0)
        {
            result=null;
        }
        else
        {
            result=new byte[is.available()];
            is.read(result);
        }
        is.close();
        }
        catch(Exception e){
        	result=null;
        }
		
		return result;
	}
	
	/**
	 * Returns the size of an asset, or 0 if it cannot be opened.
	 */
	public static long GetFileSize(String path)
	{
		long result=0;
		
		try
		{
			InputStream is=FGLView.GetContext().getResources().getAssets().open(path, AssetManager.ACCESS_BUFFER);
			result=is.available();
			is.close();
		}
		catch(Exception e){}
		
		return result;
	}
	
	public static long GetCurrentTime()
	{
		return System.currentTimeMillis();
	}
	
	/**
	 * Blocks the calling thread and passes any interruption on to the caller.
	 */
	public static void ThreadSleep(int time) throws InterruptedException
	{
		Thread.sleep(time);
	}
}

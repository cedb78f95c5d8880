/*
 * Hosts the engine's view and the banner ad, forwards the activity lifecycle to the view, and runs
 * in-app billing through IabHelper. Code on other threads reaches it through mHandler, which
 * dispatches each MESSAGE_ constant to the matching method. Purchase records each requested ID in
 * gProductIDs. The purchase, consume and restore listeners decide whether a SKU must be consumed
 * first (native product type 0) and end in FinishPurchase or FNative.Restored, with
 * FNative.FinishRequest reporting the outcome.
 */
package com.brimevex.vsmode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.android.util.IabHelper;
import com.android.util.IabResult;
import com.android.util.Inventory;
import com.android.util.Purchase;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity 
{	
	public	static	final	int	MESSAGE_SETUP_PURCHASE	= 0;
	public	static	final	int	MESSAGE_PURCHASE		= 3;
	public	static	final	int	MESSAGE_RESTORE			= 4;
	public	static	final	int MESSAGE_SCREEN_ON_OFF	= 1;
	public	static	final	int	MESSAGE_OPEN_URL		= 2;
	public	static	final	int	MESSAGE_ADMOB_CONTROL	= 7;
	
	BannerAdMob admob;
	
	/**
	 * Pending product IDs in request order; the last entry is taken as the current purchase when
	 * the store reports the item is already owned.
	 */
	private static List<String> gProductIDs	=new ArrayList<String>();
	IabHelper					mHelper		=null;
	FGLView						mView		=null;
	
	/**
	 * Created with no looper argument, so it is bound to the thread that creates the activity, and
	 * every case below runs there.
	 */
	public final Handler mHandler= new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch(msg.what)
			{
			case MESSAGE_SETUP_PURCHASE:
				SetupPurchase((String)msg.obj);
				break;
			case MESSAGE_PURCHASE:
			{
				List<String> objList=(List<String>) msg.obj;
				Purchase(objList.get(0), objList.get(1));
				break;
			}
			case MESSAGE_RESTORE:
				Restore();
				break;
			case MESSAGE_SCREEN_ON_OFF:
				if(msg.arg1==0)
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				else
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			case MESSAGE_OPEN_URL:
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String)msg.obj));
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, getApplication().getPackageName());
				startActivity(intent);
				break;
			}
			case MESSAGE_ADMOB_CONTROL:
				BannerAdMob.ChangeState(msg.arg1);				
				break;
			}
		}
	};

	/**
	 * Type 0 purchases are consumed, which later reports through FinishPurchase; all other
	 * purchases are handed back to native as restored. FinishRequest is sent once with the query's
	 * result.
	 */
	IabHelper.QueryInventoryFinishedListener mRestoreListener = new IabHelper.QueryInventoryFinishedListener()
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			if(result.isSuccess())
			{
				for(Purchase purchase:inventory.getAllPurchases())
				{
					if(FNative.GetProductType(purchase.getSku())==0)
						consumeInventory(purchase);
					else
						FNative.Restored(purchase.getSku());
				}				
			}
			FNative.FinishRequest(result.isSuccess());
		}
	};
	
	IabHelper.OnIabPurchaseFinishedListener mRequestPurchase=new IabHelper.OnIabPurchaseFinishedListener()
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			mHelper.flagEndAsync();
			
			switch(result.getResponse())
			{
			case 0:	// OK
				if(FNative.GetProductType(purchase.getSku())==0)
					consumeInventory(purchase);
				else
					FinishPurchase(purchase.getSku(), true);
				break;
			case 7:	// item already owned
				// Uses the most recently requested ID rather than purchase, which may be null
				// here; a type 0 item is looked up and consumed, and any other item is reported as
				// bought.
				if(gProductIDs.size()>0)
				{
					String ID=gProductIDs.get(gProductIDs.size()-1);
					if(FNative.GetProductType(ID)==0)
					{
						Log.e("FEngine", "duplicate billing : "+ID);
						consumeProduct(ID);
					}
					else
					{
						FinishPurchase(ID, true);
					}
				}
				else
				{
					String id=null;
					
					if(purchase!=null)
						id=purchase.getSku();
					
					FinishPurchase(id, false);
				}
				break;
			default:
			{
				String id=null;
				
				if(purchase!=null)
					id=purchase.getSku();
				
				FinishPurchase(id, false);
				break;
			}
			}
		}
	};
	
	IabHelper.OnConsumeFinishedListener mRequestConsume=new IabHelper.OnConsumeFinishedListener()
	{
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			FinishPurchase(purchase.getSku(), result.isSuccess());
		}
	};
	
	/**
	 * Consumes the owned purchase whose SKU matches the last requested ID; if the query fails, it
	 * only logs.
	 */
	IabHelper.QueryInventoryFinishedListener mConsumeListener=new IabHelper.QueryInventoryFinishedListener()
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			if(result.isSuccess())
			{
				for(Purchase purchase : inventory.getAllPurchases())
				{
					if(gProductIDs.size()>0&&purchase.getSku().equals(gProductIDs.get(gProductIDs.size()-1)))
					{
						consumeInventory(purchase);
						break;
					}
				}
			}				
			else
			{
				Log.e("FEngine", "failed mConsumeListener");				
			}
		}
	};
	
	public void Purchase(String productID, String payload)
	{
		gProductIDs.add(new String(productID));
		// 10001 is the request code that onActivityResult later hands back to the helper.
		mHelper.launchPurchaseFlow(this, productID, 10001, mRequestPurchase, payload);
	}
	
	public void Restore()
	{
		mHelper.flagEndAsync();
		mHelper.queryInventoryAsync(mRestoreListener);
	}

	/**
	 * List.remove drops only the first matching entry, so a repeated ID stays pending once for
	 * each extra request. A null ID skips the per-product native callback but still ends the
	 * request.
	 */
	public void FinishPurchase(String productID, boolean isSuccess)
	{
		if(productID!=null)
		{
			gProductIDs.remove(productID);
			
			if(isSuccess)
				FNative.Purchased(productID);
			else
				FNative.Failed(productID);
		}
		
		FNative.FinishRequest(isSuccess);
	}
	
	/**
	 * productID is not read; the match comes from the last entry of gProductIDs.
	 */
	public void consumeProduct(String productID)
	{
		mHelper.flagEndAsync();
		mHelper.queryInventoryAsync(mConsumeListener);
	}
	
	public void consumeInventory(Purchase purchase)
	{
		mHelper.flagEndAsync();
		mHelper.consumeAsync(purchase, mRequestConsume);
	}
	
	public void RemoveHelper()
	{
		if(mHelper!=null)
		{
			mHelper.dispose();
			mHelper=null;
		}
	}
	
	/**
	 * Disposes any earlier helper first so that repeated setup leaves one live helper; native
	 * learns whether billing is available only when setup finishes.
	 */
	public void SetupPurchase(String publickey)
	{
		RemoveHelper();
		mHelper = new IabHelper(this, publickey);
		mHelper.enableDebugLogging(true, "FEngine");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			public void onIabSetupFinished(IabResult result)
			{
				FNative.SetEnablePurchase(result.isSuccess());
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Set first so that JavaManager's static helpers have an activity.
		JavaManager.activity=this;
		Log.e("FEngine", "activity create");
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mView = new FGLView(getApplication());
		setContentView(mView);
		
		// Created after setContentView so that addContentView layers the banner over the engine
		// view.
		admob = new BannerAdMob(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(mHelper!=null)
			mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode==KeyEvent.KEYCODE_BACK)
		{
			// The view is paused while the dialog is up; NO resumes it, and YES tears everything
			// down.
			mView.willPause();
			
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage("Exit Application ?");
		    builder.setCancelable(false);
		    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() 
		    {
	            @Override
	            public void onClick(DialogInterface dialog, int which) 
	            {
	            	mView.onDestroy();
	            	RemoveHelper();
	            	
	            	MainActivity.this.finish();
	            	android.os.Process.killProcess(android.os.Process.myPid());
	            }
		    });
		    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() 
		    {
	             @Override
	             public void onClick(DialogInterface dialog, int which) 
	             {
	            	 mView.onResume();
	             }
		    });
		    builder.show();
				
			return true;
		}
		else if(keyCode==KeyEvent.KEYCODE_MENU)
			return true;
		else
			return super.onKeyDown(keyCode,event);
	}
	
	@Override
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		
		Display display=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	DisplayMetrics displaymetrics=new DisplayMetrics();
    	display.getMetrics(displaymetrics);
    	
    	// Passes the new pixel size and orientation code to native.
    	FNative.ChangeSurface(displaymetrics.widthPixels, displaymetrics.heightPixels, LandscapeMode.GetLandscape());
	}
	
	@Override
	protected void onPause()
	{
		// Lifecycle pairs forwarded to the view: onStart to willResume, onResume to onResume,
		// onPause to willPause, and onStop to onPause.
		super.onPause();
		mView.willPause();
	}
    
	@Override
    protected void onResume()
    {
            super.onResume();
            mView.onResume();
    }
    
	@Override
    protected void onDestroy()
    {
    	super.onDestroy();
        mView.onDestroy();
    	RemoveHelper();
    }
    
    @Override
    protected void onStart()
    {
            super.onStart();
            mView.willResume();
    }
    
    @Override
    protected void onStop()
    {
            super.onStop();
            mView.onPause();
    }
}

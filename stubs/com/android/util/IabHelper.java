/*
 * Stand-in for the billing helper com.android.util, which talks to an app store's
 * billing service that is not rebuilt. It always answers unpaid: setup succeeds,
 * every purchase fails with no purchase, and the user owns nothing.
 */
package com.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper
{
	public static final int RESPONSE_OK				=0;
	public static final int RESPONSE_USER_CANCELED	=1;
	
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}
	
	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}
	
	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}
	
	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
	
	public IabHelper(Context context, String publicKey)
	{
	}
	
	public void enableDebugLogging(boolean enable, String tag)
	{
	}
	
	public void startSetup(OnIabSetupFinishedListener listener)
	{
		listener.onIabSetupFinished(new IabResult(RESPONSE_OK));
	}
	
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload)
	{
		listener.onIabPurchaseFinished(new IabResult(RESPONSE_USER_CANCELED), null);
	}
	
	public void queryInventoryAsync(QueryInventoryFinishedListener listener)
	{
		listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK), new Inventory());
	}
	
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
	{
		listener.onConsumeFinished(purchase, new IabResult(RESPONSE_OK));
	}
	
	public void flagEndAsync()
	{
	}
	
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}
	
	public void dispose()
	{
	}
}

/*
 * Tests the billing path between JavaManager, the activity's helper and the engine by swapping in
 * PaidHelper. That helper answers at once with a chosen response and owned purchases, and records
 * consume, activity-result and dispose calls. Each test drives JavaManager, runs the posted work
 * with idle, then compares the engine calls ShadowFNative recorded. Products default to type 0,
 * consumable, and pay marks sword as type 1.
 */
package com.brimevex.vsmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.util.IabHelper;
import com.android.util.IabResult;
import com.android.util.Inventory;
import com.android.util.Purchase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingTest extends AppTest
{
	/** A store that answers paid: each purchase with the given response, and owning the given purchases. */
	static class PaidHelper extends IabHelper
	{
		final int				response;
		final Purchase[]		owned;
		final List<String>		done	=new ArrayList<String>();
		
		PaidHelper(Activity activity, int response, Purchase... owned)
		{
			super(activity, "key");
			this.response	=response;
			this.owned		=owned;
		}
		
		@Override
		public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload)
		{
			// Only response 0 brings a Purchase of the asked SKU; any other response passes null.
			listener.onIabPurchaseFinished(new IabResult(response), response==0 ? new Purchase(sku) : null);
		}
		
		@Override
		public void queryInventoryAsync(QueryInventoryFinishedListener listener)
		{
			listener.onQueryInventoryFinished(new IabResult(0), new Inventory(owned));
		}
		
		@Override
		public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
		{
			done.add("consume "+purchase.getSku());
			// The call is recorded first, then the stub's consumeAsync reports success to the
			// listener at once.
			super.consumeAsync(purchase, listener);
		}
		
		@Override
		public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
		{
			done.add("result "+requestCode);
			return true;
		}
		
		@Override
		public void dispose()
		{
			done.add("dispose");
		}
	}
	
	private PaidHelper pay(int response, Purchase... owned)
	{
		PaidHelper helper=new PaidHelper(activity, response, owned);
		activity.mHelper=helper;
		// Type 1 marks sword as non-consumable; gem and any other product absent from the map fall
		// back to the shadow's 0, consumable.
		ShadowFNative.productTypes.put("sword", 1);
		return helper;
	}
	
	private static void purchase(String product)
	{
		// Cleared first so the assertions see only this purchase's engine calls.
		ShadowFNative.calls.clear();
		JavaManager.Purchase(product, "payload");
		idle();
	}
	
	@Test
	public void setupEnablesPurchaseAndDisposesTheOldHelper()
	{
		PaidHelper old=pay(0);
		JavaManager.SetupPurchase("public key");
		idle();
		
		assertEquals(Arrays.asList("dispose"), old.done);
		assertNotSame(old, activity.mHelper);
		// Setup disposes the installed helper, replaces it, and tells the engine that purchasing
		// is enabled.
		assertEquals(Arrays.asList("SetEnablePurchase(true)"), ShadowFNative.calls);
	}
	
	@Test
	public void unpaidPurchaseFails()
	{
		setupPurchase();
		purchase("gem");
		// The stub helper cancels every purchase, so the engine only hears that the request
		// failed, with no Purchased or Failed call.
		assertEquals(Arrays.asList("FinishRequest(false)"), ShadowFNative.calls);
	}
	
	/** Buys the consumable gem and the non-consumable sword: both are purchased, only gem is consumed. */
	private static void buyGemAndSword(PaidHelper helper)
	{
		purchase("gem");
		assertEquals(Arrays.asList("GetProductType(gem)", "Purchased(gem)", "FinishRequest(true)"), ShadowFNative.calls);
		purchase("sword");
		assertEquals(Arrays.asList("GetProductType(sword)", "Purchased(sword)", "FinishRequest(true)"), ShadowFNative.calls);
		assertEquals(Arrays.asList("consume gem"), helper.done);
	}
	
	@Test
	public void paidPurchaseConsumesOnlyConsumables()
	{
		buyGemAndSword(pay(0));
	}
	
	@Test
	public void alreadyOwnedConsumableIsLookedUpAndConsumed()
	{
		// Response 7 comes with no Purchase, yet the expected engine calls match a paid purchase,
		// and gem is consumed from the owned purchases the helper reports; coin is owned but never
		// asked for, so it must not be consumed.
		buyGemAndSword(pay(7, new Purchase("coin"), new Purchase("gem")));
	}
	
	@Test
	public void restoreRestoresOwnedProducts()
	{
		setupPurchase();
		JavaManager.Restore();
		idle();
		// The stub helper owns nothing, so restoring only finishes the request.
		assertEquals(Arrays.asList("FinishRequest(true)"), ShadowFNative.calls);
		
		PaidHelper helper=pay(0, new Purchase("gem"), new Purchase("sword"));
		ShadowFNative.calls.clear();
		JavaManager.Restore();
		idle();
		// Each owned product gets its own FinishRequest: consumable gem is reported as Purchased
		// and consumed, non-consumable sword as Restored.
		assertEquals(Arrays.asList("GetProductType(gem)", "Purchased(gem)", "FinishRequest(true)",
				"GetProductType(sword)", "Restored(sword)", "FinishRequest(true)"), ShadowFNative.calls);
		assertEquals(Arrays.asList("consume gem"), helper.done);
	}
	
	@Test
	public void activityResultGoesToTheHelper()
	{
		PaidHelper helper=pay(0);
		// The activity result must be passed on to mHelper.handleActivityResult with its request
		// code unchanged.
		activity.onActivityResult(10001, Activity.RESULT_OK, new Intent());
		assertTrue(helper.done.contains("result 10001"));
	}
}

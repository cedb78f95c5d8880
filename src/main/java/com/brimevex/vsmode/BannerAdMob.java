/*
 * Shows and hides a single banner ad laid over the activity's content. The constructor builds the
 * view and keeps it in a static field, so the static ChangeState can reach it. SetState posts the
 * requested state to the activity's handler, which then calls ChangeState on the thread that
 * created that handler. Once the full-screen ad is dismissed, the view is hidden and dropped, and
 * ChangeState does nothing after that.
 */
package com.brimevex.vsmode;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class BannerAdMob implements AdListener{
	private static AdView		adView;
	private static AdRequest	request=null;
	
	public BannerAdMob(MainActivity parent){
		adView = new AdView(parent, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		// Added with addContentView so it sits on top of the view already set by setContentView,
		// at full width and its own wrapped height.
		parent.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		adView.setAdListener(this);
	}
	
	public static void ChangeState(int state)
	{
		if(adView!=null)
		{
			// 0 hides the banner; 1 builds a fresh request, loads it and shows the view; any other
			// value is ignored.
			switch(state)
			{
			case 0:
				adView.setVisibility(View.INVISIBLE);
				break;
			case 1:
				request = new AdRequest();
				adView.loadAd(request);
				adView.setVisibility(View.VISIBLE);
				break;	
			}
		}
	}
	
	public static void SetState(int state)
	{
		// Posted rather than applied directly so the view is only touched on the handler's thread.
		Message message = new Message();
		message.what=MainActivity.MESSAGE_ADMOB_CONTROL;
		message.arg1=state;
		JavaManager.activity.mHandler.sendMessage(message);
	}

	public void onReceiveAd(Ad ad) {
	    Log.d("MY_LOG", "Did Receive Ad");
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	    Log.d("MY_LOG", "failed to receive ad (" + errorCode + ")");
	}
	
	public void onPresentScreen(Ad ad) {
	    Log.d("MY_LOG", "onPresentScreen");
	}
	
	public void onDismissScreen(Ad ad) {
	    Log.d("MY_LOG", "onDismissScreen");
	    
	    adView.setVisibility(View.INVISIBLE);
	    adView = null;
	    request = null;
	}
	
	public void onLeaveApplication(Ad ad) {
	    Log.d("MY_LOG", "onLeaveApplication");
	}
}

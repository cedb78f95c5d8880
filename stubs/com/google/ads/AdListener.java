/* Stand-in for the ad SDK com.google.ads: the callbacks of an ad view. */
package com.google.ads;

public interface AdListener
{
	void onReceiveAd(Ad ad);
	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);
	void onPresentScreen(Ad ad);
	void onDismissScreen(Ad ad);
	void onLeaveApplication(Ad ad);
}

/*
 * Stand-in for the ad SDK com.google.ads, an outside ad service that is not rebuilt:
 * a plain solid banner of its AdSize that "receives" each ad it is asked to load.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad
{
	private final AdSize	size;
	private AdListener		listener;
	
	public AdView(Activity activity, AdSize size, String adUnitId)
	{
		super(activity);
		this.size=size;
		setBackgroundColor(Color.rgb(255, 160, 0));
	}
	
	public void setAdListener(AdListener listener)
	{
		this.listener=listener;
	}
	
	public void loadAd(AdRequest request)
	{
		if(listener!=null)
			listener.onReceiveAd(this);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density=getResources().getDisplayMetrics().density;
		setMeasuredDimension((int)(size.width*density), (int)(size.height*density));
	}
}

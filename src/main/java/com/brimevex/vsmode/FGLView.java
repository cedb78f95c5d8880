/*
 * Hosts the OpenGL surface. Construction starts the native engine at the display's pixel size and
 * current landscape mode, then attaches an FGLRenderer, and lifecycle calls and touches are
 * relayed to that renderer. The last constructed view's Context is kept statically for GetContext.
 */
package com.brimevex.vsmode;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

class FGLView extends GLSurfaceView
{
	private static Context	context		=null;
	FGLRenderer				mRenderer	=null;
	
	public FGLView(Context context)
	{
		super(context);
		FGLView.context=context;
		
		DisplayMetrics displaymetrics=new DisplayMetrics();
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
		
		// Init comes before setRenderer starts the GL thread, so the engine has the screen size
		// before any surface callback runs.
		FNative.Init(displaymetrics.widthPixels, displaymetrics.heightPixels, LandscapeMode.GetLandscape());
		
		mRenderer=new FGLRenderer();
		setRenderer(mRenderer);
	}
	
	public static Context GetContext()
	{
		return context;
	}
	
	public void willPause()
	{
		mRenderer.willPause();
	}
	
	public void willResume()
	{
		mRenderer.willResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		mRenderer.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		mRenderer.onResume();
	}
	
	public void onDestroy()
	{
		mRenderer.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action=event.getActionMasked();
		int index=event.getActionIndex();
		
		// Extra fingers are reported like the first and told apart by index: a second finger
		// landing becomes ACTION_DOWN with index 1. Move and cancel carry every pointer, so each
		// pointer is sent with its own position.
		switch(action)
		{
		case MotionEvent.ACTION_POINTER_DOWN:
			action=MotionEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			action=MotionEvent.ACTION_UP;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			for(int i=0; i<event.getPointerCount(); i++)
				mRenderer.onTouchEvent(action, event.getX(i), event.getY(i), i);
			return true;
		}
		
		mRenderer.onTouchEvent(action, event.getX(index), event.getY(index), index);
		return true;
	}
}

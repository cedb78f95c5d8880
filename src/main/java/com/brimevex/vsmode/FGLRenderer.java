/*
 * Forwards GL frame callbacks, lifecycle steps and touch events from the Java side to the native
 * engine. onSurfaceCreated runs the native create-and-resume sequence only once, guarded by
 * onDraw. onDrawFrame calls the native update on every frame until onDestroy clears isStart.
 */
package com.brimevex.vsmode;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

class FGLRenderer implements GLSurfaceView.Renderer
{
	/**
	 * Set after the first surface creation so that later surface recreations do not run native
	 * startup again.
	 */
	public boolean onDraw	=false;
	public boolean isStart	=true;
	
	public FGLRenderer()
	{				
		
	}
	
	/**
	 * Presents the frame by swapping buffers on the EGL display and draw surface that are current
	 * on the calling thread; with no current display or surface it only logs.
	 */
	public void RenderColorBuffer()
	{
		EGL10 curEgl = (EGL10)EGLContext.getEGL();
		EGLDisplay curDisplay = curEgl.eglGetCurrentDisplay();
		if (curDisplay == EGL10.EGL_NO_DISPLAY)
		{
			Log.e("FEngine", "No default display");
		}
		else
		{
			EGLSurface curSurface = curEgl.eglGetCurrentSurface(EGL10.EGL_DRAW);
			if (curSurface == EGL10.EGL_NO_SURFACE)
			{
				Log.e("FEngine", "No current surface");
			}
			else
			{
				curEgl.eglSwapBuffers(curDisplay, curSurface);
			}
		}
	}

	public void onDrawFrame(GL10 gl)
	{
		if(isStart)
		{
			FNative.Update();
		}
	}
	
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		if(!onDraw)
		{
			// Order matters: create, then WillResume, then OnResume, mirroring a start followed by
			// a resume.
			FNative.OnCreate();
			FNative.WillResume();
			FNative.OnResume();
			onDraw = true;
		}
	}
	
	public void onCreate()
	{
		FNative.OnCreate();	
	}
	
	public void onDestroy()
	{
		isStart=false;
		FNative.OnDestroy();
	}
	
	public void willPause()
	{
		FNative.WillPause();
	}
	public void willResume()
	{
		FNative.WillResume();
	}
	public void onPause()
	{
		FNative.OnPause();
	}
	public void onResume()
	{
		FNative.OnResume();
	}
	
	public void onTouchEvent(int action, float x, float y, int index)
	{
		// Only these four actions reach native code; other actions, such as pointer down or up,
		// are dropped.
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			FNative.TouchBegan(x, y, index);
			break;
		case MotionEvent.ACTION_UP:
			FNative.TouchEnded(x, y, index);
			break;
		case MotionEvent.ACTION_MOVE:
			FNative.TouchMoved(x, y, index);
			break;
		case MotionEvent.ACTION_CANCEL:
			FNative.TouchCanceled(x, y, index);
			break;
		}
	}
}

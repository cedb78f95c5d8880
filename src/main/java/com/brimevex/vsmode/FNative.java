/*
 * Declares the engine's native entry points: lifecycle, per-frame update and surface changes,
 * touch, and in-app purchase results. The static block loads the native library the first time the
 * class is used, before any of these calls can run.
 */
package com.brimevex.vsmode;

class FNative 
{
	static { System.loadLibrary("FEngineNDK");}
	
	static native void OnCreate();
	static native void OnDestroy();
	static native void OnPause();
	static native void OnResume();
	
	static native void WillPause();
	static native void WillResume();
	
	static native void Init(int width, int height, int landscape);
	static native void Update();
	static native void ChangeSurface(int width, int height, int landscape);
	static native void TouchBegan(float x, float y, int index);
	static native void TouchEnded(float x, float y, int index);
	static native void TouchMoved(float x, float y, int index);
	static native void TouchCanceled(float x, float y, int index);
	
	static native void SetEnablePurchase(boolean enable);
	static native void Purchased(String ID);
	static native void Failed(String ID);
	static native void Restored(String ID);
	static native void FinishRequest(boolean success);
	/**
	 * MainActivity consumes purchases whose SKU maps to type 0 here; it restores or finishes other
	 * SKUs directly.
	 */
	static native int  GetProductType(String ID);
}

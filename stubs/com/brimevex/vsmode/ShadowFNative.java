/*
 * Stand-in for the native engine libFEngineNDK, which is not part of this project.
 * A Robolectric shadow of FNative: no native library loads, and each native call
 * is recorded, in order, as "Name(arg, ...)" and logged. GetProductType answers
 * from productTypes, 0 (consumable) where a product is absent.
 */
package com.brimevex.vsmode;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric sends each FNative call that has a same-named method here to that method. The call
 * log and product types sit in static fields that every test in the process shares, so reset must
 * run before each test, as AppTest.start does, or earlier tests' calls and types leak in.
 */
@Implements(FNative.class)
public class ShadowFNative
{
	public static final List<String>			calls			=new ArrayList<String>();
	public static final Map<String, Integer>	productTypes	=new HashMap<String, Integer>();
	
	public static void reset()
	{
		calls.clear();
		productTypes.clear();
	}
	
	private static void record(String name, Object... args)
	{
		StringBuilder call=new StringBuilder(name).append('(');
		for(int i=0; i<args.length; i++)
			call.append(i>0 ? ", " : "").append(args[i]);
		calls.add(call.append(')').toString());
		Log.d("FEngineNDK", call.toString());
	}
	
	@Implementation protected static void __staticInitializer__(){}
	
	@Implementation protected static void OnCreate(){record("OnCreate");}
	@Implementation protected static void OnDestroy(){record("OnDestroy");}
	@Implementation protected static void OnPause(){record("OnPause");}
	@Implementation protected static void OnResume(){record("OnResume");}
	@Implementation protected static void WillPause(){record("WillPause");}
	@Implementation protected static void WillResume(){record("WillResume");}
	
	@Implementation protected static void Init(int width, int height, int landscape){record("Init", width, height, landscape);}
	@Implementation protected static void Update(){record("Update");}
	@Implementation protected static void ChangeSurface(int width, int height, int landscape){record("ChangeSurface", width, height, landscape);}
	@Implementation protected static void TouchBegan(float x, float y, int index){record("TouchBegan", x, y, index);}
	@Implementation protected static void TouchEnded(float x, float y, int index){record("TouchEnded", x, y, index);}
	@Implementation protected static void TouchMoved(float x, float y, int index){record("TouchMoved", x, y, index);}
	@Implementation protected static void TouchCanceled(float x, float y, int index){record("TouchCanceled", x, y, index);}
	
	@Implementation protected static void SetEnablePurchase(boolean enable){record("SetEnablePurchase", enable);}
	@Implementation protected static void Purchased(String ID){record("Purchased", ID);}
	@Implementation protected static void Failed(String ID){record("Failed", ID);}
	@Implementation protected static void Restored(String ID){record("Restored", ID);}
	@Implementation protected static void FinishRequest(boolean success){record("FinishRequest", success);}
	
	@Implementation protected static int GetProductType(String ID)
	{
		record("GetProductType", ID);
		return productTypes.containsKey(ID) ? productTypes.get(ID) : 0;
	}
}

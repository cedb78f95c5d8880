/*
 * Feeds synthetic multi-touch events through MainActivity's view and checks that the engine gets
 * one touch call per finger, in order, with that finger's pointer index.
 */
package com.brimevex.vsmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

import java.util.Arrays;

public class FGLViewTest extends AppTest
{
	/** An event with one pointer for each (x, y) pair given. */
	private boolean touch(int action, float... xy)
	{
		MotionEvent.PointerCoords[] coords=new MotionEvent.PointerCoords[xy.length/2];
		int[] ids=new int[coords.length];
		for(int i=0; i<coords.length; i++)
		{
			coords[i]=new MotionEvent.PointerCoords();
			coords[i].x=xy[2*i];
			coords[i].y=xy[2*i+1];
			ids[i]=i;
		}
		// Pointer ids are 0 to n-1, so each pointer's id equals its index.
		MotionEvent event=MotionEvent.obtain(0, 0, action, coords.length, ids, coords, 0, 1, 1, 0, 0, 0, 0);
		return activity.mView.dispatchTouchEvent(event);
	}
	
	@Test
	public void fingersReachTheEngineWithTheirIndex()
	{
		// Pointer index 1 shifted into the action's index bits, so ACTION_POINTER_DOWN|second
		// means the second finger went down or up.
		int second=1<<MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		
		assertTrue(touch(MotionEvent.ACTION_DOWN, 10, 20));
		touch(MotionEvent.ACTION_POINTER_DOWN|second, 10, 20, 30, 40);
		touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41);
		touch(MotionEvent.ACTION_POINTER_UP|second, 11, 21, 31, 41);
		touch(MotionEvent.ACTION_UP, 12, 22);
		touch(MotionEvent.ACTION_DOWN, 5, 6);
		touch(MotionEvent.ACTION_CANCEL, 7, 8);
		
		// MOVE yields one call per pointer, and the second finger's lift reports its own position
		// (31, 41) with index 1.
		assertEquals(Arrays.asList("TouchBegan(10.0, 20.0, 0)", "TouchBegan(30.0, 40.0, 1)",
				"TouchMoved(11.0, 21.0, 0)", "TouchMoved(31.0, 41.0, 1)", "TouchEnded(31.0, 41.0, 1)",
				"TouchEnded(12.0, 22.0, 0)", "TouchBegan(5.0, 6.0, 0)", "TouchCanceled(7.0, 8.0, 0)"), ShadowFNative.calls);
	}
}

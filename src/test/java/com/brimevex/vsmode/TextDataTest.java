/*
 * Draws a letter through TextData into a 64×48 pixel buffer and checks by color that the fill
 * always appears, and the stroke color only when the stroke width is above zero.
 */
package com.brimevex.vsmode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class TextDataTest extends AppTest
{
	private static final int FILL	=0xFFFF0000;	// opaque red, as the top byte is alpha
	private static final int STROKE	=0xFF0000FF;	// opaque blue
	
	private static int[] render(float strokeWidth)
	{
		int[] buffer=new int[64*48];
		TextData text=new TextData(2);
		text.SetData(1, 40, strokeWidth, FILL, STROKE);
		text.CreateBitmap(buffer, 64, 48);
		// The text lands in the buffer handed to CreateBitmap, so that array holds the drawn
		// pixels after RenderText.
		text.RenderText("W", 1, 8, 40);
		return buffer;
	}
	
	private static boolean has(int[] pixels, int color)
	{
		return Arrays.stream(pixels).anyMatch(pixel -> pixel==color);
	}
	
	@Test
	public void textIsDrawnWithItsStrokeIntoTheBuffer()
	{
		int[] stroked=render(6);
		assertTrue(has(stroked, FILL));
		assertTrue(has(stroked, STROKE));
		
		int[] plain=render(0);
		assertTrue(has(plain, FILL));
		assertFalse(has(plain, STROKE));
	}
}

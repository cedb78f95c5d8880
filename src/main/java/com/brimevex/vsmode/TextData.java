/*
 * Draws text into a caller-supplied ARGB pixel buffer using per-slot font settings. The
 * constructor or Create sizes the slots, and SetData fills one of them. CreateBitmap must run
 * before RenderText, which draws onto a mutable copy of the buffer and then writes the whole
 * bitmap back into that same array.
 */
package com.brimevex.vsmode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

class TextData
{
	TextRenderData[]	data;
	
	Bitmap		bitmap;
	Canvas		canvas;
	int[]		pixels;
	
	int			mWidth;
	int			mHeight;
	
	public TextData(int totalFont){Create(totalFont);}
	
	public void Create(int totalFont)
	{
		data=new TextRenderData[totalFont];
		
		for(int i=0; i<totalFont; i++)
			data[i]=new TextRenderData();
	}
	
	public void SetData(int index, int size, float strokeWidth, int rgba, int srgba)
	{
		data[index].size		=size;
		data[index].strokeWidth	=strokeWidth;
		
		data[index].rgba	=rgba;
		data[index].srgba	=srgba;
	}
	
	public void CreateBitmap(int[] buffer, int width, int height)
	{
		// createBitmap from an int array gives an immutable bitmap, so a mutable copy is made for
		// the Canvas.
		bitmap=Bitmap.createBitmap(buffer, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
		
		mWidth	=width;
		mHeight	=height;
		pixels	=buffer;
		
		canvas=new Canvas(bitmap);
	}
	
	public void RenderText(String str, int index, int x, int y)
	{
		Paint mPaint=new Paint();
		
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(data[index].size);
				
		// The outline is drawn first in srgba, then the fill in rgba is drawn over it, so the
		// stroke shows only around the glyph edges.
		if(data[index].strokeWidth>0)
		{
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mPaint.setStrokeWidth(data[index].strokeWidth);
			// The top byte becomes alpha, then red, green and blue: 0xFF00FF00 draws opaque green.
			mPaint.setARGB((data[index].srgba>>24)&0xff, (data[index].srgba>>16)&0xff, (data[index].srgba>>8)&0xff, data[index].srgba&0xff);
			canvas.drawText(str, x, y, mPaint);
		}
		
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(1);
		mPaint.setARGB((data[index].rgba>>24)&0xff, (data[index].rgba>>16)&0xff, (data[index].rgba>>8)&0xff, data[index].rgba&0xff);
		canvas.drawText(str, x, y, mPaint);
		
		bitmap.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
	}
}

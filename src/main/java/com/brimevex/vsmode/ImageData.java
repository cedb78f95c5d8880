/*
 * Decoded bitmap from JavaManager.GetImageData, with pixels in row-major ARGB ints, width times
 * height long.
 */
package com.brimevex.vsmode;

class ImageData
{
	public int		width;
	public int		height;
	public int[]	pixels;
}

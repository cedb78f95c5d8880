/*
 * Plain mutable holder grouping a text size, rgba, srgba and stroke width, with no logic of its
 * own.
 */
package com.brimevex.vsmode;

class TextRenderData {
    public int size;
    public int rgba;
    public int srgba;
    public float strokeWidth;
}

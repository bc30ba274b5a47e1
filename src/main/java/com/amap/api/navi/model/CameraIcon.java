/*
 * Decodes an encoded icon and an encoded mask, merges them into one ARGB_8888 bitmap, and caches
 * that bitmap's height and width. The constructor passes the decoded images to mergeBitmaps and
 * records the size only when a bitmap comes back. Any throw during decoding or merging is caught
 * and printed, which leaves mBitmap null and the size at 0.
 */
package com.amap.api.navi.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CameraIcon {
	private int index;
	private Bitmap mBitmap;
	private int mHeight;
	private int mWidth;
	
	public CameraIcon(int index, byte[] icon, byte[] mask){
		this.index = index;
		try {
			// A null icon or mask array throws on .length here; the catch below leaves mBitmap
			// null.
			Bitmap bitmapIcon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
			Bitmap maskIcon = BitmapFactory.decodeByteArray(mask, 0, mask.length);
			mBitmap = mergeBitmaps(maskIcon,bitmapIcon);
			if(mBitmap != null){
				mHeight = mBitmap.getHeight();
				mWidth = mBitmap.getWidth();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The left bitmap (the mask) sets the output size, so the right bitmap must be at least that
	 * large or getPixels throws. Example: a mask pixel of 0xffff00ff at position j takes the
	 * icon's pixel j, and every other pixel keeps the mask's value. Both inputs are recycled, so
	 * callers must not draw them afterwards.
	 */
	private Bitmap mergeBitmaps(Bitmap leftBitmap, Bitmap rightBitmap) {  
	    if (leftBitmap == null || rightBitmap == null) {  
	        return null;  
	    }  
	    int width = leftBitmap.getWidth();
        int height = leftBitmap.getHeight();
        
        int[] pixelsLeft = new int[width * height];
        int[] pixelsRight = new int[width * height];
        
        leftBitmap.getPixels(pixelsLeft, 0, width, 0, 0, width, height);
        rightBitmap.getPixels(pixelsRight, 0, width, 0, 0, width, height);
        
        int length = pixelsLeft.length;
        // magenta pixels of the left bitmap are replaced by the right bitmap's pixels
        for (int j = 0; j < length; ++j) {
        	if(pixelsLeft[j] == 0xffff00ff){
        		pixelsLeft[j] = pixelsRight[j];
        	} 
        }
		// Recycling is safe only at this point, after both pixel arrays have been copied out.
		leftBitmap.recycle();
		rightBitmap.recycle();
        // ARGB_8888 keeps the alpha channel, so transparent pixels stay transparent.
        return Bitmap.createBitmap(pixelsLeft, width, height, Bitmap.Config.ARGB_8888);
	} 
	
	public Bitmap getBitmap(){
		return mBitmap;
	}
}

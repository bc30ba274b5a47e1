/*
 * Mutable style holder for route arrows and lines: bitmaps for each colour slot, arrow bitmaps,
 * arrow colour and visibility, a Rect, line width and dash settings. Every bitmap starts null and
 * is filled through setters, while arrow colour, visibility and the dash settings are assigned
 * only in the constructor.
 */
package com.amap.api.navi.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

public class RouteArrowStyle {
    private Bitmap greenBitmap;
    private Bitmap yellowBitmap;
    private Bitmap redBitmap;
    private Bitmap blueBitmap;
    private Bitmap whiteBitmap;
    private Bitmap grayBitmap;
    private Bitmap blackBitmap;
    private Bitmap arrowBitmap;
    private Bitmap arrowBackBitmap;
    private int arrowColor;
    private boolean arrowVisible;
    /**
     * Returned and stored by reference, so editing the Rect obtained from getRect changes this
     * style.
     */
    private Rect rect;
    /**
     * Never set in the constructor, so it stays 0 until setLineWidth is called.
     */
    private float lineWidth;
    private boolean dashed;
    private int dashColor;

    public Rect getRect() {
        return this.rect;
    }

    public Bitmap getArrowBackBitmap() {
        return this.arrowBackBitmap;
    }

    public Bitmap getArrowBitmap() {
        return this.arrowBitmap;
    }

    public boolean isArrowVisible() {
        return this.arrowVisible;
    }

    public int getArrowColor() {
        return this.arrowColor;
    }

    public Bitmap getWhiteBitmap() {
        return this.whiteBitmap;
    }

    public Bitmap getGreenBitmap() {
        return this.greenBitmap;
    }

    public Bitmap getYellowBitmap() {
        return this.yellowBitmap;
    }

    public Bitmap getRedBitmap() {
        return this.redBitmap;
    }

    public Bitmap getBlueBitmap() {
        return this.blueBitmap;
    }

    public Bitmap getGrayBitmap() {
        return this.grayBitmap;
    }

    public Bitmap getBlackBitmap() {
        return this.blackBitmap;
    }

    public float getLineWidth() {
        return this.lineWidth;
    }

    /**
     * The explicit null assignments match Java's defaults; only the colours, visibility, rect and
     * dashing get real values.
     */
    public RouteArrowStyle() {
        this.greenBitmap = null;
        this.yellowBitmap = null;
        this.redBitmap = null;
        this.blueBitmap = null;
        this.whiteBitmap = null;
        this.grayBitmap = null;
        this.blackBitmap = null;
        this.arrowBitmap = null;
        this.arrowBackBitmap = null;
        // Color.parseColor turns "#ffffff" into opaque white, 0xFFFFFFFF.
        this.arrowColor = Color.parseColor("#ffffff");
        this.arrowVisible = true;
        // Left equals right and top equals bottom, so the default Rect has zero width and height.
        this.rect = new Rect(100, 100, 100, 100);
        // Dashing defaults to on, with the dash colour parsed on the next line.
        this.dashed = true;
        this.dashColor = Color.parseColor("#A4C2F7");
    }

    public boolean isDashed() {
        return this.dashed;
    }

    public int getDashColor() {
        return this.dashColor;
    }

    public void setArrowBackBitmap(Bitmap bitmap) {
        this.arrowBackBitmap = bitmap;
    }

    /**
     * No range check: zero or negative widths are stored as given.
     */
    public void setLineWidth(float f) {
        this.lineWidth = f;
    }

    public void setArrowBitmap(Bitmap bitmap) {
        this.arrowBitmap = bitmap;
    }

    public void setWhiteBitmap(Bitmap bitmap) {
        this.whiteBitmap = bitmap;
    }

    public void setGreenBitmap(Bitmap bitmap) {
        this.greenBitmap = bitmap;
    }

    public void setYellowBitmap(Bitmap bitmap) {
        this.yellowBitmap = bitmap;
    }

    public void setRedBitmap(Bitmap bitmap) {
        this.redBitmap = bitmap;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setBlueBitmap(Bitmap bitmap) {
        this.blueBitmap = bitmap;
    }

    public void setGrayBitmap(Bitmap bitmap) {
        this.grayBitmap = bitmap;
    }

    public void setBlackBitmap(Bitmap bitmap) {
        this.blackBitmap = bitmap;
    }
}

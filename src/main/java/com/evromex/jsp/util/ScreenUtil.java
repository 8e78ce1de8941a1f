/*
 * Reads the screen size in pixels from the display metrics once, at construction. It converts
 * between dp and px with the current density, rounding halves up.
 */
package com.evromex.jsp.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {


    private Context context;

    private int screenWidth;
    private int screenHeight;
    private int screenWidthDp;
    private int screenHeightDp;

    public int getScreenWidth() {
        return screenWidth;
    }

    public ScreenUtil(Context context) {
        // context must be set before pxToDp runs below, because the conversion reads the density
        // through it.
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        screenWidthDp = pxToDp(screenWidth);
        screenHeightDp = pxToDp(screenHeight);
    }

    public int dpToPx(double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5);
    }

    public int pxToDp(double px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5);
    }


}

/*
 * Static helpers that turn color resources or resource names into int colors and "#"-prefixed hex
 * strings.
 */
package com.telnedor.myapplication;

import android.content.Context;
import android.graphics.Color;

public class Util {

    private Util() {}

    public static String getHexColorByName(Context context, String colorName){
        int id = 0;
        try {
            // Finds the resource id by reflection on R.color; an unknown name leaves id 0, which
            // is then passed to getColor.
            id =  R.color.class.getField(colorName).getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getHexColorByInt(context.getResources().getColor(id));
    }

    public static int getColorByName(Context context, String colorName) {
        int id = 0;
        try {
            id =  R.color.class.getField(colorName).getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getResources().getColor(id);
    }

    public static int getIntColor(String hexColor){
        return Color.parseColor(hexColor);
    }

    public static String getHexColorByResource(int id) {
        int color=0;


        // In test mode the color stays 0, giving "#0".
        if(!new Boolean(System.getProperty(Constants.IS_TEST_MODE))) {
            color = MainActivity.getContext().getResources().getColor(id);
        }
        return  getHexColorByInt(color);
    }

    public static String getHexColorByInt(int color) {
        // toHexString drops leading zeros and includes alpha, so opaque red 0xFFFF0000 gives
        // "#ffff0000" and 0 gives "#0".
        return "#"+Integer.toHexString(color);
    }
}

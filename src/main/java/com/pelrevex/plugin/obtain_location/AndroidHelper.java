package com.pelrevex.plugin.obtain_location;

import android.content.Context;

public class AndroidHelper {

    /**
     * The application's icon resource id, as its manifest gives it.
     */
    public static int getAppIconId(Context context) {
        return context.getApplicationInfo().icon;
    }
}

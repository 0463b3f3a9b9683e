// Stand-in for the uni-app runtime's page instance, which it hands to each module: here it only
// carries the Context that the page runs in.
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {

    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

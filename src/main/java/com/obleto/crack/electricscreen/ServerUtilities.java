package com.obleto.crack.electricscreen;

import android.content.Context;
import android.net.Uri;

/**
 * Registers the push registration id with the app's server, whose URL is the server_url setting.
 */
final class ServerUtilities {

    /**
     * PostRequest always sends the body a=a, so the id goes into the URL. True only when the
     * server answered 200 with a body; another status gives "" and no answer null.
     */
    static boolean register(Context context, String regId) {
        String url = context.getString(R.string.server_url) + "?regId=" + Uri.encode(regId);
        String response = new PostRequest(url).sendPost();
        return response != null && !response.isEmpty();
    }
}

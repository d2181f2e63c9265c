package com.evvenia.videogamemanager.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue of the process. init may run many times (every APIHandler.init); only the
 * first creates the queue.
 */
public class ReqQueue {

    private static RequestQueue requestQueue;

    public static void init(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static void addToRequestQueue(Request<?> req) {
        requestQueue.add(req);
    }
}

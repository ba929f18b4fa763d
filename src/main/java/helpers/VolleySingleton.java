/*
 * Lazily creates the shared queue on the first getInstance call; synchronized keeps two threads
 * from building two queues. MyMainApplication.instance must already be set.
 */
package helpers;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.draneza.roadmap.apps_utils.MyMainApplication;

/**
 * The app's one Volley request queue, made on first use with the application context.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    public final RequestQueue requestQueue;

    private VolleySingleton() {
        requestQueue = Volley.newRequestQueue(MyMainApplication.instance);
    }

    public static synchronized VolleySingleton getInstance() {
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }
}

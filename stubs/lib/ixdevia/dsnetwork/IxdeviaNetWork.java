/* Stand-in for the maker's network library (no registry serves it): form posts over HTTP to the application server. */
package ixdevia.dsnetwork;

import android.os.Handler;
import android.os.Looper;

import ixdevia.desaypatterns.patterns.IxdeviaLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class IxdeviaNetWork {
    /** Told on the main thread whether the server took the request. */
    public interface Callback {
        void onResult(boolean ok);
    }

    private static boolean serverRelease;
    private static int applicationServer;
    private static String serverHost = "127.0.0.1";

    public static void setNetWorkServerRelease(boolean release) {
        serverRelease = release;
    }

    public static void setApplicationServer(int port) {
        applicationServer = port;
    }

    public static void setServerHost(String host) {
        serverHost = host;
    }

    public static String getServerUrl() {
        return "http://" + serverHost + ":" + applicationServer;
    }

    /**
     * Posts the form to the path off the main thread; the callback may be null.
     */
    public static void post(final String path, final Map<String, String> form, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> e : form.entrySet())
                        body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                                .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) new URL(getServerUrl() + path).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
                    conn.disconnect();
                } catch (IOException e) {
                    IxdeviaLog.e(path + ": " + e);
                    ok = false;
                }
                final boolean result = ok;
                if (callback != null)
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
            }
        }).start();
    }
}

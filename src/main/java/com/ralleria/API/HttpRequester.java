package com.ralleria.API;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Starts as soon as it is made: GETs the map's "url" with the map's other entries appended as query
 * parameters, off the main thread, then hands the body and the service code to the listener on the
 * main thread. A failed request calls onError instead.
 */
public class HttpRequester extends AsyncTask<Void, Void, String> {
    private Map<String, String> map;
    private int serviceCode;
    private AsyncTaskCompleteListener listener;

    /**
     * Must be built on the main thread, since execute() runs here; each instance sends one request
     * only.
     */
    public HttpRequester(Activity activity, Map<String, String> map, int serviceCode, boolean isGetMethod,
                         AsyncTaskCompleteListener listener) {
        this.map = map;
        this.serviceCode = serviceCode;
        this.listener = listener;
        execute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // The "url" entry must be present and non-empty, or the last-character check below
            // cannot run.
            StringBuilder url = new StringBuilder(map.get("url"));
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!entry.getKey().equals("url")) {
                    // The url ends with "?", so the first parameter follows it directly.
                    if (url.charAt(url.length() - 1) != '?') {
                        url.append('&');
                    }
                    // Parameters follow the map's iteration order; every value must be non-null.
                    url.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            try {
                // An HTTP error status throws here too, so it also ends in onError.
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    body.write(buffer, 0, n);
                }
                in.close();
                // Decoded as UTF-8 whatever charset the server names.
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Null is the failure signal; an empty body still counts as success.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (response == null) {
            listener.onError();
        } else {
            listener.onTaskCompleted(response, serviceCode, new ParseContent());
        }
    }
}

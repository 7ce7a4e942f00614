package com.renraria.API;

/**
 * Hears, on the main thread, how an HttpRequester ended: the body with the caller's service code,
 * or an error.
 */
public interface AsyncTaskCompleteListener {
    /**
     * serviceCode comes back exactly as the caller passed it.
     */
    void onTaskCompleted(String response, int serviceCode, ParseContent parseContent);

    void onError();
}

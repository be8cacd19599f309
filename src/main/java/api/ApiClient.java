/*
 * Holds an Android context, an API handle, logging options and client settings, each set once in
 * the constructor and never changed; the static API field is one shared Object whose only property
 * is its identity.
 */
package api;

import android.content.Context;

import settings.ClientSettings;
import telemetry.LoggingOptions;

public final class ApiClient {
    public static final Object API = new Object();
    public final Context context;
    public final Object api;
    public final LoggingOptions options;
    public final ClientSettings settings;

    public ApiClient(Context context, Object api, LoggingOptions options, ClientSettings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }
}

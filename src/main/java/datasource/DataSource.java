/*
 * Opens a URI as a stream, rejecting HTTP error statuses and remembering the final URL reached.
 */
package datasource;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import loading.InvalidResponseException;

public final class DataSource {
    // The URI last read, after redirects.
    public volatile Uri lastUri;

    public InputStream open(DataSpec spec) throws IOException {
        URLConnection c = new URL(spec.uri.toString()).openConnection();
        // getResponseCode connects, so any status of 400 or more throws before a body is read;
        // non-HTTP connections skip the check.
        if (c instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) c).getResponseCode();
            if (code >= 400) {
                throw new InvalidResponseException(code);
            }
        }
        InputStream in = c.getInputStream();
        lastUri = Uri.parse(c.getURL().toString());
        return in;
    }
}

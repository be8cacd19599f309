/*
 * One loadable request: load opens the DataSource at the DataSpec built from the URI, parses the
 * stream with the given Parser and stores the parsed value in result. Its taskId is drawn from
 * LoadEventInfo.counter at construction.
 */
package loading;

import android.net.Uri;
import datasource.DataSource;
import datasource.DataSpec;
import events.LoadEventInfo;
import java.io.IOException;
import java.io.InputStream;

public final class LoadRequest implements Loadable {
    public final long taskId = LoadEventInfo.counter.incrementAndGet();
    public final DataSpec dataSpec;
    public final DataSource dataSource;
    public final int type;
    /**
     * Volatile because load writes it on the loader thread while other threads read it; it is left
     * as it was if opening or parsing throws.
     */
    public volatile Object result;
    private final Parser parser;

    public LoadRequest(DataSource dataSource, Uri uri, int type, Parser parser) {
        this.dataSource = dataSource;
        this.dataSpec = new DataSpec(uri);
        this.type = type;
        this.parser = parser;
    }

    @Override
    public void load() throws IOException {
        try (InputStream in = dataSource.open(dataSpec)) {
            result = parser.parse(in);
        }
    }
}

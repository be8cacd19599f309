/*
 * Reads an MPD document in one XmlPullParser pass into a Manifest: the dynamic flag, publish time,
 * optional Location and UTCTiming, and each Period's start in document order. Malformed XML, bad
 * dates or durations, and a document with no Period all surface as PlaybackException, an
 * IOException.
 */
package manifest;

import android.net.Uri;
import android.util.Xml;
import java.io.IOException;
import java.io.InputStream;
import java.time.DateTimeException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import media.PlaybackException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import util.Util;

public final class Manifest {
    public final List<Period> periods = new ArrayList<>();
    public boolean dynamic;
    /**
     * Stays at this sentinel when the MPD element has no publishTime attribute.
     */
    public long publishTimeMs = -9223372036854775807L;
    public Uri location;
    public UtcTiming utcTiming;

    public Period getPeriod(int index) {
        return periods.get(index);
    }

    // The MPD parser: MPD@type, MPD@publishTime, Location, UTCTiming, Period@start.
    public static Manifest parse(InputStream in) throws IOException {
        Manifest m = new Manifest();
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, null);
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                String name = e == XmlPullParser.START_TAG ? p.getName() : "";
                if (name.equals("MPD")) {
                    m.dynamic = "dynamic".equals(p.getAttributeValue(null, "type"));
                    String t = p.getAttributeValue(null, "publishTime");
                    m.publishTimeMs = t == null ? m.publishTimeMs : Util.parseDateTime(t);
                } else if (name.equals("Location")) {
                    // nextText reads the element's text and leaves the parser on its end tag; a
                    // later Location replaces an earlier one.
                    m.location = Uri.parse(p.nextText().trim());
                } else if (name.equals("UTCTiming")) {
                    m.utcTiming = new UtcTiming(p.getAttributeValue(null, "schemeIdUri"), p.getAttributeValue(null, "value"));
                } else if (name.equals("Period")) {
                    String s = p.getAttributeValue(null, "start");
                    // Period@start is an ISO-8601 duration: "PT1M30.5S" gives 90500 ms, and a
                    // missing start gives 0.
                    m.periods.add(new Period(s == null ? 0 : Duration.parse(s).toMillis()));
                }
            }
        } catch (XmlPullParserException | DateTimeException e) {
            throw new PlaybackException(e.toString());
        }
        if (m.periods.isEmpty()) {
            throw new PlaybackException("No periods");
        }
        return m;
    }
}

/*
 * Parse errors arrive as IllegalArgumentException and are printed instead of failing the run. The
 * parser hands its result to a consumer, so a one-slot array captures it.
 */
package app;

import app.adapter.DispatchHolder;
import captions.ParseOptions;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import webvtt.CssStyle;
import webvtt.CueEntry;
import webvtt.CueList;

/** Prints the cues of the WebVTT file named by -Dvtt=FILE and the styles that apply to each. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void print() throws Exception {
        byte[] b = Files.readAllBytes(Paths.get(System.getProperty("vtt")));
        CueList[] out = new CueList[1];
        try {
            // out[0] is read as soon as parse returns, so this relies on the consumer being called
            // before then.
            new DispatchHolder(0, (byte) 0).parse(b, 0, b.length, new ParseOptions(), v -> out[0] = (CueList) v);
        } catch (IllegalArgumentException e) {
            System.out.println("error: " + e.getMessage());
            return;
        }
        for (CueEntry c : out[0].cues) {
            // Newlines in the cue text are printed as backslash-n, so each cue stays on one line.
            System.out.println("cue " + c.id + " " + c.startTimeUs + "us --> " + c.endTimeUs + "us: "
                    + c.text.replace("\n", "\\n"));
            for (CssStyle s : c.styles) {
                StringBuilder line = new StringBuilder("  style");
                // Reflection walks every public CssStyle field, so each field is printed without
                // naming it here.
                for (Field f : CssStyle.class.getFields()) {
                    Object v = f.get(s);
                    // Skips values whose text is empty, [], null, false, -1, 0 or 0.0, so unset
                    // fields are left out; a field set to one of these values is hidden as well.
                    if (!",,[],null,false,-1,0,0.0,".contains("," + v + ",")) {
                        // Only Integer fields whose names end in Color print in hex; hasFontColor
                        // is boolean and prints as true.
                        boolean color = f.getName().endsWith("Color") && v instanceof Integer;
                        line.append(' ').append(f.getName()).append('=').append(color ? Integer.toHexString((int) v) : v);
                    }
                }
                System.out.println(line);
            }
        }
    }
}

/*
 * Turns a response stream into a result object; LoadRequest stores what it returns.
 */
package loading;

import java.io.IOException;
import java.io.InputStream;

public interface Parser {
    Object parse(InputStream in) throws IOException;
}

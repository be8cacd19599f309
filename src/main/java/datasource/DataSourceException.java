/*
 * An IOException subtype with no extra state.
 */
package datasource;

import java.io.IOException;

public class DataSourceException extends IOException {
}

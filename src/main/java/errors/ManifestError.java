/*
 * An IOException subtype with no extra state.
 */
package errors;

import java.io.IOException;

public class ManifestError extends IOException {
}

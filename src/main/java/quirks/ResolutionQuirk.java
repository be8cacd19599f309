package quirks;

import android.util.Size;

// A device quirk: the only video sizes it allows.
public record ResolutionQuirk(Size... sizes) {
}

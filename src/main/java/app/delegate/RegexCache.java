/*
 * Compiles each regex once and reuses it while it stays within capacity.
 */
package app.delegate;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

// Compiled patterns, keeping only the most recently used ones.
public final class RegexCache {
    public final LinkedHashMap<String, Pattern> patterns;

    public RegexCache(int capacity) {
        // Access order true makes each get move its key to the end, so eviction drops the least
        // recently used: with capacity 2, getting a, b, a, c evicts b.
        patterns = new LinkedHashMap<>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Pattern> eldest) {
                return size() > capacity;
            }
        };
    }

    public Pattern get(String regex) {
        Pattern pattern = patterns.get(regex);
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            patterns.put(regex, pattern);
        }
        return pattern;
    }
}

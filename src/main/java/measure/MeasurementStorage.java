/*
 * Stores the trigger sources and their timestamps as two parallel comma-separated strings.
 * UriSourcesPref.set writes both keys from one Bundle, and getUriSources reads them back and pairs
 * them by index.
 */
package measure;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

/** Keeps the trigger URI sources and their timestamps in SharedPreferences, as comma-separated lists. */
public final class MeasurementStorage {
    private final SharedPreferences prefs;
    public final UriSourcesPref uriSourcesPref = new UriSourcesPref();

    public MeasurementStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Pairs the two lists by position: "3,7" with "100,200" gives {3: 100, 7: 200}. A repeated
     * source keeps the later timestamp. A timestamp list shorter than the source list throws
     * ArrayIndexOutOfBoundsException.
     */
    public SparseArray<Long> getUriSources() {
        long[] sources = read("uriSources");
        long[] timestamps = read("uriTimestamps");
        SparseArray<Long> result = new SparseArray<>();
        for (int i = 0; i < sources.length; i++) {
            // Sources were written from an int array, so narrowing them back to int loses nothing.
            result.put((int) sources[i], timestamps[i]);
        }
        return result;
    }

    private long[] read(String key) {
        String list = prefs.getString(key, "");
        // A missing or empty key gives an empty array. Any entry that is not a number throws
        // NumberFormatException.
        return list.isEmpty() ? new long[0] : Arrays.stream(list.split(",")).mapToLong(Long::parseLong).toArray();
    }

    private static String join(LongStream values) {
        // An empty stream joins to "", which read turns back into an empty array.
        return values.mapToObj(String::valueOf).collect(Collectors.joining(","));
    }

    /**
     * An inner class, so it can reach the outer prefs.
     */
    public final class UriSourcesPref {
        public void set(Bundle bundle) {
            // Both keys go into one editor, so they are saved together; apply writes them to disk
            // in the background. A Bundle without either array gives null to Arrays.stream, which
            // throws.
            prefs.edit()
                .putString("uriSources", join(Arrays.stream(bundle.getIntArray("uriSources")).asLongStream()))
                .putString("uriTimestamps", join(Arrays.stream(bundle.getLongArray("uriTimestamps"))))
                .apply();
        }
    }
}

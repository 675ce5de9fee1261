/*
 * Robolectric tests for ValueHolder built from an Android Context or a view callback.
 * ValueHolder(context, 9, 0) looks up a transport backend factory by name, and
 * ValueHolder(context, 13) resolves string resources by name. ValueHolder(context, 1) gives a
 * volley cache directory that it creates once. A callback holder is installed as an insets
 * listener that hands the callback a fresh padding copy on every pass.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import insets.InsetsCallback;
import layout.Padding;
import viewcompat.InsetsListener;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void findsTheBackendThatTheManifestNames() {
        ValueHolder holder = new ValueHolder(context, 9, 0);

        // A listed name yields a CctBackendFactory instance, while an unknown name yields null
        // instead of throwing.
        assertTrue(holder.getBackendFactory("cct") instanceof CctBackendFactory);
        assertNull(holder.getBackendFactory("other"));
    }

    @Test
    public void looksUpStringsOfTheAppsPackage() {
        ValueHolder holder = new ValueHolder(context, 13);

        // The expected text comes through the app's generated R id, so the by-name lookup must
        // resolve in the app's own package; an unknown name gives null.
        assertEquals(context.getString(in.pslotteryresults.lotterysambad.R.string.common_google_play_services_unknown_issue),
            holder.getStringResource("common_google_play_services_unknown_issue"));
        assertNull(holder.getStringResource("no_such_string"));
    }

    @Test
    public void volleyCacheDirIsInTheCacheFolder() {
        ValueHolder holder = new ValueHolder(context, 1);

        File dir = holder.getVolleyCacheDir();
        assertEquals(new File(context.getCacheDir(), "volley"), dir);
        // assertSame shows that the File is built on the first call and the same object is
        // returned afterwards.
        assertSame(dir, holder.getVolleyCacheDir());
    }

    @Test
    public void eachInsetsPassGetsAFreshCopyOfThePadding() {
        Padding initial = new Padding();
        initial.start = 4;
        List<Padding> seen = new ArrayList<>();
        // The callback changes the padding it receives. If the holder handed over initial itself,
        // or one shared copy, the second pass would see 204 and initial.start would change.
        InsetsCallback callback = (view, insets, padding) -> {
            seen.add(padding);
            padding.start += 100;
            return insets;
        };
        View view = new View(context);
        InsetsListener.setOnApplyWindowInsetsListener(view, new ValueHolder(callback, 11, initial));
        WindowInsets insets = new WindowInsets.Builder().build();

        // The callback returns its insets unchanged, so the same object must survive the
        // listener's wrap and unwrap.
        assertSame(insets, view.dispatchApplyWindowInsets(insets));
        view.dispatchApplyWindowInsets(insets);

        assertEquals(2, seen.size());
        // Both passes read 104: each copies start=4 and the callback adds 100 after recording it,
        // while initial stays at 4.
        assertEquals(104, seen.get(0).start);
        assertEquals(104, seen.get(1).start);
        assertEquals(4, initial.start);
    }
}

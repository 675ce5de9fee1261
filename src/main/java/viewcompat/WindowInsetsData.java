/*
 * Final wrapper around one WindowInsets, passed through InsetsListener callbacks.
 */
package viewcompat;

import android.view.WindowInsets;

public final class WindowInsetsData {
    public final WindowInsets insets;

    public WindowInsetsData(WindowInsets insets) {
        this.insets = insets;
    }
}

/*
 * Adapts a callback that works on WindowInsetsData to the platform's
 * View.OnApplyWindowInsetsListener. It wraps each incoming WindowInsets before the call and
 * unwraps the returned wrapper's insets afterwards.
 */
package viewcompat;

import android.view.View;

public interface InsetsListener {
    WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets);

    /** Sets the listener on the view, so that the view system calls it whenever it applies insets. */
    static void setOnApplyWindowInsetsListener(View view, InsetsListener listener) {
        // The result is unwrapped through its insets field, so a callback that returns null makes
        // this lambda throw NullPointerException.
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsData(insets)).insets);
    }
}

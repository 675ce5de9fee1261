package insets;

import android.view.View;

import layout.Padding;
import viewcompat.WindowInsetsData;

/**
 * One method: given a view, its insets and the padding it started with, it returns the insets to
 * pass on.
 */
public interface InsetsCallback {
    WindowInsetsData onApplyInsets(View view, WindowInsetsData insets, Padding initialPadding);
}

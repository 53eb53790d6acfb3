package uk.brinerix.template.extensions;

import android.view.View;

/**
 * The view extensions as Java callers reach them.
 */
public final class ViewKt {

    private ViewKt() {
    }

    public static void setVisible(View view, boolean visible) {
        PlayerViewExtensionsKtKt.setVisible(view, visible);
    }
}

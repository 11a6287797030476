/*
 * Stand-in for androidx.databinding.adapters.Converters (databinding-adapters, not served): the conversion the
 * generated bindings call when a colour is bound where a drawable is expected.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}

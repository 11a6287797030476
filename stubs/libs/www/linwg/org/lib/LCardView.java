/*
 * Stand-in for www.linwg.org.lib.LCardView (linwg1988 LCardView, a card with configurable shadows; not served): a
 * FrameLayout holding the card's content. Its shadow and corner attributes are not drawn here.
 */
package www.linwg.org.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LCardView extends FrameLayout {

    public LCardView(Context context) {
        super(context);
    }

    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

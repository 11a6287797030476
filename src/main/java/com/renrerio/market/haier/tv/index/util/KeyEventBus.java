/*
 * Wires D-pad focus behaviour for TV layouts onto views. click makes a view fire its click when it
 * gains focus right after sendKey has recorded an up or down key. clickAnim and clickAnimNoPadding
 * install focus listeners that act only in TV mode, and they return click listeners that the
 * caller must attach. TV mode comes from the isTVMode boolean resource, so on other builds the
 * same calls leave out the focus effects. Every view set up through click shares the static
 * isSelect flag, so sendKey must be fed from key dispatch for focus-triggered clicks to happen.
 */
package com.renrerio.market.haier.tv.index.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.renrerio.market.haier.tv.R;

public class KeyEventBus {

    private static final String TAG = KeyEventBus.class.getSimpleName();
    /**
     * Set by sendKey on a vertical D-pad key and cleared by the first view that consumes it on
     * focus; false until such a key arrives.
     */
    private static boolean isSelect;

    /**
     * Replaces any focus or click listener already on the view, and forwards focus changes only to
     * the first of the optional focus listeners.
     */
    public static void click(final View view, final View.OnClickListener clickListener, final View.OnFocusChangeListener... hasFocusListener) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isMode(v) && isSelect) {
                        // Clearing the flag means one key press triggers at most one focus click,
                        // even if focus passes through several views.
                        v.callOnClick();
                        isSelect = false;
                    }
                }
                if (hasFocusListener != null && hasFocusListener.length > 0) {
                    hasFocusListener[0].onFocusChange(v, hasFocus);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public static boolean isMode(View v) {
        Context context = v.getContext();
        return context.getResources().getBoolean(R.bool.isTVMode);
    }

    public static View.OnClickListener clickAnim(final View view, final View.OnClickListener clickListener, final View.OnFocusChangeListener... hasFocusListener) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!isMode(v)) {
                    return;
                }
                if (hasFocusListener != null && hasFocusListener.length > 0) {
                    hasFocusListener[0].onFocusChange(v, hasFocus);
                }
                isAnimate(v, hasFocus);
            }
        });
//        动画执行完成，控件margin值不够时，进行重置
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            // Only children of a LinearLayout get the dp_10 margin on all four sides; other layout
            // types keep their margins.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            int margin = (int) view.getContext().getResources().getDimension(R.dimen.dp_10);
            layoutParams.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(layoutParams);
        }
        // The returned listener is not set on the view. The caller attaches it, and on click it
        // first shows the view and gives it focus in TV mode.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTVMode(v);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };
    }

    public static View.OnClickListener clickAnimNoPadding(final View view, final View.OnClickListener clickListener, final View.OnFocusChangeListener... hasFocusListener) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!isMode(v)) {
                    return;
                }
                if (hasFocusListener != null && hasFocusListener.length > 0) {
                    hasFocusListener[0].onFocusChange(v, hasFocus);
                }
            }
        });
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTVMode(v);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };
    }

    /**
     * A focused view scales to 1.05 on both axes and goes back to 1 when focus leaves; the Z
     * translation of 1 is applied in both cases.
     */
    public static void isAnimate(View view, boolean hasFocus) {
        isAnimate(view, hasFocus, 1.05f);
    }

    public static void isAnimate(View view, boolean hasFocus, float value) {
        if (!hasFocus) {
            value = 1;
        }
        ViewCompat.animate(view)
                .scaleX(value)
                .scaleY(value)
                .translationZ(1f)
                .start();
    }

    public static boolean isTVMode(View v) {
        boolean isTV = isMode(v);
        if (isTV) {
            v.setVisibility(View.VISIBLE);
            v.requestFocus();
        }
        return isTV;
    }

    /**
     * The first call saves the original width and height in tags, and each call sizes from those
     * saved values, so offsets replace each other instead of adding up. For a 200x100 view, offset
     * 20 gives 220x120, a second call with 20 keeps 220x120, and offset 0 restores 200x100.
     */
    public static void setLayoutParamWidth(View view, int offset) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (view.getTag(R.id.tag_width) == null) {
            view.setTag(R.id.tag_width, layoutParams.width);
        }
        if (view.getTag(R.id.tag_height) == null) {
            view.setTag(R.id.tag_height, layoutParams.height);
        }
        layoutParams.width = (int) view.getTag(R.id.tag_width) + offset;
        layoutParams.height = (int) view.getTag(R.id.tag_height) + offset;
        view.setLayoutParams(layoutParams);
    }

    public static View.OnClickListener clickNoAnim(final View.OnClickListener clickListener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTVMode(v);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };
    }

    /**
     * The action is not checked, so both the press and the release of an up or down key set the
     * flag; other keys leave it unchanged.
     */
    public static void sendKey(KeyEvent event) {
        event.getAction();
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            isSelect = true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            isSelect = true;
        }
    }

}

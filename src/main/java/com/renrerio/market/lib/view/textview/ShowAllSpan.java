/*
 * Clickable span drawn in a fixed blue with no underline. Its background is dark gray while it is
 * flagged pressed and transparent otherwise, and a click goes to the optional listener. A touch
 * handler sets the pressed flag from outside, and the change shows only when the text is next
 * drawn, since updateDrawState reads the flag then.
 */
package com.renrerio.market.lib.view.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ShowAllSpan extends ClickableSpan
{
    private Context mContext;
    private OnAllSpanClickListener mOnAllSpanClickListener;
    private boolean isPressed = false;

    public ShowAllSpan(Context context, OnAllSpanClickListener onClickListener)
    {
        super();
        mContext = context;
        mOnAllSpanClickListener = onClickListener;
    }

    @Override
    public void onClick(View v)
    {
        // Without a listener a click does nothing.
        if(mOnAllSpanClickListener != null)
        {
            mOnAllSpanClickListener.onClick(v);
        }
    }

    public void setPressed(boolean isPress)
    {
        isPressed = isPress;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        if(isPressed)
        {
            ds.bgColor = mContext.getResources().getColor(android.R.color.darker_gray);
        }
        else
        {
            ds.bgColor = mContext.getResources().getColor(android.R.color.transparent);
        }
        ds.setColor(Color.parseColor("#379DF2"));
        ds.setUnderlineText(false);
    }

    public interface OnAllSpanClickListener
    {
        void onClick(View view);
    }
}

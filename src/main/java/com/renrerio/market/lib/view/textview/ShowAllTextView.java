/*
 * Text view that cuts its text to maxShowLines lines and appends "..." plus a clickable "展开" link.
 * When no cut applies but the text exceeds initMaxLines, it appends a "  < 收起" link instead. Text
 * must go through setMyText, which sets the full text and queues the cut for when layout exists.
 * Touch handling marks the link under the finger on down, drops it if the finger leaves, and fires
 * it on up; span listeners are read when links are built, so set them before setMyText.
 */
package com.renrerio.market.lib.view.textview;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 全文显示
 * 最多显示maxShowLines行
 */
public class ShowAllTextView extends AppCompatTextView
{
    private ShowAllSpan.OnAllSpanClickListener onAllSpanClickListener;
    private ShowAllSpan.OnAllSpanClickListener onFoldSpanClickListener;
    /**
     * 0 turns cutting off; set through setMaxShowLines, which also caps the view's visible lines.
     */
    private int maxShowLines = 0;
    private int initMaxLines = 0;

    /**
     * Link held from a down event until the finger leaves it or lifts.
     */
    private ClickableSpan mPressedSpan = null;
    /**
     * Never changed, so actions other than down, move and up are reported as unhandled.
     */
    private boolean result = false;

    public ShowAllTextView(Context context)
    {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setMyText(final CharSequence text)
    {
        // Line count and layout are valid only after the view lays out the new text, so the cut is
        // queued to run later on the UI thread.
        super.setText(text);
        post(new Runnable()
        {
            @Override
            public void run()
            {
                addEllipsisAndAllAtEnd();
            }
        });
    }

    public void setMyText(final int textId)
    {
        setMyText(getContext().getResources().getText(textId));
    }


    private void addEllipsisAndAllAtEnd()
    {
        //判断当前有几行，如果超过最大行需要显示“展开”
        if(maxShowLines>0&&maxShowLines < getLineCount())
        {
            // If any step throws, for example a cut before offset 0 when the last line is short,
            // the text set so far stays and no suffix is added.
            try
            {
                // 计算绘制"...展开"需要的宽度
                int startWidth = PaintUtils.getTheTextNeedWidth(getPaint(), "...展开");
                // 获取最后一行右侧位置位置坐标
                float lineEnd = getLayout().getLineRight(maxShowLines - 1);
                // Too wide for the suffix, so 5 characters are dropped from the end of the last
                // kept line: a line ending at offset 120 is cut to 115. If it still does not fit,
                // 4 more are cut from the shortened line's end.
                if(lineEnd + startWidth >= getLayout().getWidth())
                {
                    // 回退5个字符，为"...展开"腾出位置
                    setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 5));
                    if(getLayout().getLineRight(maxShowLines - 1) + startWidth >= getLayout().getWidth())
                    {
                        setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 4));
                    }
                }
                else
                {
                    // The suffix fits, so the text is cut exactly at the end of the last shown
                    // line.
                    setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1)));
                }
                // A trailing line break is removed so "..." stays on the last kept line.
                if(getText().toString().endsWith("\n") && getText().length() >= 1)
                {
                    setText(getText().subSequence(0, getText().length() - 1));
                }
                append("...");
                SpannableString allTextSS = new SpannableString("展开");
                allTextSS.setSpan(new ShowAllSpan(getContext(),onAllSpanClickListener), 0,allTextSS.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                //在最后追加“展开”并加监听事件
                append(allTextSS);
            }
            catch(Exception e)
            {
                // 截取失败时保留原文本
            }
        }
        else if(initMaxLines>0&&initMaxLines<getLineCount())
        {
            // Reached only when cutting is off or not needed; the full text stays and the fold
            // link follows it.
            SpannableString allTextSS = new SpannableString("  < 收起");
            allTextSS.setSpan(new ShowAllSpan(getContext(),onFoldSpanClickListener), 0, allTextSS.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            append(allTextSS);
        }
    }

    public void setOnAllSpanClickListener(ShowAllSpan.OnAllSpanClickListener onAllSpanClickListener)
    {
        this.onAllSpanClickListener = onAllSpanClickListener;
    }

    public void setOnFoldSpanClickListener(ShowAllSpan.OnAllSpanClickListener onFoldSpanClickListener)
    {
        this.onFoldSpanClickListener = onFoldSpanClickListener;
    }

    public int getMaxShowLines() {
        return maxShowLines;
    }

    public void setInitMaxLines(int initMaxLines) {
        this.initMaxLines = initMaxLines;
    }

    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
        setMaxLines(maxShowLines);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        CharSequence text = getText();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        int action = event.getAction();
        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
                // A down on a link marks it pressed, selects its text and consumes the event;
                // anywhere else the default handling applies.
                mPressedSpan = getPressedSpan(this, spannable, event);
                if(mPressedSpan != null)
                {
                    if(mPressedSpan instanceof ShowAllSpan)
                    {
                        ((ShowAllSpan)mPressedSpan).setPressed(true);
                    }
                    Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan), spannable.getSpanEnd(mPressedSpan));
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                ClickableSpan pressedSpan = getPressedSpan(this, spannable, event);
                // Moving off the pressed link cancels it, so the following up goes to default
                // handling and no click fires.
                if(mPressedSpan != null && pressedSpan != mPressedSpan)
                {
                    if(mPressedSpan instanceof ShowAllSpan)
                    {
                        ((ShowAllSpan)mPressedSpan).setPressed(false);
                    }
                    mPressedSpan = null;
                    Selection.removeSelection(spannable);
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                if(mPressedSpan != null)
                {
                    if(mPressedSpan instanceof ShowAllSpan)
                    {
                        ((ShowAllSpan) mPressedSpan).setPressed(false);
                    }
                    // A click fires only when the press started on a link and never left it.
                    mPressedSpan.onClick(this);
                    mPressedSpan = null;
                    Selection.removeSelection(spannable);
                    return true;
                }
                return super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * Removes the total padding and adds the scroll offset to map the touch into layout
     * coordinates. It then finds the line and character offset there and returns the first
     * ShowAllSpan at that offset, or null.
     */
    private ClickableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        x += textView.getScrollX();
        y += textView.getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] link = spannable.getSpans(offset, offset, ShowAllSpan.class);
        ClickableSpan touchSpan = null;
        if(link != null && link.length > 0)
        {
            touchSpan = link[0];
        }
        return touchSpan;
    }
}

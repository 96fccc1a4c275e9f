/*
 * An image button for playing an archive item that carries its context for a click handler: the
 * program time slot, a timestamp and a list index. It starts with the play icon and 10-pixel
 * padding on all sides; setDrawables swaps both stored icons and shows the first.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import de.almenex.Teleprom.base.TimeSlot;

public class ArchivePlayButton extends ImageButton {
    static final int playIconAltResId;
    static final int playIconResId;
    private Drawable alternateDrawable;
    private Drawable drawable;
    /**
     * -1 means no index has been assigned yet.
     */
    private int selectedIndex;
    private TimeSlot program;
    /**
     * 0 until setTimestamp is called.
     */
    private long timestamp;

    static {
        playIconResId = R.drawable.play_icon;
        // Both constants resolve to the same play icon.
        playIconAltResId = R.drawable.play_icon;
    }

    public ArchivePlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.timestamp = 0;
        this.drawable = this.getResources().getDrawable(R.drawable.play_icon);
        this.alternateDrawable = this.getResources().getDrawable(R.drawable.play_icon);
        this.setImageDrawable(this.drawable);
        this.program = null;
        this.selectedIndex = -1;
        this.setPadding(10, 10, 10, 10);
    }

    public TimeSlot getProgram() {
        return this.program;
    }

    public void setIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Loads two drawables and shows only the first one.
     */
    public void setDrawables(int drawableResId, int alternateResId) {
        this.drawable = this.getResources().getDrawable(drawableResId);
        this.alternateDrawable = this.getResources().getDrawable(alternateResId);
        this.setImageDrawable(this.drawable);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setProgram(TimeSlot program) {
        this.program = program;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getIndex() {
        return this.selectedIndex;
    }
}

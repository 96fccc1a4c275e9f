/*
 * An image view that carries either a channel or a program for its click handler, never both: each
 * setter clears the other field. refreshIcon shows the no-archive icon for a hidden channel and
 * clears the image otherwise; resetIcon brings back the plain EPG icon shown at construction.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.almenex.Teleprom.base.PageInfo;

public class EpgButton extends ImageView {
    private Drawable epgDrawable;
    static final int epgIconResId;
    static final int epgNoArchiveIconResId;
    private PageInfo channel;
    private Drawable noArchiveDrawable;
    private ProgramInfo program;

    static {
        epgIconResId = R.drawable.epg_icon;
        epgNoArchiveIconResId = R.drawable.epg_icon_no_archive;
    }

    public EpgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.channel = null;
        this.program = null;
        this.epgDrawable = this.getResources().getDrawable(R.drawable.epg_icon);
        this.noArchiveDrawable = this.getResources().getDrawable(R.drawable.epg_icon_no_archive);
        this.setImageDrawable(this.epgDrawable);
        this.channel = null;
        this.program = null;
    }

    /**
     * Without a channel, or with a visible one, the image is set to null and the button shows
     * nothing until resetIcon is called.
     */
    public void refreshIcon() {
        if(this.channel != null) {
            if(this.channel.isHidden()) {
                this.setImageDrawable(this.noArchiveDrawable);
                return;
            }
        }

        this.setImageDrawable(null);
    }

    /**
     * Clearing the program keeps getProgram null while a channel is attached.
     */
    public void setChannel(PageInfo channel) {
        this.channel = channel;
        this.program = null;
    }

    /**
     * Clearing the channel means refreshIcon blanks the image for a program-bound button.
     */
    public void setProgram(ProgramInfo program) {
        this.program = program;
        this.channel = null;
    }

    public PageInfo getChannel() {
        return this.channel;
    }

    public void resetIcon() {
        this.setImageDrawable(this.epgDrawable);
    }

    public ProgramInfo getProgram() {
        return this.program;
    }
}

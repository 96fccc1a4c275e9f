/*
 * A star image that shows the platform's on or off star icon and carries the channel it belongs
 * to. The icon and the channel are set independently, so callers must call showOn or showOff
 * themselves to match the channel's favorite state; it starts off with no channel.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.almenex.Teleprom.base.PageInfo;

public class FavoriteButton extends ImageView {
    private PageInfo channel;
    private Drawable offDrawable;
    private Drawable onDrawable;

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.channel = null;
        this.offDrawable = this.getResources().getDrawable(android.R.drawable.btn_star_big_off);
        this.onDrawable = this.getResources().getDrawable(android.R.drawable.btn_star_big_on);
        this.setImageDrawable(this.offDrawable);
        this.channel = null;
    }

    public void showOff() {
        this.setImageDrawable(this.offDrawable);
    }

    /**
     * Does not change the icon.
     */
    public void setChannel(PageInfo channel) {
        this.channel = channel;
    }

    public void showOn() {
        this.setImageDrawable(this.onDrawable);
    }

    public PageInfo getChannel() {
        return this.channel;
    }
}

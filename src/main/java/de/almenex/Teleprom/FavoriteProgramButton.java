/*
 * A star image bound to a program time slot, starting with the off star and no program. The icon
 * is switched only by showOn and showOff; setProgram leaves it untouched, so callers keep the icon
 * in line with the program's favorite state.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.almenex.Teleprom.base.TimeSlot;

public class FavoriteProgramButton extends ImageView {
    private Drawable offDrawable;
    private Drawable onDrawable;
    private TimeSlot program;

    public FavoriteProgramButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.program = null;
        this.onDrawable = this.getResources().getDrawable(android.R.drawable.btn_star_big_on);
        this.offDrawable = this.getResources().getDrawable(android.R.drawable.btn_star_big_off);
        this.setImageDrawable(this.offDrawable);
        this.program = null;
    }

    public void showOff() {
        this.setImageDrawable(this.offDrawable);
    }

    public void setProgram(TimeSlot program) {
        this.program = program;
    }

    public TimeSlot getProgram() {
        return this.program;
    }

    public void showOn() {
        this.setImageDrawable(this.onDrawable);
    }
}

/*
 * An image view that toggles between a normal and a pressed expander icon on request; it starts
 * normal with 15 pixels of horizontal and 2 of vertical padding.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ExpanderButton extends ImageView {
    private Drawable normalDrawable;
    private Drawable pressedDrawable;

    public ExpanderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pressedDrawable = this.getResources().getDrawable(R.drawable.expander_btn_pressed);
        this.normalDrawable = this.getResources().getDrawable(R.drawable.expander_btn);
        this.setImageDrawable(this.normalDrawable);
        this.setPadding(15, 2, 15, 2);
    }

    public void showNormal() {
        this.setImageDrawable(this.normalDrawable);
    }

    public void showPressed() {
        this.setImageDrawable(this.pressedDrawable);
    }
}

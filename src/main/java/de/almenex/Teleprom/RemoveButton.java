/*
 * An image button that shows the delete drawable and carries the ProgramInfo it acts on. Callers
 * set and read the program, and restoreIcon resets the image after other code has changed it.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RemoveButton extends ImageView {
    
    private Drawable deleteIcon = null;
    private ProgramInfo program = null;
    
    public RemoveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteIcon = this.getResources().getDrawable(R.drawable.delete);
        setImageDrawable(deleteIcon);
        this.program = null;
    }
    public void restoreIcon() {
        setImageDrawable(deleteIcon);
    }
    public void setProgram(ProgramInfo program) {
        this.program = program;
    }
    public ProgramInfo getProgram() {
        return  program;
    }
}

package de.almenex.Teleprom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RemoveButton extends ImageView {
    
    private Drawable deleteIcon = null;
    private ProgramInfo callback = null;
    
    public RemoveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteIcon = this.getResources().getDrawable(R.drawable.delete);
        setImageDrawable(deleteIcon);
        this.callback = null;
    }
    public void restoreIcon() {
        setImageDrawable(deleteIcon);
    }
    public void setCallback(ProgramInfo data) {
        callback = data;
    }
    public ProgramInfo getCallback() {
        return  callback;
    }
}

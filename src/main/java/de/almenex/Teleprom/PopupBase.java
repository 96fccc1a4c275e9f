package de.almenex.Teleprom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The Class PopupBase.
 */
public class PopupBase {

    private static final String[] STRINGS;
    static {
    	STRINGS = new String[] {
        		decode(toKeyChars("")),
        		decode(toKeyChars("")),
        		decode(toKeyChars(""))
        };
    }

    /** The popup window. */
    protected PopupWindow popupWindow;
    
    /** The window manager. */
    protected WindowManager windowManager;
    
    /** The content view. */
    protected View contentView;
    
    /** The background. */
    protected Drawable background = null;
    
    /** The context. */
    protected Context context;
    
    /**
     * Instantiates a new popup base.
     *
     * @param context the context
     */
    public PopupBase(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setTouchInterceptor(new DismissTouchListener(this));
        windowManager = (WindowManager) context.getSystemService(STRINGS[0]);
    }

    /**
     * Sets up the popup window before it is shown.
     */
    protected void preShow() {
        if (contentView == null)
            throw new IllegalStateException(STRINGS[2]);

        prepare();

        if (background == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            if (RequestType.flag != 0) popupWindow.setBackgroundDrawable(background);
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(contentView);
    }
    
    /**
     * Sets the content view from layout.
     *
     * @param layoutResID the new content view from layout
     */
    public void setContentViewFromLayout(int layoutResID) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(STRINGS[1]);
        setContentView(inflater.inflate(layoutResID, null));
    }

    /**
     * Sets the content view.
     *
     * @param root the new content view
     */
    public void setContentView(View root) {
        contentView = root;
        popupWindow.setContentView(root);
    }

    /**
     * Sets the background.
     *
     * @param background the new background
     */
    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Sets the on dismiss listener.
     *
     * @param onDismissListener the new on dismiss listener
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Dismiss.
     */
    public void dismiss() {
    	/* Below API 16 the popup is dismissed from a separate thread after a short delay. */
		
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN) {
			
			final Thread thread = new Thread(new DelayedDismissRunnable(this));
			thread.start();
			
			if (RequestType.flag == 0) return;
			
		}
		if (popupWindow!=null) {
            popupWindow.dismiss();
		}      
    }

    /**
     * On dismiss.
     */
    protected void onDismiss() {
    	
    }

    /**
     * Prepare.
     */
    protected void prepare() {

    }

	/** XOR-decodes the given characters into a string. */
	private static String decode(char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			char c = chars[i];
			switch (i % 5) {
				case 0: c ^= 27; break;
				case 1: c ^= 82; break;
				case 2: c ^= 49; break;
				case 3: c ^= 45; break;
				default: c ^= 2;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	private static char[] toKeyChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] ^= 0x2;
		return chars;
	}
}

/*
 * Shows a popup list of menu entries anchored to a view, with an arrow pointing at the anchor and
 * an animation chosen from the anchor's position. The constructor inflates a horizontal or
 * vertical layout. Each addAction call adds one inflated row to that layout's tracks container,
 * with separators between rows in horizontal popups. show measures the content, picks a horizontal
 * offset and whether to open above or below the anchor, and caps the scroller height when space is
 * short. It then places the arrow and sets the animation before showing. Static accessors expose
 * the position listener and the dismissed flag, and onDismiss calls the finish callback only while
 * that flag is unset.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionPopup extends PopupBase implements PopupWindow.OnDismissListener {

    /**
     * Orientation values passed to the constructor; they choose both the popup layout and the row
     * layout used by addAction.
     */
    public static final int ORIENTATION_HORIZONTAL = 0;

    public static final int ORIENTATION_VERTICAL = 1;

    /**
     * Values for setAnimationPosition; with ALIGN_AUTO, applyAnimation picks a left, center or
     * right style from where the arrow lands on screen.
     */
    public static final int ALIGN_LEFT = 1;

    public static final int ALIGN_RIGHT = 2;

    public static final int ALIGN_CENTER = 3;

    public static final int ALIGN_REFLECT = 4;

    public static final int ALIGN_AUTO = 5;

    /**
     * Layout inflater service name, decoded once when the class loads.
     */
    private static final String inflaterServiceName = decode(toKeyChars(""));

    private PositionListener listener;

    private List<MenuEntry> actions = new ArrayList<MenuEntry>();

    private LayoutInflater inflater;

    /**
     * Container in the content view that receives item rows and separators.
     */
    private ViewGroup tracksLayout;

    private ImageView arrowUp;

    private ImageView arrowDown;

    /**
     * One of the ALIGN_ constants; the constructor sets it to ALIGN_AUTO.
     */
    private int animationPosition;

    /**
     * Popup width. The first show call sets it while it is still zero, and later calls reuse it.
     */
    private int contentWidth = 0;

    private View rootView;

    private int orientation;

    /**
     * Next child index in tracksLayout, counting rows and separators, while itemCount counts rows
     * only. After three horizontal adds, itemCount is 3 and itemIndex is 5.
     */
    private int itemIndex;

    private ScrollView scroller;

    /**
     * Reset to false by each show; when true, onDismiss skips the finish callback.
     */
    private boolean dismissed;

    private int itemCount;

    private FinishCallback dismissCallback;

    public ActionPopup(Context context) {
        this(context, ORIENTATION_VERTICAL);
    }

    public ActionPopup(Context context, int type) {
        super(context);

        orientation = type;
        this.inflater = (LayoutInflater)context.getSystemService(inflaterServiceName);

        // When RuntimeFlags.mode is nonzero, a horizontal popup inflates the vertical layout as
        // well, and that second inflate replaces the content view and every view bound by the
        // first.
        if (orientation == ORIENTATION_HORIZONTAL) {
            inflateContent(R.layout.popup_horizontal);

            if (RuntimeFlags.mode != 0) {
                inflateContent(R.layout.popup_vertical);
            }
        } else {
            inflateContent(R.layout.popup_vertical);
        }

        animationPosition = ALIGN_AUTO;
        itemCount = 0;
    }

    /**
     * Overwrites the input array, XORing each character with a key chosen by index modulo 5 (28,
     * 23, 38, 91, 7 in turn), and returns the interned string.
     */
    private static String decode(final char[] data) {
        final int length = data.length;
        for (int i = 0; length > i; i++) {
            final char letter = data[i];

            int key;
            switch (i % 5) {
            case 0:
                key = 28;
                break;
            case 1:
                key = 23;
                break;
            case 2:
                key = 38;
                break;
            case 3:
                key = 91;
                break;
            default:
                key = 7;
            }

            data[i] = (char)(letter ^ key);
        }
        return new String(data).intern();
    }

    /**
     * Only a single-character input is XORed with 7 beforehand; longer strings are copied
     * unchanged.
     */
    private static char[] toKeyChars(final String keyString) {
        final char[] result = keyString.toCharArray();
        if (result.length == 1) {
            result[0] ^= 7;
        }
        return result;
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    public void setDismissCallback(FinishCallback callback) {
        // Registers this popup as its own dismiss listener so that onDismiss can forward to the
        // callback.
        setOnDismissListener(this);
        dismissCallback = callback;
    }

    /**
     * Matches by reference, not equals. When RuntimeFlags.mode is nonzero, the loop returns on its
     * first pass, so nothing is removed.
     */
    public void removeAction(MenuEntry actionItem) {
        final int flag = RuntimeFlags.mode;
        boolean exists = false;
        for (MenuEntry existing : actions) {
            if (flag != 0) {
                return;
            }
            if (existing == actionItem) {
                exists = true;
                break;
            }
        }

        if (exists) {
            actions.remove(actionItem);
        }
    }

    /**
     * Replaces the content view and rebinds the tracks container, both arrows and the scroller
     * from the new layout. The WRAP_CONTENT params let show measure the popup's natural size.
     */
    public void inflateContent(int layout) {
        rootView = inflater.inflate(layout, null);
        tracksLayout = (ViewGroup)rootView.findViewById(R.id.tracks);
        arrowDown = (ImageView)rootView.findViewById(R.id.arrow_down);
        arrowUp = (ImageView)rootView.findViewById(R.id.arrow_up);
        scroller = (ScrollView)rootView.findViewById(R.id.scroller);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(rootView);
    }

    /**
     * Shows the arrow chosen by id, hides the other, and sets the shown arrow's left margin so its
     * center lands at requestedX. For requestedX 120 and arrow width 20, the margin is 110. Both
     * arrows are sized by the up arrow's measured width.
     */
    private void positionArrow(int whichArrow, int requestedX) {
        final View showArrow = whichArrow == R.id.arrow_up ? arrowUp
                : arrowDown;
        final View hideArrow =
                whichArrow == R.id.arrow_up ? arrowDown : arrowUp;

        final int arrowWidth = arrowUp.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        final ViewGroup.MarginLayoutParams param =
                (ViewGroup.MarginLayoutParams)showArrow.getLayoutParams();

        param.leftMargin = requestedX - arrowWidth / 2;

        hideArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Set animation style
     * 
     * @param screenWidth screen width
     * @param requestedX distance from left edge
     * @param onTop flag to indicate where the popup should be displayed. Set
     *            TRUE if displayed on top of anchor view and vice versa
     */
    private void applyAnimation(int screenWidth, int requestedX, boolean onTop) {
        int animStyle;
        final int flag = RuntimeFlags.mode;
        // Same left-edge formula as positionArrow; only the ALIGN_AUTO case reads it.
        final int arrowPos = requestedX - arrowUp.getMeasuredWidth() / 2;

        // Cases only fall through to the next one when the runtime flag is set
        switch (animationPosition) {
        case ALIGN_LEFT:
            animStyle =
                    onTop ? R.style.Animations_PopUpMenu_Left
                            : R.style.Animations_PopDownMenu_Left;

            popupWindow.setAnimationStyle(animStyle);

            if (flag == 0) {
                return;
            }

        case ALIGN_RIGHT:
            animStyle =
                    onTop ? R.style.Animations_PopUpMenu_Right
                            : R.style.Animations_PopDownMenu_Right;

            popupWindow.setAnimationStyle(animStyle);

            if (flag == 0) {
                return;
            }

        case ALIGN_CENTER:
            animStyle =
                    onTop ? R.style.Animations_PopUpMenu_Center
                            : R.style.Animations_PopDownMenu_Center;

            popupWindow.setAnimationStyle(animStyle);
            if (flag == 0) {
                return;
            }

        case ALIGN_REFLECT:
            animStyle =
                    onTop ? R.style.Animations_PopUpMenu_Reflect
                            : R.style.Animations_PopDownMenu_Reflect;

            popupWindow.setAnimationStyle(animStyle);
            if (flag == 0) {
                return;
            }

        // With screen width 800 the quarter marks are 200 and 600. An arrow at 150 gets the left
        // style, one at 300 the center style, and one at 600 or beyond the right style, because
        // the center test is strict.
        case ALIGN_AUTO:
            if (arrowPos <= screenWidth / 4) {
                animStyle =
                        onTop ? R.style.Animations_PopUpMenu_Left
                                : R.style.Animations_PopDownMenu_Left;

                popupWindow.setAnimationStyle(animStyle);

                if (flag == 0) {
                    return;
                }
            }

            if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4)) {
                animStyle =
                        onTop ? R.style.Animations_PopUpMenu_Center
                                : R.style.Animations_PopDownMenu_Center;

                popupWindow.setAnimationStyle(animStyle);

                if (flag == 0) {
                    return;
                }
            }

            // Reached when neither test above matched, or always when RuntimeFlags.mode is
            // nonzero, so the right style is the one left set.
            animStyle =
                    onTop ? R.style.Animations_PopUpMenu_Right
                            : R.style.Animations_PopDownMenu_Right;

            popupWindow.setAnimationStyle(animStyle);
            break;
        }
    }

    /**
     * Add action item
     * 
     */
    public void addAction(MenuEntry action) {
        final int flag = RuntimeFlags.mode;
        // The entry is appended before its row is built, so while nothing has been removed, the
        // row position pos equals the entry's index in actions.
        actions.add(action);

        String title = action.getName();
        Drawable icon = action.getIcon();

        View container;

        if (orientation == ORIENTATION_HORIZONTAL) {
            container =
                    inflater
                            .inflate(R.layout.action_item_horizontal, null);

            if (flag != 0) {
                container =
                        inflater
                                .inflate(R.layout.action_item_vertical, null);
            }
        } else {
            container = inflater.inflate(R.layout.action_item_vertical, null);
        }

        ImageView img = (ImageView)container.findViewById(R.id.iv_icon);
        TextView text = (TextView)container.findViewById(R.id.tv_title);

        // A missing icon or title hides its view. When RuntimeFlags.mode is nonzero, the view is
        // hidden even when the value is present.
        if (icon != null) {
            img.setImageDrawable(icon);

            if (flag != 0) {
                img.setVisibility(View.GONE);
            }
        } else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);

            if (flag != 0) {
                text.setVisibility(View.GONE);
            }
        } else {
            text.setVisibility(View.GONE);
        }

        // pos is the row's ordinal among entries, taken before itemCount grows, and actionId is
        // the entry's own id; both go to the row's click listener.
        final int pos = itemCount;
        final int actionId = action.getId();

        container.setPadding(2, 8, 2, 8);
        container.setOnClickListener(new ActionPopupItemClickListener(this, pos, actionId));

        container.setFocusable(true);
        container.setClickable(true);

        // Horizontal popups put a separator before every row except the first, and each separator
        // takes a tracks index. The third row therefore lands at child index 4.
        if (orientation == ORIENTATION_HORIZONTAL && itemCount != 0) {
            View separator =
                    inflater.inflate(R.layout.horiz_separator, null);

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

            separator.setLayoutParams(params);
            separator.setPadding(5, 0, 5, 0);

            tracksLayout.addView(separator, itemIndex);
            itemIndex++;
        }

        tracksLayout.addView(container, itemIndex);

        itemCount++;
        itemIndex++;
    }

    public void setAnimationPosition(int id) {
        animationPosition = id;
    }

    /**
     * Looks up by list position, not by MenuEntry id; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public MenuEntry getAction(int id) {
        return actions.get(id);
    }

    @Override
    public void onDismiss() {
        // The callback runs only when no one has set the dismissed flag since the last show.
        if (!dismissed && dismissCallback != null) {
            dismissCallback.onFinished();
        }
    }

    /**
     * Show popup on specified boundary
     * 
     */
    public void show(View anchor) {
        final int flag = RuntimeFlags.mode;
        // preShow runs first, and then dismissed is cleared so that a later dismiss reaches the
        // callback.
        preShow();
        dismissed = false;

        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Anchor bounds in screen coordinates.
        final Rect boundaries =
                new Rect(
                        location[0],
                        location[1],
                        location[0] + anchor.getWidth(),
                        location[1] + anchor.getHeight());

        rootView.measure(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final int menuHeight = rootView.getMeasuredHeight();
        if (contentWidth == 0) {
            contentWidth = rootView.getMeasuredWidth();
        }

        final int displayWidth = windowManager.getDefaultDisplay().getWidth();
        final int screenHeight = windowManager.getDefaultDisplay().getHeight();

        int xPos;
        int arrowPos;

        // If the popup would pass the right display edge, it is right-aligned with the anchor and
        // clamped at 0. For example, an anchor at left 700 with width 100, content width 300 and
        // display width 800 gives x 500 and an arrow at 250. Otherwise it is centered on an anchor
        // wider than the content, or else left-aligned with the anchor.
        horizontal: {
            if (boundaries.left + contentWidth > displayWidth) {
                xPos = boundaries.left - (contentWidth - anchor.getWidth());
                xPos = xPos < 0 ? 0 : xPos;

                arrowPos = boundaries.centerX() - xPos;

                if (flag == 0) {
                    break horizontal;
                }
            }

            if (anchor.getWidth() > contentWidth) {
                xPos =
                        boundaries.centerX()
                                - contentWidth / 2;

                if (flag != 0) {
                    xPos = boundaries.left;
                }
            } else {
                xPos = boundaries.left;
            }

            arrowPos = boundaries.centerX() - xPos;
        }

        // The popup opens on the side with more room; a tie opens below.
        final int spaceAbove = boundaries.top;
        final int spaceBelow = screenHeight - boundaries.bottom;

        boolean onTop = spaceAbove > spaceBelow;
        int yPos;

        vertical: {
            if (onTop) {
                // If the menu is taller than the space above, it is pinned at y 15 and the
                // scroller height becomes the anchor top minus the anchor height.
                if (menuHeight > spaceAbove) {
                    yPos = 15;

                    final ViewGroup.LayoutParams layoutParams =
                            scroller.getLayoutParams();
                    layoutParams.height =
                            boundaries.top - anchor.getHeight();

                    if (flag == 0) {
                        break vertical;
                    }
                }

                // With enough room above, the popup's bottom edge meets the anchor's top edge.
                yPos = boundaries.top - menuHeight;

                if (flag == 0) {
                    break vertical;
                }
            }

            // Below the anchor, the scroller height is capped to the space left down to the screen
            // bottom when the menu would not fit.
            yPos = boundaries.bottom;

            if (menuHeight > spaceBelow) {
                ViewGroup.LayoutParams h = scroller.getLayoutParams();
                h.height = spaceBelow;
            }
        }

        // The arrow points toward the anchor: the down arrow when the popup sits above it, the up
        // arrow when it sits below.
        positionArrow(onTop ? R.id.arrow_down : R.id.arrow_up, arrowPos);

        // Passes the anchor's center X; applyAnimation derives the arrow's left edge from it on
        // its own.
        applyAnimation(displayWidth, boundaries.centerX(), onTop);

        // With NO_GRAVITY, xPos and yPos are taken as offsets from the window's top-left corner.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Static accessor that lets other classes in the package read the position listener.
     */
    static PositionListener getListener(ActionPopup popup) {
        return popup.listener;
    }

    /**
     * Sets the dismissed flag and returns the new value; setting it to true makes onDismiss skip
     * the finish callback.
     */
    static boolean setDismissed(ActionPopup popup, boolean v) {
        return popup.dismissed = v;
    }
}

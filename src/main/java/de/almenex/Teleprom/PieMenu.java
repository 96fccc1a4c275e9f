/*
 * Draws a half-disc pie menu and reports which slice a touch is released over. The slices are
 * built from an ActionItemSource: computeLayout sizes the pie, places it by side and gravity, and
 * paints every slice once into pieBitmap. On each frame onDraw layers that bitmap, the highlighted
 * slice and a cleared inner half-disc into buffer, then copies buffer to the view. Touch events
 * flow from onTouchEvent through the start, move and end selection methods, which turn the touch
 * point into an angle and a distance around center. The end method calls the listener when the
 * release lands on a slice. computeLayout must run again whenever the adapter, side, gravity or
 * view size changes, because every bound, point and bitmap comes from it.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

public class PieMenu extends View
{
    /**
     * Recomputes the layout only when the value actually changes. The value is masked into
     * horizontal and vertical parts in computeLayout.
     */
    public void setGravity(int gravity)
    {
        if (this.gravity != gravity)
        {
            this.gravity = gravity;
            computeLayout();
        }
    }

    public final int getGravity()
    {
        return this.gravity;
    }

    /**
     * Marks both "no slice under the touch" and "no active pointer". Integer.MIN_VALUE can be
     * neither a valid slice index nor a pointer id that is normally seen.
     */
    private static final int NO_SLICE = Integer.MIN_VALUE;
    private static final int MAX_SIZE = 240;
    private static final int MAX_RADIUS = 240;
    private static final int DEFAULT_OUTER_RADIUS = 120;//in .dp
    private static final int DEFAULT_INNER_RADIUS = 35;//in .dp
    private static final Side DEFAULT_SIDE = Side.RIGHT;
    private static final double TWO_PI = 2 * Math.PI;
    private int textHeight;
    private int textWidth;
    private String playVideoText;
    private int maxBitmapWidth;
    private int maxBitmapHeight;
    private int activePointerId;
    /**
     * Angular width of one slice in canvas degrees, 180 / sliceCount; for example, 4 slices give
     * 45.
     */
    private float sweepAngle;
    /**
     * Angular width of one slice in radians, PI / sliceCount; for example, 4 slices give PI/4.
     */
    private double angleStep;
    /**
     * Angle of the current touch in radians, normalised into [0, 2*PI). It is NaN once a gesture
     * has ended.
     */
    private double touchAngle;

    private int innerRadius;
    private int outerRadius;

    /**
     * Gravity flags used to place the pie inside the padded view area. Gravity.NO_GRAVITY leaves
     * it at the top-left padding corner.
     */
    private int gravity;
    private Side side = null;
    /**
     * Position of the pie in view coordinates, where onDraw copies buffer.
     */
    private RectF drawBounds;
    private RectF pieRect;
    private RectF paddedBounds;
    /**
     * Bounds of the inner and outer circles around pivot, in bitmap coordinates, used by the
     * drawArc calls.
     */
    private RectF innerBounds;
    private RectF outerBounds;
    private Paint textPaint;
    private Paint strokePaint;
    private Paint clearPaint;

    private ItemClickListener listener;

    private ActionItemSource adapter;
    /**
     * Slices in adapter order, rebuilt by computeLayout. selectedSlice is one of these or null.
     */
    private GeoPoint[] slices;
    private GeoPoint selectedSlice;
    private int sliceCount;
    /**
     * Outer radius plus half the diagonal of the largest icon or thumbnail.
     */
    private int extent;
    private PointF touchPoint;

    /**
     * Pivot moved into view coordinates by the gravity offset. Touch angles and distances are
     * measured from here.
     */
    private PointF center;
    /**
     * Midpoint of the pie's flat edge in bitmap coordinates, the common corner of every slice arc.
     */
    private PointF pivot;

    /**
     * Holds the static slices and icons painted once per layout. buffer is the scratch bitmap that
     * each frame is composed in.
     */
    private Bitmap pieBitmap;
    private Bitmap buffer;

    public PieMenu(Context context) {
        this(context, null);
    }

    public PieMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the radii, side and gravity from the style attributes, falling back to dp defaults
     * converted to pixels. It then builds the paints and an initial layout.
     */
    public PieMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ModeConstants.styleAttrIds);
        innerRadius = a.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_INNER_RADIUS, getResources().getDisplayMetrics()));
        outerRadius = a.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_OUTER_RADIUS, getResources().getDisplayMetrics()));
        // The integer attribute is taken as an ordinal of Side.
        side = Side.values()[a.getInt(2, DEFAULT_SIDE.ordinal())];
        // When no gravity attribute is given, the default comes from Side.defaultGravity for the
        // chosen side.
        gravity = a.getInt(3, Side.defaultGravity(side));
        a.recycle();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize((int) context.getResources().getDimension(R.dimen.pie_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLEAR transfer mode makes anything drawn with this paint erase pixels to
        // transparent. onDraw relies on this to wipe buffer and to cut out the centre.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The view has no size yet, so paddedBounds is computed from a zero width and height here.
        // onSizeChanged redoes the layout with the real size.
        computeLayout();
    }

    /**
     * Maps a normalised angle in radians to a slice index, or NO_SLICE when the angle is outside
     * the side's half-plane or matches no slice.
     */
    private int indexAt(double angle) {
        if (Side.containsAngle(this.side, angle)) {
            double sin = Math.sin(angle);
            double cos = Math.cos(angle);
            for (int index = 0; index < sliceCount; index++) {
                GeoPoint slice = slices[index];
                double sinStart = slice.getSinStart();
                double sinEnd = slice.getSinEnd();
                double cosStart = slice.getCosStart();
                double cosEnd = slice.getCosEnd();
                // A slice matches when the touch's sine and cosine both fall between the sine and
                // cosine values of the slice's two edges. For example, the angle PI/2 (sin 1, cos
                // 0) matches a slice from PI/2 to PI/4, whose sine range is [0.707, 1] and cosine
                // range is [0, 0.707]. The first matching slice wins.
                if (sin >= Math.min(sinStart, sinEnd) && sin <= Math.max(sinStart, sinEnd)) {
                    if (cos >= Math.min(cosStart, cosEnd) && cos <= Math.max(cosStart, cosEnd))
                        return index;

                }
            }
        }
        return NO_SLICE;
    }

    /**
     * Same hit test as startSelection, but it reuses the existing touchPoint instead of allocating
     * a new one.
     */
    private void moveSelection(float x, float y) {
        touchPoint.set(x, y);
        // The y difference is flipped because screen y grows downward, so angles run
        // counterclockwise as in math. Adding 2*PI before the modulo maps atan2's (-PI, PI] range
        // into [0, 2*PI); a touch straight below center gives -PI/2, which becomes 3*PI/2.
        touchAngle = (Math.atan2(center.y - touchPoint.y, touchPoint.x - center.x) + TWO_PI) % TWO_PI;
        double dx = Math.abs(center.x - touchPoint.x);
        double dy = Math.abs(center.y - touchPoint.y);
        double length = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        // Only touches inside the ring between the inner and outer radius can select a slice.
        if ((length <= outerRadius) && (length >= innerRadius)) {
            int selected = indexAt(touchAngle);
            selectedSlice = selected != NO_SLICE ? slices[selected] : null;
        } else
            selectedSlice = null;
        invalidate();
    }

    /**
     * Paints the full half-disc first, using textPaint's current colour, then each slice in its
     * own colour with its icon centred in the middle of the ring.
     */
    private void drawSlices(Canvas canvas) {
        if (sliceCount > 0) {
            canvas.drawArc(outerBounds, Side.startDegrees(side), 180, true, textPaint);
            // Each arc is one degree wider than rounded-up sweepAngle, and its start is floored.
            // This makes neighbouring arcs overlap so that no gap is left between them. For
            // example, 3 slices give a sweep of 60 and an extent of 61.
            int extent = 1 + (int) Math.ceil(sweepAngle);
            int offset;
            double angle;
            int distance;
            GeoPoint slice;
            PointF excentric;
            for (int i = 0; i < sliceCount; i++) {
                slice = slices[i];
                textPaint.setColor(slice.getSliceColor());
                offset = (int) Math.floor(slice.getStartDegrees());
                canvas.drawArc(outerBounds, offset, extent, true, textPaint);
                // Slice angles decrease from the start angle, so subtracting half a step gives the
                // slice's angular middle.
                angle = slice.getStartAngle() - 0.5 * angleStep;
                // Radius halfway between the inner and outer circles. For example, 120 and 35 give
                // 120 - 85/2 = 78 with integer division.
                distance = outerRadius - (outerRadius - innerRadius) / 2;
                excentric = new PointF(pivot.x + (float) (distance * Math.cos(angle)), pivot.y - (float) (distance * Math.sin(angle)));
                textPaint.setColor(slice.getSelectedSliceColor());
                Bitmap icon = slice.getIcon();
                if (icon != null) {
                    canvas.drawBitmap(icon, excentric.x - icon.getWidth() / 2, excentric.y
                            - icon.getHeight() / 2, null);
                }
            }
        }
    }

    /**
     * Rebuilds the slices and every derived bound, point and bitmap from the adapter, side, radii,
     * gravity and current view size. It also repaints pieBitmap, so it allocates two new bitmaps
     * on each call.
     */
    private void computeLayout() {
        Rect bounds = new Rect();
        textPaint.getTextBounds("", 0, 1, bounds);
        playVideoText = getResources().getString(R.string.play_video);
        textWidth = bounds.width();
        textHeight = bounds.height();
        // With no adapter, the slice count is 0 and the menu draws nothing but the cleared centre.
        sliceCount = adapter != null ? adapter.getCount() : 0;
        slices = new GeoPoint[sliceCount];
        sweepAngle = sliceCount > 0 ? 180.0F / sliceCount : 0;
        angleStep = sliceCount > 0 ? Math.PI / sliceCount : 0;
        maxBitmapWidth = 0;
        maxBitmapHeight = 0;
        // Radians step down while canvas degrees step up for each slice, because canvas angles run
        // clockwise on screen. The two describe the same edges.
        double startAngle = Side.startRadians(side);
        float startDegrees = Side.startDegrees(side);
        // Compute the angles.
        for (int index = 0; index < sliceCount; index++) {
            // Each slice gets its start and end edge in both radians and degrees. For example,
            // with 4 slices the first spans startAngle to startAngle - PI/4 and startDegrees to
            // startDegrees + 45.
            GeoPoint slice = new GeoPoint(adapter.getItem(index), startAngle,
                    startAngle - angleStep, startDegrees, startDegrees + sweepAngle);
            slices[index] = slice;
            startDegrees += sweepAngle;
            startAngle -= angleStep;
            Bitmap icon = slice.getIcon();
            if (icon != null) {
                maxBitmapWidth = Math.max(maxBitmapWidth, icon.getWidth());
                maxBitmapHeight = Math.max(maxBitmapHeight, icon.getHeight());
            }
            Bitmap thumb = slice.getThumbnail();
            if (thumb != null) {
                maxBitmapWidth = Math.max(maxBitmapWidth, thumb.getWidth());
                maxBitmapHeight = Math.max(maxBitmapHeight, thumb.getHeight());
            }
        }

        // For example, a largest bitmap of 48x64 has a diagonal of 80, giving 120 + 40 = 160 with
        // outerRadius 120.
        extent = outerRadius + (int) (Math.sqrt(Math.pow(maxBitmapWidth, 2) + Math.pow(maxBitmapHeight, 2)) / 2);
        // Area inside the padding, used both for gravity placement and as the clip in onDraw.
        paddedBounds = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        // Top-side pies are one radius wide and two radii tall. Left and right pies are two radii
        // wide and one radius tall. Each is widened by the largest bitmap size so that icons are
        // not cut off.
        switch (side) {
            case LEFT_TOP:
                pieRect = new RectF(0, 0, outerRadius + maxBitmapWidth, (outerRadius + maxBitmapHeight) * 2);
                break;
            case RIGHT_TOP:
                pieRect = new RectF(0, 0, outerRadius + maxBitmapWidth, (outerRadius + maxBitmapHeight) * 2);
                break;
            case RIGHT:
                pieRect = new RectF(0, 0, (outerRadius + maxBitmapWidth) * 2, outerRadius + maxBitmapHeight);
                break;
            case LEFT:
                pieRect = new RectF(0, 0, (outerRadius + maxBitmapWidth) * 2, outerRadius + maxBitmapHeight);
                break;
        }

        // The pivot sits on the middle of the pie's flat edge, so the half-disc opens away from
        // that edge.
        switch (side) {
            case LEFT_TOP:
                pivot = new PointF(pieRect.right, pieRect.height() / 2);
                break;
            case RIGHT_TOP:
                pivot = new PointF(0, pieRect.height() / 2);
                break;
            case RIGHT:
                pivot = new PointF(pieRect.width() / 2, 0);
                break;
            case LEFT:
                pivot = new PointF(pieRect.width() / 2, pieRect.bottom);
                break;
        }

        // center starts as a copy of pivot so that offsetting it does not move pivot, which stays
        // in bitmap coordinates.
        center = new PointF(pivot.x, pivot.y);
        drawBounds = new RectF(pieRect);

        float left = paddedBounds.left;
        float top = paddedBounds.top;
        // Each axis is aligned only for LEFT, RIGHT, CENTER_HORIZONTAL, TOP, BOTTOM or
        // CENTER_VERTICAL. Any other value keeps the padded top-left corner. For example, right
        // gravity in a 500 px padded width with a 300 px pie gives left = 200.
        if (gravity != Gravity.NO_GRAVITY) {
            int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontalGravity == Gravity.LEFT)
                left = paddedBounds.left;
            if (horizontalGravity == Gravity.RIGHT)
                left = paddedBounds.right - pieRect.right;
            if (horizontalGravity == Gravity.CENTER_HORIZONTAL)
                left = paddedBounds.left + (paddedBounds.width() - pieRect.width()) / 2;
            int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (verticalGravity == Gravity.TOP)
                top = paddedBounds.top;
            if (verticalGravity == Gravity.BOTTOM)
                top = paddedBounds.bottom - pieRect.bottom;
            if (verticalGravity == Gravity.CENTER_VERTICAL)
                top = paddedBounds.top + (paddedBounds.height() - pieRect.height()) / 2;
        }

        // center and drawBounds move by the same offset, so the hit tests line up with where
        // buffer is drawn.
        center.offset(left, top);
        drawBounds.offset(left, top);
        // Built around pivot, not center, because they are drawn into the pie-sized bitmaps.
        innerBounds = new RectF(pivot.x - innerRadius, pivot.y - innerRadius, pivot.x + innerRadius, pivot.y + innerRadius);
        outerBounds = new RectF(pivot.x - outerRadius, pivot.y - outerRadius, pivot.x + outerRadius, pivot.y + outerRadius);

        // Both bitmaps match pieRect, so onDraw can copy the whole of buffer at drawBounds.
        pieBitmap = Bitmap.createBitmap((int) pieRect.width(), (int) pieRect.height(), Bitmap.Config.ARGB_8888);
        buffer = Bitmap.createBitmap((int) pieRect.width(), (int) pieRect.height(), Bitmap.Config.ARGB_8888);
        // Static slices are painted once here. onDraw only adds the highlight and the cleared
        // centre on top.
        drawSlices(new Canvas(pieBitmap));
    }

    /**
     * Begins a gesture by allocating touchPoint. The move and end methods call set on it, so this
     * must run first.
     */
    private void startSelection(float x, float y) {
        touchPoint = new PointF(x, y);
        touchAngle = (Math.atan2(center.y - touchPoint.y, touchPoint.x - center.x) + TWO_PI) % TWO_PI;
        double dx = Math.abs(center.x - touchPoint.x);
        double dy = Math.abs(center.y - touchPoint.y);
        double length = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        if ((length <= outerRadius) && (length >= innerRadius)) {
            int selected = indexAt(touchAngle);
            selectedSlice = selected != NO_SLICE ? slices[selected] : null;
        } else
            selectedSlice = null;
        invalidate();
    }

    /**
     * Erases the inner half-disc with the CLEAR paint, leaving a transparent hole in the middle of
     * the pie.
     */
    private void drawCenter(Canvas canvas) {
        clearPaint.setStyle(Paint.Style.FILL);
        canvas.drawArc(innerBounds, Side.startDegrees(side), 180, true, clearPaint);
    }

    /**
     * Does a final hit test at the release point and reports the chosen slice. It then resets all
     * gesture state and redraws without a highlight.
     */
    private void endSelection(float x, float y) {
        touchPoint.set(x, y);
        touchAngle = (Math.atan2(center.y - touchPoint.y, touchPoint.x - center.x) + TWO_PI) % TWO_PI;
        double dx = Math.abs(center.x - touchPoint.x);
        double dy = Math.abs(center.y - touchPoint.y);
        double length = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        if ((length <= outerRadius) && (length >= innerRadius)) {
            int selected = indexAt(touchAngle);
            selectedSlice = selected != NO_SLICE ? slices[selected] : null;
            // The listener fires only when the release lands inside the ring and on a slice. It
            // receives both the slice and its index.
            if (listener != null && selectedSlice != null) {
                listener.onItemChosen(selectedSlice, selected);
            }
        } else
            selectedSlice = null;
        // Clearing touchPoint means a new ACTION_DOWN must come before further moves.
        activePointerId = NO_SLICE;
        touchPoint = null;
        touchAngle = Double.NaN;
        selectedSlice = null;
        invalidate();
    }

    /**
     * Redraws selectedSlice over the static pie in its selected colour, with its thumbnail in
     * place of the icon. Requires selectedSlice to be non-null, which onDraw checks.
     */
    private void drawSelected(Canvas canvas) {
        int extent = 1 + (int) Math.ceil(sweepAngle);
        int offset;
        double angle;
        int distance;
        PointF excentric;
        GeoPoint slice = selectedSlice;
        textPaint.setColor(slice.getSelectedSliceColor());
        offset = (int) Math.floor(slice.getStartDegrees());
        canvas.drawArc(outerBounds, offset, extent, true, textPaint);
        angle = slice.getStartAngle() - 0.5 * angleStep;
        distance = outerRadius - (outerRadius - innerRadius) / 2;
        excentric = new PointF(pivot.x + (float) (distance * Math.cos(angle)), pivot.y - (float) (distance * Math.sin(angle)));
        textPaint.setColor(slice.getSliceColor());
        Bitmap thumb = slice.getThumbnail();
        if (thumb != null) {
            canvas.drawBitmap(thumb, excentric.x - thumb.getWidth() / 2, excentric.y - thumb.getHeight() / 2, null);
        }
    }

    public void setAdapter(ActionItemSource adapter) {
        this.adapter = adapter;
        computeLayout();
        invalidate();
    }

    public void setOnSelectListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null side falls back to DEFAULT_SIDE.
     */
    public void setSide(Side side) {
        if (this.side != side) {
            this.side = side != null ? side : DEFAULT_SIDE;
            computeLayout();
            // Changing the side swaps pieRect's width and height, so the view must be measured
            // again.
            requestLayout();
        }
    }

    public final Side getSide() {
        return side;
    }

    public RectF getPieBounds() {
        return pieRect;
    }

    /**
     * Composes each frame in buffer so that clearing the centre makes only the pie transparent,
     * not what lies behind the view. The result is copied to drawBounds inside the padding clip.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipRect(paddedBounds);
        Canvas renderer = new Canvas(buffer);
        // Wipes the previous frame to transparent pixels using the CLEAR paint.
        renderer.drawRect(0, 0, renderer.getWidth(), renderer.getHeight(), clearPaint);

        renderer.drawBitmap(pieBitmap, 0, 0, null);
        if (selectedSlice != null)
            drawSelected(renderer);
        // Drawn after the highlight so that the centre stays empty even over the selected slice.
        drawCenter(renderer);
        canvas.drawBitmap(buffer, drawBounds.left, drawBounds.top, null);
    }

    /**
     * Wraps the pie plus padding unless the parent fixes the size. Under AT_MOST the size is
     * capped by the parent's limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(getPaddingLeft() + (int) pieRect.width() + getPaddingRight(),
                        widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                width = getPaddingLeft() + (int) pieRect.width() + getPaddingRight();
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(getPaddingTop() + (int) pieRect.height() + getPaddingBottom(),
                        heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                height = getPaddingTop() + (int) pieRect.height() + getPaddingBottom();
                break;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The padded bounds and gravity offset depend on the view size, so the layout is rebuilt on
     * every size change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeLayout();
    }

    /**
     * Tracks the active pointer and updates the selected slice; lifting it reports the chosen slice.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerIndex;
        // Only the pointer that started the gesture drives the selection. Other pointers matter
        // only when the active one lifts.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                startSelection(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                pointerIndex = event.findPointerIndex(activePointerId);
                moveSelection(event.getX(pointerIndex), event.getY(pointerIndex));
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = NO_SLICE;
                endSelection(event.getX(), event.getY());
                break;
            // When the active pointer lifts while another is still down, selection continues with
            // the remaining pointer. Index 0 or 1 is used, whichever did not lift.
            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    moveSelection(event.getX(newPointerIndex), event.getY(newPointerIndex));
                }
                break;
        }
        // Always consumes the event so that the view keeps receiving the rest of the gesture.
        return true;
    }
}

/*
 * Turns horizontal flings on the VOD screen into next or previous page loads, using the activity's
 * swipe thresholds. Taps are not consumed.
 */
package de.almenex.Teleprom;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VodGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{

    VodGestureListener(VODActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if(e1 != null && e2 != null)
        {
            // Flings that drift vertically by more than the max off-path value are ignored.
            if(Math.abs(e1.getY() - e2.getY()) > VODActivity.getSwipeMaxOffPath(activity))
                return false;
            // A leftward fling, where the start x is greater than the end x (e.g. 500 to 300 is
            // 200 left), loads the next page if it beats both the distance and the absolute
            // velocityX thresholds. With RequestType.flag at 0, it returns without checking the
            // rightward case.
            if(e1.getX() - e2.getX() > VODActivity.getSwipeMinDistance(activity) && Math.abs(velocityX) > VODActivity.getSwipeMinVelocity(activity))
            {
                VODActivity.loadNextPageOf(activity);
                if(RequestType.flag == 0)
                    return false;
            }
            if(e2.getX() - e1.getX() > VODActivity.getSwipeMinDistance(activity) && Math.abs(velocityX) > VODActivity.getSwipeMinVelocity(activity))
                VODActivity.loadPreviousPageOf(activity);
        }
        // Always returns false, so the fling is never marked as consumed.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        VODActivity.getVideoGrid(activity).pointToPosition((int)e.getX(), (int)e.getY());
        // Returns false, so the tap is not consumed and other handlers still receive it.
        return false;
    }

    final VODActivity activity;
}

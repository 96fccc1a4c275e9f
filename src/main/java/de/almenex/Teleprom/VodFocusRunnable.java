/*
 * Requests focus for the video grid of the VOD activity reached through the refresh runnable it
 * holds.
 */
package de.almenex.Teleprom;

class VodFocusRunnable implements Runnable {
    final VodRefreshRunnable screen;

    VodFocusRunnable(VodRefreshRunnable screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        VODActivity.getVideoGrid(this.screen.activity).requestFocus();
    }
}

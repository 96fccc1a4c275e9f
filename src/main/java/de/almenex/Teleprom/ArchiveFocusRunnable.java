/*
 * Gives keyboard focus to the program list of the archive activity reached through the refresh
 * runnable it holds.
 */
package de.almenex.Teleprom;

class ArchiveFocusRunnable implements Runnable {
    final ArchiveRefreshRunnable screen;

    ArchiveFocusRunnable(ArchiveRefreshRunnable screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        ArchiveActivity.getProgramList(this.screen.archiveActivity).requestFocus();
    }
}

/*
 * Focuses the list view of the groups dialog, reaching the dialog through the PostingRunnable that
 * holds it.
 */
package de.almenex.Teleprom;

class GroupsDialogFocusRunnable implements Runnable {
    final PostingRunnable screen;

    GroupsDialogFocusRunnable(PostingRunnable screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        GroupsDialog.getListView(this.screen.dialog).requestFocus();
    }
}

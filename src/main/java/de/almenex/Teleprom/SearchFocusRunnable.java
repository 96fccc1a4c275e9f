package de.almenex.Teleprom;

class SearchFocusRunnable implements Runnable {
    final PostingRunnable screen;

    SearchFocusRunnable(PostingRunnable screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        GroupsDialog.getListView(this.screen.dialog).requestFocus();
    }
}

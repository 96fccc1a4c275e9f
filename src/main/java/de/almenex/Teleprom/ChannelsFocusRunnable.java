/*
 * Moves focus to the channel list of the channels activity reached through the refresh runnable it
 * holds.
 */
package de.almenex.Teleprom;

class ChannelsFocusRunnable implements Runnable {
    final ChannelsRefreshRunnable screen;

    ChannelsFocusRunnable(ChannelsRefreshRunnable screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        ChannelsActivity.getChannelList(this.screen.channelsActivity).requestFocus();
    }
}

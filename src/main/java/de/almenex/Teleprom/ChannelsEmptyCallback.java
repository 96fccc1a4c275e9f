/*
 * A finish callback that keeps a reference to a channels activity and does nothing when finished.
 */
package de.almenex.Teleprom;

class ChannelsEmptyCallback implements FinishCallback {
    final ChannelsActivity activity;

    ChannelsEmptyCallback(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
    }
}

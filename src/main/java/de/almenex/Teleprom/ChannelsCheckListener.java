/*
 * Checked-change listener tied to a ChannelsActivity. Its callback is empty, so toggling the
 * button changes only the button's own state.
 */
package de.almenex.Teleprom;

import android.widget.CompoundButton;

class ChannelsCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    ChannelsCheckListener(ChannelsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked)
    {
    }

    final ChannelsActivity activity;
}

/*
 * Passes a tap on an archive channel gallery item to ArchiveActivity.onChannelChanged, with the
 * PageInfo that the gallery adapter holds at that position.
 */
package de.almenex.Teleprom;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.Teleprom.base.PageInfo;

class ArchiveItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ArchiveItemClickListener(ArchiveActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        PageInfo pageinfo = (PageInfo)ArchiveActivity.getChannelsGallery(activity).getAdapter().getItem(position);
        // Taps on positions whose adapter item is null are ignored.
        if(pageinfo != null)
            activity.onChannelChanged(pageinfo);
    }

    final ArchiveActivity activity;
}

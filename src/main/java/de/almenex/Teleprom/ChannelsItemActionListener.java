/*
 * Runs the action chosen from a channel's popup menu on the PageInfo captured at construction.
 */
package de.almenex.Teleprom;

import de.almenex.Teleprom.base.PageInfo;

class ChannelsItemActionListener
    implements PositionListener
{

    ChannelsItemActionListener(ChannelsActivity activity, PageInfo pageinfo)
    {
        this.activity = activity;
        item = pageinfo;
    }

    @Override
    public void onSelected(ActionPopup popup, int itemPosition, int actionId)
    {
        int flag = RequestType.flag;
        // The action is looked up by itemPosition in the activity's action menu; actionId is not
        // used. With RequestType.flag at 0, each case runs one call: 1 toggles the favorite, 2
        // opens the archive, 3 adds a favorite program and 4 plays the channel. A nonzero flag
        // makes case 1 run all four calls in that order. Any other id does nothing.
        switch(ChannelsActivity.getActionMenu(activity).getAction(itemPosition).getId())
        {
        case 1: // '\001'
            activity.toggleFavorite(item);
            if(flag == 0)
                return;
            // falls through

        case 2: // '\002'
            ChannelsActivity.openArchiveFor(activity, item);
            if(flag == 0)
                return;
            // falls through

        case 3: // '\003'
            ChannelsActivity.addFavoriteProgramFor(activity, item);
            if(flag == 0)
                return;
            ChannelsActivity.playChannelFor(activity, item);
            return;

        case 4: // '\004'
            ChannelsActivity.playChannelFor(activity, item);
            return;

        default:
            return;
        }
    }

    final ChannelsActivity activity;
    final PageInfo item;
}

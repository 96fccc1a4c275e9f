/*
 * Carries out the main-menu choice once the menu dialog is cancelled with its busy flag set. The
 * selected MenuSection is mapped through SwitchMaps.menuItemMap to cases 1 to 5. These show
 * channels or video in the parent MainActivity, open Settings for a result, ask for exit
 * confirmation, or show the about screen. Unmapped sections do nothing.
 */
package de.almenex.Teleprom;

import android.content.DialogInterface;
import android.content.Intent;

class ChannelsMainMenuCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    ChannelsMainMenuCancelListener(ChannelsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // When RequestType.flag is 0, each case returns after its own action; with any other value
        // it falls into the next case.
        int flag = RequestType.flag;
        if(!ChannelsActivity.getMainMenuDialog(activity).isBusy())
            return;
        switch(SwitchMaps.menuItemMap[ChannelsActivity.getMainMenuDialog(activity).getSelectedItem().ordinal()])
        {
        case 1: // '\001'
            // getParent() is null unless another activity hosts this one, hence the null checks;
            // the cast assumes the host is a MainActivity.
            MainActivity parentActivity1 = (MainActivity)activity.getParent();
            if(parentActivity1 != null)
                parentActivity1.showChannels();
            if(flag == 0)
                return;
            // falls through

        case 2: // '\002'
            MainActivity parentActivity2 = (MainActivity)activity.getParent();
            if(parentActivity2 != null)
                parentActivity2.showVideo();
            if(flag == 0)
                return;
            // falls through

        case 3: // '\003'
            Intent profileIntent = new Intent(activity, Settings.class);
            // Started with request code 5, which is passed back with the result.
            activity.startActivityForResult(profileIntent, 5);
            if(flag == 0)
                return;
            // falls through

        case 4: // '\004'
            (new ActivityExitDialog(this, activity, R.string.exit)).show();
            if(flag == 0)
                return;
            // falls through

        case 5: // '\005'
            if(activity.getParent() != null)
            {
                MainActivity parentActivity = (MainActivity)activity.getParent();
                if(parentActivity != null)
                    parentActivity.showAbout();
            }
            return;

        default:
            return;
        }
    }

    final ChannelsActivity activity;
}

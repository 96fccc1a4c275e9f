/*
 * Runs the action chosen from a favorite program's popup menu on the ProgramInfo captured at
 * construction.
 */
package de.almenex.Teleprom;

class FavoriteProgramsActionListener
    implements PositionListener
{

    FavoriteProgramsActionListener(FavoriteProgramsActivity activity, ProgramInfo program)
    {
        this.activity = activity;
        this.program = program;
    }

    @Override
    public void onSelected(ActionPopup popup, int itemPosition, int position)
    {
        int flag = RequestType.flag;
        // The action is looked up by itemPosition in the activity's popup menu; the position
        // argument is not used. With RequestType.flag at 0: REMOVE calls doConfirmRemove, PLAY
        // calls doPlayChannel, and ARCHIVE and EPG both call doOpenArchive. A nonzero flag makes
        // REMOVE fall through to play and then call doOpenArchive twice. Other ids do nothing.
        switch(FavoriteProgramsActivity.getPopupMenu(activity).getAction(itemPosition).getId())
        {
        case FavoriteProgramsActivity.MENU_REMOVE:
            FavoriteProgramsActivity.doConfirmRemove(activity, program);
            if(flag == 0)
                return;
            // falls through

        case FavoriteProgramsActivity.MENU_PLAY:
            FavoriteProgramsActivity.doPlayChannel(activity, program);
            if(flag == 0)
                return;
            // falls through

        case FavoriteProgramsActivity.MENU_ARCHIVE:
            FavoriteProgramsActivity.doOpenArchive(activity, program);
            if(flag == 0)
                return;
            FavoriteProgramsActivity.doOpenArchive(activity, program);
            return;

        case FavoriteProgramsActivity.MENU_EPG:
            FavoriteProgramsActivity.doOpenArchive(activity, program);
            return;

        default:
            return;
        }
    }

    final FavoriteProgramsActivity activity;
    final ProgramInfo program;
}

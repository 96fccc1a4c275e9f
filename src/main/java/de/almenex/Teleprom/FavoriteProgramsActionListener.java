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
    public void onSelected(ActionPopup popup, int itemPosition, int postion)
    {
        int flag = RequestType.flag;
        switch(FavoriteProgramsActivity.getPopupMenu(activity).getAction(itemPosition).getId())
        {
        case 1: // '\001'
            FavoriteProgramsActivity.doConfirmRemove(activity, program);
            if(flag == 0)
                return;
            // falls through

        case 2: // '\002'
            FavoriteProgramsActivity.doPlayChannel(activity, program);
            if(flag == 0)
                return;
            // falls through

        case 3: // '\003'
            FavoriteProgramsActivity.doOpenArchive(activity, program);
            if(flag == 0)
                return;
            FavoriteProgramsActivity.doOpenArchive(activity, program);
            return;

        case 4: // '\004'
            FavoriteProgramsActivity.doOpenArchive(activity, program);
            return;

        default:
            return;
        }
    }

    final FavoriteProgramsActivity activity;
    final ProgramInfo program;
}

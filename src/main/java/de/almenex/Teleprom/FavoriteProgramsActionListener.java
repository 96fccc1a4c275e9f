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
            FavoriteProgramsActivity.confirmRemoveFor(activity, program);
            if(flag == 0)
                return;
            // falls through

        case 2: // '\002'
            FavoriteProgramsActivity.playItemFor(activity, program);
            if(flag == 0)
                return;
            // falls through

        case 3: // '\003'
            FavoriteProgramsActivity.openArchiveFor(activity, program);
            if(flag == 0)
                return;
            FavoriteProgramsActivity.openArchiveFor(activity, program);
            return;

        case 4: // '\004'
            FavoriteProgramsActivity.openArchiveFor(activity, program);
            return;

        default:
            return;
        }
    }

    final FavoriteProgramsActivity activity;
    final ProgramInfo program;
}

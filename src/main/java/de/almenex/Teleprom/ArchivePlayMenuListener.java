/*
 * Handles a choice in the archive playback menu by comparing the chosen item's name with five
 * strings decoded when the class loads. Names 0, 1, 4 and 3 call ArchiveActivity.seekProgramBy
 * with steps 2, 1, -1 and -2 for the stored list position. Name 2 starts archive playback of the
 * button's program, unless the activity's channel id is -1. The activity's popup window, if there
 * is one, is then dismissed.
 */
package de.almenex.Teleprom;

import de.almenex.Teleprom.base.TimeSlot;

class ArchivePlayMenuListener
    implements ItemClickListener
{

    ArchivePlayMenuListener(ArchiveActivity activity, int position, ArchivePlayButton playButton)
    {
        this.activity = activity;
        this.position = position;
        button = playButton;
    }

    /**
     * Works in place on the caller's array: each character is XORed with a key chosen by its index
     * modulo 5, and the result is interned. For example, index 6 gives 6 % 5 = 1 and uses key '6'.
     */
    private static String decrypt(char encodedStr[])
    {
        for(int i = 0; encodedStr.length > i; i++)
        {
            char c = encodedStr[i];
            char c1;
            switch(i % 5)
            {
            case 0: // '\0'
                c1 = 'y';
                break;

            case 1: // '\001'
                c1 = '6';
                break;

            case 2: // '\002'
                c1 = 'w';
                break;

            case 3: // '\003'
                c1 = '3';
                break;

            default:
                c1 = '\032';
                break;
            }
            encodedStr[i] = (char)(c ^ c1);
        }

        return new String(encodedStr).intern();
    }

    private static char[] prepareChars(String s)
    {
        // Only a one-character string is changed here: its single character is XORed with 26
        // before decrypt applies its own key.
        char encodedStr[] = s.toCharArray();
        if(encodedStr.length == 1)
            encodedStr[0] = (char)(26 ^ encodedStr[0]);
        return encodedStr;
    }

    @Override
    public void onItemChosen(ThumbnailInfo tag, int itemPosition)
    {
        // When RequestType.flag is 0, a matching branch returns after its action; with any other
        // value the later name checks also run.
        int flag = RequestType.flag;
        if(tag.getName().equals(encodedStrings[0]))
        {
            ArchiveActivity.seekProgramBy(activity, 2, position);
            if(flag == 0)
                return;
        }
        if(tag.getName().equals(encodedStrings[1]))
        {
            ArchiveActivity.seekProgramBy(activity, 1, position);
            if(flag == 0)
                return;
        }
        if(tag.getName().equals(encodedStrings[2]))
        {
            // A channel id of -1 skips playback, but the popup below is still dismissed.
            if(ArchiveActivity.getChannelId(activity) != -1)
            {
                TimeSlot program = button.getProgram();
                long timestamp = button.getTimestamp();
                // no stored position: start from the program's beginning
                if(timestamp == 0L)
                    timestamp = program.getStart();
                activity.playFromArchive(program, timestamp);
            }
            // Returns early when no popup is open, so dismiss is only called on an existing
            // window.
            if(ArchiveActivity.getPopupWindow(activity) == null)
                return;
            ArchiveActivity.getPopupWindow(activity).dismiss();
            if(flag == 0)
                return;
        }
        if(tag.getName().equals(encodedStrings[4]))
        {
            ArchiveActivity.seekProgramBy(activity, -1, position);
            if(flag == 0)
                return;
        }
        if(tag.getName().equals(encodedStrings[3]))
        {
            ArchiveActivity.seekProgramBy(activity, -2, position);
            if(flag == 0)
                return;
        }
        // Reached when no branch returned, so the popup is closed here as well.
        if(ArchiveActivity.getPopupWindow(activity) != null)
            ArchiveActivity.getPopupWindow(activity).dismiss();
    }

    /**
     * Five menu item names, decoded once at class load and compared with equals in onItemChosen.
     */
    private static final String encodedStrings[] = {
        decrypt(prepareChars("") ), decrypt(prepareChars("") ), decrypt(prepareChars("") ), decrypt(prepareChars("") ), decrypt(prepareChars("") )
    };
    /**
     * activity and position tell seekProgramBy what to move; button supplies the program and its
     * stored timestamp.
     */
    final ArchiveActivity activity;
    final int position;
    final ArchivePlayButton button;

}

package de.almenex.Teleprom.adapters;

import android.widget.SeekBar;
import android.widget.TextView;

import de.almenex.Teleprom.ArchivePlayButton;
import de.almenex.Teleprom.base.TimeSlot;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A listener that is called each time a user changes an archive 
 * playback progress.  
 */
class ArchiveSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * A link to the owner class.
     */
    final ProgramListAdapter owner;
    /**
     * The actual text field updated during the moves of the seek bar.
     */
    final TextView timeText;
    /**
     * The play button associated with the seek bar.
     */
    final ArchivePlayButton playButton;
    /**
     * The TimeSlot object to be manipulated.
     */
    final TimeSlot program;
    /**
     * Strings used to present the time.
     */
    static final private String[] formats;
    static {
        formats = new String[] {
            decodeChars(toCharArrayKey("")),
            decodeChars(toCharArrayKey(""))
        };
    }

    /**
     * Creates listener storing a link to the owner, 
     * seek-bar's text-field and play button objects. 
     * 
     * @param owner
     *            A link to the owner.
     * @param text
     *            The time text field to operate with.
     * @param button
     *            The play button to operate with.
     * @param program
     *            The TimeSlot object to be manipulated.
     */
    ArchiveSeekListener(
        ProgramListAdapter owner, TextView text, ArchivePlayButton button, TimeSlot program) {
        this.owner = owner;
        this.timeText = text;
        this.playButton = button;
        this.program = program;
    }

    /**
     * Updates the time text and the play button's start time when the
     * user moves the seek bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser == true) {
            Date date = new Date(progress * 1000L);
            Calendar calendar = new GregorianCalendar(
                TimeZone.getTimeZone(formats[0]));
            calendar.setTime(date);

            DateFormat formatter = new SimpleDateFormat(formats[1]);
            formatter.setCalendar(calendar);
            if(timeText != null) {
                timeText.setText(formatter.format(date));
            }
            
            if(playButton != null) {
                playButton.setTimestamp(program.getStart() + progress);
                owner.putBeginTime(playButton.getIndex(), 
                    program.getStart() + progress);
            }
        }
    }
    
    /**
     * Not used.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Not used.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    
    /**
     * This function char array decoding.
     * 
     * @param c
     *            Encoded "string" as char array.
     * @return Decoded string in human-readable format.
     */
    private static String decodeChars(char[] c) {
        final int N = c.length;
        for (int i = 0; i < N; ++i) {
            int magic;
            switch (i % 5) {
                case 0: magic = 0x00000023; break;
                case 1: magic = 0x00000068; break;
                case 2: magic = 0x0000004a; break;
                case 3: magic = 0x00000065; break;
                default: magic = 0x00000018;
            }
            c[i] = (char) (magic ^ c[i]);
        }
        return (new String(c)).intern();
    }

    /**
     * This function char array decoding key initialization.
     * 
     * @param arr
     *            Encoded "string".
     * @return Char array with encoding header key.
     */
    private static char[] toCharArrayKey(String arr) {
        char[] chars = arr.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x00000018;
        return chars;
    }
}

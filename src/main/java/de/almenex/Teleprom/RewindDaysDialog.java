/*
 * Shows an AlertDialog that lists calendar days in a ListView backed by a DayAdapter, newest
 * first. onCreate inflates the layout, installs an empty adapter and a click listener, then fills
 * the list. setStartTime sets a new start time and refills the list. The list is filled only while
 * startTime is not -1, so a dialog built with the theme-only constructor stays empty until
 * setStartTime is called. Static accessors give the package's listener classes the list and a way
 * to record the chosen date.
 */
package de.almenex.Teleprom;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;

public class RewindDaysDialog extends AlertDialog
{
  boolean dayChosen = false;
  private Date selectedDate;
  /**
   * -1 means no start time; populateDays does nothing while this value is held.
   */
  private long startTime = -1L;
  private ListView dayList = null;
  /**
   * Inflater service name, built when the class loads by running stringToChars and then
   * decodeString.
   */
  private static final String inflaterServiceName = decodeString(stringToChars(""));
  
  public RewindDaysDialog(Context context, int theme)
  {
    super(context, theme);
  }
  
  public RewindDaysDialog(Context context, long startTime)
  {
    super(context);
    this.startTime = startTime;
    this.dayChosen = false;
  }
  
  static ListView getDayList(RewindDaysDialog dialog)
  {
    return dialog.dayList;
  }
  
  /**
   * Returns the stored date so a caller can assign it and use it in one expression.
   */
  static Date setSelectedDate(RewindDaysDialog dialog, Date date)
  {
    dialog.selectedDate = date;
    return date;
  }
  
  /**
   * Rewrites the array in place. Each char is XORed with a key chosen by its index modulo 5: 10,
   * 110, 44, 59 and 36 for remainders 0 to 4. For example, index 7 gives remainder 2, so key 44.
   * The result is returned as an interned String.
   */
  private static String decodeString(char[] chars)
  {
    int k = chars.length;
    int j = 0;
    for (;;)
    {
      if (j >= k) {
        return new String(chars).intern();
      }
      char c = chars[j];
      int i;
      switch (j % 5)
      {
      default: 
        i = 36;
        break;
      case 1: 
        i = 110;
        break;
      case 2: 
        i = 44;
        break;
      case 3: 
        i = 59;
        break;
      case 0: 
        i = 10;
      }
      chars[j] = ((char)(i ^ c));
      j += 1;
    }
  }
  
  private static char[] stringToChars(String text)
  {
    char[] chars = text.toCharArray();
    // A one-char input is first XORed with 0x24; inputs of any other length pass through
    // unchanged.
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 0x24));
    }
    return chars;
  }
  
  public boolean isDayChosen()
  {
    return this.dayChosen;
  }
  
  public Date getSelectedDate()
  {
    return this.selectedDate;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(inflaterServiceName);
    View view = inflater.inflate(R.layout.rewind_days_of_week, null);
    // Set before super.onCreate so that AlertDialog includes the inflated view when it builds its
    // layout.
    setView(view);
    setCancelable(true);
    setTitle(R.string.selectDay);
    // Window features must be requested before the dialog installs its content, which AlertDialog
    // does in super.onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    // dayList is set only here, so setStartTime with a value other than -1 must not be called
    // before onCreate has run.
    this.dayList = ((ListView)view.findViewById(R.id.days));
    this.dayList.setAdapter(new DayAdapter(getContext(), new ArrayList<>()));
    this.dayList.setOnItemClickListener(new RewindDaysDialogItemClickListener(this));
    populateDays();
  }
  
  // lists the days from today back to one week ago
  private void populateDays()
  {
    int flag = RequestType.debugFlag;
    if (this.startTime != -1L)
    {
      // Both bounds are in seconds: the start of today, and the start of the day 604800 s (7 days)
      // earlier. With today starting at T, the loop adds T, T-86400, and so on back to T-604800.
      long day = AppUtils.toDayStart(System.currentTimeMillis() / 1000L).getTime() / 1000L;
      long firstDay = AppUtils.toDayStart(System.currentTimeMillis() / 1000L - 604800L).getTime() / 1000L;
      ArrayList<Date> days = new ArrayList<>();
      while (day >= firstDay)
      {
        days.add(new Date(day * 1000L));
        day -= 86400L;
        // A nonzero debugFlag stops after the first date and returns before the adapter is
        // touched.
        if (flag != 0) {
          return;
        }
        if (flag != 0) {
          break;
        }
      }
      DayAdapter adapter = (DayAdapter)this.dayList.getAdapter();
      if (adapter != null)
      {
        // Replaces the adapter's dates, then notifyDataSetChanged makes the ListView redraw them.
        adapter.setDates(days);
        adapter.notifyDataSetChanged();
      }
    }
  }
  
  public void setStartTime(long startTime)
  {
    this.startTime = startTime;
    populateDays();
  }
}

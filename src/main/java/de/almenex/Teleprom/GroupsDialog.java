/*
 * An AlertDialog that lists Region groups in a ListView through a GroupSpinnerAdapter and selects
 * the row matching selectedId. Groups arrive either as a Region list, or as CodeEntry items turned
 * into Regions (label becomes name, code becomes index). onCreate inflates the layout, attaches
 * the click and key listeners and calls refreshList. setGroups and loadVodGroups then replace the
 * data and call refreshList again, which needs the listView that onCreate sets. The static
 * accessors give other classes in the package access to listView, selectedGroup and mode.
 */
package de.almenex.Teleprom;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;

import de.almenex.Teleprom.adapters.GroupSpinnerAdapter;
import de.almenex.Teleprom.base.CodeEntry;
import de.almenex.Teleprom.base.Region;

public class GroupsDialog extends AlertDialog
{

    /**
     * Starts with an empty list and selectedId -1, which refreshList treats the same as
     * AppUtils.GROUP_ALL.
     */
    public GroupsDialog(Context context, int theme)
    {
        super(context, theme);
        busy = false;
        listView = null;
        this.context = context;
        groups = new ArrayList<Region>();
        selectedId = -1;
        mode = ListMode.eGroups;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear on
     * the next refresh. The activity argument is not used.
     */
    public GroupsDialog(Context context, ChannelsActivity activity, ArrayList<Region> _groups, int _selectedId)
    {
        super(context);
        listView = null;
        busy = false;
        this.context = context;
        groups = _groups;
        selectedId = _selectedId;
        mode = ListMode.eGroups;
    }

    /**
     * Builds its own Region list from the entries. A nonzero RequestType.flag ends the constructor
     * after the first entry, before selectedId and mode are assigned.
     */
    public GroupsDialog(Context context, VODActivity activity, ArrayList<CodeEntry> _groups, int _selectedId)
    {
        super(context);
        listView = null;
        busy = false;
        this.context = context;
        groups = new ArrayList<Region>();
        CodeEntry group;
        for(Iterator iterator = _groups.iterator(); iterator.hasNext();)
        {
            group = (CodeEntry)iterator.next();
            Region g = new Region();
            g.setName(group.getLabel());
            g.setIndex(group.getCode());
            groups.add(g);
            if(RequestType.flag != 0)
                return;
            if(RequestType.flag != 0)
                break;
        }

        selectedId = _selectedId;
        mode = ListMode.eGroups;
    }

    static ListView getListView(GroupsDialog dialog)
    {
        return dialog.listView;
    }

    static Region setSelectedGroup(GroupsDialog dialog, Region region)
    {
        dialog.selectedGroup = region;
        return region;
    }

    static ListMode setMode(GroupsDialog dialog, ListMode listMode)
    {
        dialog.mode = listMode;
        return listMode;
    }

    /**
     * Resets mode and busy, pushes groups into the adapter, then picks the row. -1 or GROUP_ALL
     * selects row 0, GROUP_FAVORITES row 1 and GROUP_VOD row 2. Any other id is matched against
     * each row's region index; e.g. selectedId 7 with index 7 at row 4 checks and selects row 4.
     * listView must already be set by onCreate.
     */
    private void refreshList()
    {
        int flag = RequestType.flag;
        mode = ListMode.eGroups;
        busy = false;
        // When the list has no adapter, nothing past this point runs.
        GroupSpinnerAdapter adapter = (GroupSpinnerAdapter)listView.getAdapter();
        if(adapter != null)
        {
            adapter.replaceItems(groups);
            adapter.setColored(true);
            adapter.notifyDataSetChanged();
            if(selectedId == -1 || selectedId == AppUtils.GROUP_ALL)
            {
                listView.setSelection(0);
                if(flag == 0)
                    return;
            }
            if(selectedId == AppUtils.GROUP_FAVORITES)
            {
                listView.setSelection(1);
                if(flag == 0)
                    return;
            }
            if(selectedId == AppUtils.GROUP_VOD)
            {
                listView.setSelection(2);
                if(flag == 0)
                    return;
            }
            // With RequestType.flag at 0, the scan returns at the first matching row; a nonzero
            // flag stops it after row 0.
            for(int i = 0; i < adapter.getCount(); i++)
            {
                Region group = adapter.getItem(i);
                if(group != null && group.getIndex() == selectedId)
                {
                    listView.setItemChecked(i, true);
                    listView.setSelection(i);
                    Handler handler = new Handler();
                    // The Handler is created on the calling thread, so the PostingRunnable started
                    // on a new thread can post work back to that thread.
                    new Thread(new PostingRunnable(this, handler)).start();
                    if(flag == 0)
                        return;
                }
                if(flag != 0)
                    break;
            }

        }
    }

    /**
     * Uses the same cycling XOR as ApkDownloadTask's decrypt but with a different five-char key,
     * and also interns the result.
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
                c1 = '\t';
                break;

            case 1: // '\001'
                c1 = 'v';
                break;

            case 2: // '\002'
                c1 = '0';
                break;

            case 3: // '\003'
                c1 = '\t';
                break;

            default:
                c1 = 'D';
                break;
            }
            encodedStr[i] = (char)(c ^ c1);
        }

        return new String(encodedStr).intern();
    }

    /**
     * A one-char input has that char XORed with 68 before decrypt; other lengths are unchanged.
     */
    private static char[] prepareChars(String s)
    {
        char encodedStr[] = s.toCharArray();
        if(encodedStr.length == 1)
            encodedStr[0] = (char)(68 ^ encodedStr[0]);
        return encodedStr;
    }

    public Region getSelectedGroup()
    {
        return selectedGroup;
    }

    /**
     * Clears the current list in place. If that list came from setGroups or the ChannelsActivity
     * constructor, the caller's own list is emptied too.
     */
    public void loadVodGroups(ArrayList<CodeEntry> _groups, int _selectedId)
    {
        groups.clear();
        CodeEntry group;
        for(Iterator iterator = _groups.iterator(); iterator.hasNext();)
        {
            group = (CodeEntry)iterator.next();
            Region g = new Region();
            g.setName(group.getLabel());
            g.setIndex(group.getCode());
            groups.add(g);
            if(RequestType.flag != 0)
                return;
            if(RequestType.flag != 0)
                break;
        }

        selectedId = _selectedId;
        refreshList();
    }

    /**
     * Adopts the given list by reference, just as the ChannelsActivity constructor does.
     */
    public void setGroups(ArrayList<Region> _groups, int _selectedId)
    {
        groups = _groups;
        selectedId = _selectedId;
        refreshList();
    }

    public boolean isBusy()
    {
        return busy;
    }

    public ListMode getMode()
    {
        return mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The inflater is fetched by the service name in serviceName and cast to LayoutInflater.
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(serviceName);
        View view = inflater.inflate(R.layout.groups, null);
        setView(view);
        busy = false;
        setCancelable(true);
        setTitle(R.string.select_group);
        // Requested before super.onCreate installs the dialog's content, because requesting a
        // window feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Looked up inside the inflated view itself.
        listView = (ListView)view.findViewById(R.id.days);
        // The adapter starts empty; refreshList at the end of onCreate fills it from groups.
        GroupSpinnerAdapter adapter = new GroupSpinnerAdapter(context, new ArrayList<Region>());
        adapter.setColored(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupsDialogItemClickListener(this));
        listView.setOnKeyListener(new ListKeyListener(this));
        refreshList();
    }

    private Context context;
    private ArrayList<Region> groups;
    private ListView listView;
    private Region selectedGroup;
    private int selectedId;
    private ListMode mode;
    private static final String serviceName = decrypt(prepareChars(""));
    /**
     * Package-private. Every constructor, onCreate and refreshList set it to false, and isBusy
     * reads it.
     */
    boolean busy;


}

/*
 * Shows radio channels in a list with a group spinner, filled from the shared RestClient. The
 * activity registers itself as the client's context and response listener at creation, start,
 * restart and connect, so replies come back to onResponse. connect asks for the radio list; the
 * reply goes to updateLists, which fills the spinner and either shows all channels or only those
 * of selectedGroupId. Tapping a channel requests its stream URL, and the URL_RADIO reply launches
 * another activity to play it. The selectedGroupId value -1 means "all channels", and firstLoad
 * controls whether the first group list reply seeds the spinner.
 */
package de.almenex.Teleprom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import de.almenex.Teleprom.adapters.GroupSpinnerAdapter;
import de.almenex.Teleprom.adapters.RadioChannelAdapter;
import de.almenex.Teleprom.base.PageInfo;
import de.almenex.Teleprom.base.Region;
import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.ResponseCallback;
import de.almenex.Teleprom.rest.RestClient;

public class RadioChannelsActivity extends Activity implements ResponseCallback, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private RestClient client = null;
    private ListView channelList = null;
    private Spinner groupSpinner = null;
    private boolean listening;
    private int selectedGroupId;
    private Boolean firstLoad;
    /**
     * Built at class load by running each constant through toChars and then decrypt. onResponse
     * uses them by index as the intent action, the MIME type and the pieces for rewriting the URL.
     */
    private final static String[] strings = {
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars(""))};

    /**
     * Static accessors that let other code in the package read and set firstLoad on a given
     * activity.
     */
    static Boolean getFirstLoad(RadioChannelsActivity activity) {
        return activity.firstLoad;
    }

    static Boolean setFirstLoad(RadioChannelsActivity activity, Boolean value) {
        activity.firstLoad = value;
        return value;
    }
        
	/**
	 * Requests the radio list only when the client is logged in. Otherwise it shows a toast and
	 * stops.
	 */
	public void connect() {
		if ( !client.isLoggedIn() ) {
            Toast toast = Toast.makeText(RadioChannelsActivity.this, this.getResources().getString(R.string.login_failed), Toast.LENGTH_LONG);
            toast.show();
			return;
		}
		client.setContext(this);
		client.setResponseListener(this);
		client.refreshRadioList();
	}

    /**
     * Ignored until the client holds data. Otherwise it stores the group and asks for the list
     * again, and the reply is filtered by updateLists.
     */
    public void selectGroup(int groupId) {
        if(client.getData() != null) {
            selectedGroupId = groupId;
            client.requestRadioList();
        }   
    }

	@Override
	public void onResponse (MediaCatalog response) {
		// A LOGIN reply triggers connect, so the list is fetched once login completes. Both kinds
		// of list reply go through the same refresh.
		switch (response.getState()) {
			case LOGIN:
				connect();
				break;
            case LOGOUT:
                break;
			case RADIO_LIST:
			case UPDATE_RADIO_LIST:
				updateLists(response);
				break;
			case URL_RADIO:
                if(response.getRadioUrl().length() != 0) {
                    // The URL has one substring replaced and is cut at the first match of a split
                    // pattern, which String.split treats as a regular expression. Only the part
                    // before that match becomes the data Uri.
                    String url = response.getRadioUrl().replace(strings[4], strings[2]);
                    String[] subpart = url.split(strings[3]);
                    Uri address = Uri.parse(subpart[0]);
                    Intent intent = new Intent(strings[0]);
                    intent.setDataAndType( address, strings[1]);
                    startActivity(intent);
                }
                else {
                    Toast toast = Toast.makeText(RadioChannelsActivity.this, this.getResources().getString(R.string.url_failed), Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            default:
              break;
		}
	}

    public void setListening(boolean val) {
        listening = val;
        if (listening) {
            client.setContext(this);
            client.setResponseListener(this); 
        }
    }

    /**
     * Refreshes the spinner and the channel list from a reply.
     */
    public void updateLists(MediaCatalog response) {
        ArrayList<Region> availableGroups = response.getSectionList();
        // On the first load with at least one group, the first group becomes selected and the
        // spinner's existing adapter is refilled.
        if (firstLoad && availableGroups.size() > 0) {
            selectedGroupId = availableGroups.get(0).getIndex();
            GroupSpinnerAdapter groupAdapter = (GroupSpinnerAdapter) groupSpinner.getAdapter();
            if (groupAdapter != null) {
                groupAdapter.replaceItems(response.getSectionList());
            }
            groupSpinner.setAdapter(groupAdapter);
            groupAdapter.notifyDataSetChanged();
        }
        
        // With no group selected, every channel is shown in a fresh adapter. A spinner adapter is
        // created only if none is set.
        if (selectedGroupId == -1) {
            ArrayList<PageInfo> allChannels = response.getSectionItems();
            RadioChannelAdapter channelAdapter = new RadioChannelAdapter(this, allChannels);
            channelList.setAdapter(channelAdapter);
            channelAdapter.notifyDataSetChanged();
            if(groupSpinner != null && groupSpinner.getAdapter() == null) {
                ArrayList<Region> groupList = response.getSectionList();
                GroupSpinnerAdapter groupSpinnerAdapter = new GroupSpinnerAdapter(this, groupList);
                groupSpinner.setAdapter(groupSpinnerAdapter);
                groupSpinnerAdapter.notifyDataSetChanged();
            }
            return;
        }

        ArrayList<Region> groups = response.getSectionList();
        for (int i = 0; i < groups.size(); i++) {
            int groupId = groups.get(i).getIndex();
            // Refills the current channel adapter from the matching group. A group with no cells,
            // or no matching group, leaves the list as it was.
            if (groupId == selectedGroupId) {
                RadioChannelAdapter adapter = (RadioChannelAdapter) channelList.getAdapter();
                if (groups.get(i).getCells().size() > 0) {
                    adapter.clear();
                    ArrayList<PageInfo> tmpList = groups.get(i).getCells();
                    for (int j = 0; j < tmpList.size(); j++) {
                        adapter.add(tmpList.get(j));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView to apply to the inflated
        // views. Values other than 0, 1 and 2 keep the manifest theme.
        switch (AppUtils.getThemeSize(getApplicationContext())){
            case 0: 
                setTheme(R.style.Theme_Normal);
                break;
            case 1: 
                setTheme(R.style.Theme_Large);
                break;
            case 2:
                setTheme(R.style.Theme_VeryLarge);
                break;
        }
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channels_main_layout);
        listening = false;
        selectedGroupId = -1;
        firstLoad = true;

        client = RestClient.getInstance();
        client.setContext(this);
		client.setResponseListener(this); 
        channelList = (ListView) findViewById(R.id.channels_list);
        channelList.setOnItemClickListener(this);
        channelList.setClickable(true);
        groupSpinner = (Spinner) findViewById(R.id.groups_spinner);
        groupSpinner.setOnItemSelectedListener(new RadioChannelSelectListener(this, this, client));
        
        // Both lists start with empty adapters so that updateLists can cast and fill them later.
        GroupSpinnerAdapter adapter = new GroupSpinnerAdapter(this, new ArrayList<Region>());
        groupSpinner.setAdapter(adapter);

        RadioChannelAdapter channelAdapter = new RadioChannelAdapter(this, new ArrayList<PageInfo>());
        channelList.setAdapter(channelAdapter);
        this.connect();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the channel's index is sent. The stream URL arrives later in onResponse as a
        // URL_RADIO reply.
        PageInfo channel = (PageInfo) channelList.getItemAtPosition(position);
        if (channel != null) {
            client.requestRadioUrl(channel.getIndex()); 
        }
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }

    //========================================Lifecycle callbacks================================
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // The client is shared, so another screen may have taken over its listener. Re-registering
        // here routes replies back to this activity.
        client.setContext(this);
        client.setResponseListener(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        client.setContext(this);
        client.setResponseListener(this);
    }
    
    //=======================================string decoding=====================================
    
    private static char[] toChars(final String encrypted) {
        // A one-character input has its character XORed with 0x10 before decrypt runs. Longer
        // inputs pass through unchanged.
        final char[] mask = encrypted.toCharArray();
        if (mask.length == 1) {
            mask[0] ^= 0x10;
        }    
        return mask;
    }
    
    // XOR-decodes the obfuscated string constants with a repeating five-character key
    private static String decrypt(final char[] mask) {
        // Works in place on the given array, so the caller's array ends up holding the decoded
        // characters. The result is interned.
        for (int i = 0, j = mask.length; j > i; i++) {
            final char c = mask[i];
            switch (i % 5) {
                case 0 :
                    mask[i] = (char) (c ^ (char)'!');
                    break;
                case 1 :
                    mask[i] = (char) (c ^ (char)'X');
                    break;
                case 2 :
                    mask[i] = (char) (c ^ (char)'~');
                    break;
                case 3 :
                    mask[i] = (char) (c ^ (char)' ');
                    break;
                default :
                    mask[i] = (char) (c ^ (char) 16);
                    break;
            }
        }
        return new String(mask).intern();
    }
}

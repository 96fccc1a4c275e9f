/*
 * Main screen of the app, a tab host that adds a channels tab, a favorites tab, a VOD tab only
 * when the shared RestClient reports it is available, and an about tab, in that order. A radio
 * group of buttons mirrors the current tab, and selectTab converts a tab index into the matching
 * button. On every tab change, refreshTabState sets one flag in the child activity that is now
 * shown and clears the flags in the others. The class also builds an options menu that depends on
 * the current tab, turns menu choices and the settings result into reloads or re-sorts, and keeps
 * the parent code stored in preferences in step with the client.
 */
package de.almenex.Teleprom;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;
import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.RestClient;

public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener
{	
	/**
	 * Shared client, assigned in onCreate before any tab is built; its isAvailable() result
	 * decides whether the VOD tab and button exist and how tab indices map to buttons.
	 */
	private RestClient 			apiClient ;

	/**
	 * Sort-order menu items get ids from this base upward, one per entry of R.array.sort_orders.
	 */
	private static final int 	SORT_MENU_BASE 	= 300 ;
	/**
	 * Ids from this base to base + 4 are routed to request 9, which no case handles, so they fall
	 * to the default branch.
	 */
	private static final int 	LIST_MENU_BASE 	= 400 ;

	/**
	 * Roles by index, as used below: 0 channels tab, 1 VOD tab, 2 about tab, 3 favorites tab, 4
	 * parent-code preference key, 5 settings-result extra key, 6 sort-order preference key, 7 VOD
	 * status text.
	 */
	private static final String[] tabTags =
	{decodeStrings(toKeyChars(""))
	,decodeStrings(toKeyChars(""))
	,decodeStrings(toKeyChars(""))
	,decodeStrings(toKeyChars(""))
	,decodeStrings(toKeyChars(""))
	,decodeStrings(toKeyChars(""))
	,decodeStrings(toKeyChars(""))
	,decodeStrings(toKeyChars(""))} ;
	
	/***************
	 **
	 ** 	Selection & synchronisation
	 ** 
	 ***************************/
	
	static RestClient getApiClient(MainActivity ma) {
		
		// Static accessor for the client of a given activity; the value is null until that
		// activity's onCreate has run.
		return ma.apiClient ;
	}

	private void selectTab(int index, boolean force)
	{
		// Without force only the radio button is updated, which suits a call made after the tab
		// host has already switched.
		if (force)
		getTabHost().setCurrentTab(index) ;
		switch (index) {
		case 4	: ((RadioButton)findViewById(R.id.btnSettings)).setChecked(true) ; break ;
		// Tab indices shift when VOD is absent: the tabs are channels 0, favorites 1, then VOD 2
		// and about 3, or about 2 alone. So index 3 means about only with VOD, and index 2 means
		// about without it.
		case 3	: ((RadioButton)findViewById((apiClient.isAvailable() ? R.id.btnAbout : R.id.btnSettings))).setChecked(true) ; break ;
		case 2	: ((RadioButton)findViewById((apiClient.isAvailable() ? R.id.btnVideo : R.id.btnAbout))).setChecked(true) ; break ;
		case 1	: ((RadioButton)findViewById(R.id.btnFavPrograms)).setChecked(true) ; break ;
		case 0  : ((RadioButton)findViewById(R.id.btnLiveTV)).setChecked(true) ; break ;
		default :
		}
	}
	
	/**
	 * Static bridge so other classes, such as the radio group listener, can drive tab selection.
	 */
	static void selectTabOf(MainActivity ma, int index, boolean force)
	{	ma.selectTab(index, force) ;
	}
	
    /**
     *    Synchronize tab status variables.
     */
    
	private void refreshTabState(String tabSpec)
	{
		// Tags are compared with ==, so a match needs the same String instance that was given to
		// newTabSpec; decodeStrings interns each tag for this reason. Each branch turns on exactly
		// one child flag and turns the other three off.
		if (tabSpec == tabTags[0]) {
			
			ChannelsActivity  ca = (ChannelsActivity)  getLocalActivityManager().getActivity(tabTags[0]) ;
			if (ca != null) ca.setRefreshPending(true) ;
			VODActivity  va = (VODActivity)  getLocalActivityManager().getActivity(tabTags[1]) ;
			if (va != null) va.setListening(false) ;
			FavoriteProgramsActivity  fa = (FavoriteProgramsActivity)  getLocalActivityManager().getActivity(tabTags[3]) ;
			if (fa != null) fa.setRegistered(false) ;
			AboutActivity    aa = (AboutActivity)getLocalActivityManager().getActivity(tabTags[2]) ;
			if (aa != null) aa.setListening(false) ;
			// With DEBUG at 0, the matching branch ends the method here.
			if (BuildFlags.DEBUG == 0) return ;
		}
		if (tabSpec == tabTags[1]) {
		
			ChannelsActivity  ca = (ChannelsActivity)  getLocalActivityManager().getActivity(tabTags[0]) ;
			if (ca != null) ca.setRefreshPending(false) ;
			VODActivity  va = (VODActivity)  getLocalActivityManager().getActivity(tabTags[1]) ;
			if (va != null) va.setListening(true) ;
			FavoriteProgramsActivity  fa = (FavoriteProgramsActivity)  getLocalActivityManager().getActivity(tabTags[3]) ;
			if (fa != null) fa.setRegistered(false) ;
			AboutActivity    aa = (AboutActivity)getLocalActivityManager().getActivity(tabTags[2]) ;
			if (aa != null) aa.setListening(false) ;
			if (BuildFlags.DEBUG == 0) return ;
		}
		// tabTags[3] is the favorites tab; its activity is registered only while it is shown.
		if (tabSpec == tabTags[3]) {
		
			ChannelsActivity  ca = (ChannelsActivity)  getLocalActivityManager().getActivity(tabTags[0]);
			if (ca != null) ca.setRefreshPending(false) ;
			VODActivity  va = (VODActivity)  getLocalActivityManager().getActivity(tabTags[1]) ;
			if (va != null) va.setListening(false) ;
			FavoriteProgramsActivity  fa = (FavoriteProgramsActivity)  getLocalActivityManager().getActivity(tabTags[3]) ;
			if (fa != null) fa.setRegistered(true) ;
			AboutActivity    aa = (AboutActivity)getLocalActivityManager().getActivity(tabTags[2]) ;
			if (aa != null) aa.setListening(false) ;
			if (BuildFlags.DEBUG == 0) return ;
		}
		// tabTags[2] is the about tab, which listens only while it is visible.
		if (tabSpec == tabTags[2]) {
		
			ChannelsActivity  ca = (ChannelsActivity)  getLocalActivityManager().getActivity(tabTags[0]) ;
			if (ca != null) ca.setRefreshPending(false) ;
			VODActivity  va = (VODActivity)  getLocalActivityManager().getActivity(tabTags[1]) ;
			if (va != null) va.setListening(false) ;
			FavoriteProgramsActivity  fa = (FavoriteProgramsActivity)  getLocalActivityManager().getActivity(tabTags[3]) ;
			if (fa != null) fa.setRegistered(false) ;
			AboutActivity    aa = (AboutActivity)getLocalActivityManager().getActivity(tabTags[2]) ;
			if (aa != null) aa.setListening(true) ;
			if (BuildFlags.DEBUG == 0) return ;
		}
		
		// Reached when the tag matches no branch; every child flag is cleared, so no hidden tab
		// keeps refreshing or listening.
		ChannelsActivity  ca = (ChannelsActivity)  getLocalActivityManager().getActivity(tabTags[0]) ;
		if (ca  != null) ca.setRefreshPending(false) ;
		VODActivity       va = (VODActivity)       getLocalActivityManager().getActivity(tabTags[1]) ;
		if (va  != null) va.setListening(false) ;
		FavoriteProgramsActivity  fa = (FavoriteProgramsActivity)  getLocalActivityManager().getActivity(tabTags[3]) ;
		if (fa  != null) fa.setRegistered(false) ;
		AboutActivity     aa = (AboutActivity)     getLocalActivityManager().getActivity(tabTags[2]) ;
		if (aa  != null) aa.setListening(false) ;
	}

	/*
	 *     Reload data in current tab.
	 */
	
	private boolean refreshCurrentTab()
	{	boolean done = false ;
		TabHost host = getTabHost() ;
		String tabSpec = host.getCurrentTabTag() ;
		// Flags are synchronised before the reload so that the reloading child is the one marked
		// active.
		refreshTabState(tabSpec) ;
		// Unlike refreshTabState, this uses equals. Tabs other than channels and VOD report false,
		// so the caller can tell that nothing was reloaded.
		if (tabSpec.equals(tabTags[0]))
		{	((ChannelsActivity)getLocalActivityManager().getActivity(tabSpec)).loadChannels(true) ;  
			done = true ;
		} else if (tabSpec.equals(tabTags[1])) {
			
			((VODActivity)getLocalActivityManager().getActivity(tabSpec)).onStatusText(tabTags[7]) ;
			done = true ;
		}
		return done ;
	}
	
	private void setupRadioGroupListener() {
		RadioGroup rgg =((RadioGroup)findViewById(R.id.radiogroup)) ;
		// Button checks are passed to MainTabListener, which receives this activity so it can
		// switch tabs.
		rgg.setOnCheckedChangeListener(new MainTabListener(this)) ;
	}
	
	private void showTabButtons() {
		
		((RadioButton)findViewById(R.id.btnLiveTV)).setVisibility(View.VISIBLE) ;
		((RadioButton)findViewById(R.id.btnFavPrograms)).setVisibility(View.VISIBLE) ;
		// The VOD button is shown only when its tab was added in onCreate, which keeps buttons and
		// tabs in line.
		if (apiClient.isAvailable()) ((RadioButton)findViewById(R.id.btnVideo)).setVisibility(View.VISIBLE) ;
		((RadioButton)findViewById(R.id.btnAbout)).setVisibility(View.VISIBLE) ;
		((RadioButton)findViewById(R.id.btnSettings)).setVisibility(View.VISIBLE) ;
	}
	
	/***************
	 **
	 ** 	Response handling
	 ** 
	 ***************************/
	
	public void onLoginStatus(MediaCatalog catalog) 
	{	switch (RequestSwitchMap.requestTypeMap[catalog.getState().ordinal()]) 
		{	case 1:
				if (!apiClient.isLoggedIn() || catalog.hasError())
				{	Toast.makeText(
						this
					,	getResources().getString(R.string.login_failed)
					,	Toast.LENGTH_LONG
					).show()  ;
					// After a failed login with DEBUG at 0, the tab is not refreshed; a successful
					// login refreshes the current tab.
					if (BuildFlags.DEBUG == 0) break ;
				}
				refreshCurrentTab() ;
				break ;
			default:
				break ;
		}	
	}

	public void refreshFavorites() {
		
		// getActivity returns null until the favorites tab has been opened once, so the reload is
		// skipped in that case.
		FavoriteProgramsActivity fa = (FavoriteProgramsActivity)getLocalActivityManager().getActivity(tabTags[3]) ;
		if (fa != null) fa.loadFavorites() ;
	}

	
	public void showFavorites() {
		
		selectTab(1, true) ;
	}
	
	public void showAbout() {
		
		// The about tab sits at index 3 when VOD is present and at index 2 when it is not.
		if (apiClient.isAvailable()) {
		selectTab(3, true) ;
		if (BuildFlags.DEBUG == 0) return ;
		}
		selectTab(2, true) ;
	}
	
	public void showChannels() {
		
		selectTab(0, true) ;
	}
	
	public void openSettings() {

		Intent dst = new Intent(this, Settings.class) ;
		// Request code 0 is the one that onActivityResult inspects for a language change.
		startActivityForResult(dst, 0) ;
	}
	
	public void showVideo() {
		
		// Does nothing when VOD is unavailable, because that tab does not exist.
		if (apiClient.isAvailable()) {
		selectTab(2, true) ;
		}
	}
	
	public void openMenu() {
		
		openOptionsMenu() ;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	switch (requestCode) {
		case 0: {
			// A settings result that is not OK reaches the default branch and goes to super.
			if (resultCode == RESULT_OK) {
				int returnCode = -1 ;
				if (data != null) {
					Bundle extras = data.getExtras() ;
					// Bundle.getInt yields 0 for a missing key, so only an explicit value of 6
					// triggers the reload; -1 remains when there are no extras.
					if (extras != null) returnCode = extras.getInt(tabTags[5]) ;
				}
				if (returnCode == 6) { 
					// The stored language is applied again before reloading, so the reloaded
					// content uses the new locale.
					AppUtils.applyStoredLanguage(this) ;
					refreshCurrentTab() ; }
				break ;
			}
		}
		default: {
			super.onActivityResult(requestCode, resultCode, data) ;
			}
		}
	}
	
	/**
	 * Back does not close the activity directly; it opens an exit dialog.
	 */
	@Override
	public void onBackPressed()
	{	new MainExitDialog(this, this, R.string.exit).show() ;
	}

	/**********************
	 **
	 ** 	Overrides
	 ** 
	 *********************/
	
	 /*
	  * 		Setup tabs.
	  */
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	this.requestWindowFeature(Window.FEATURE_NO_TITLE) ;			// No title bar
		// Language and theme must be applied before super.onCreate and setContentView, or the
		// inflated views would keep the old locale and style.
		AppUtils.applyStoredLanguage(this) ;
		switch (AppUtils.getThemeSize(getApplicationContext())) {
		// Theme size 0, 1 or 2 selects Normal, Large or VeryLarge; with DEBUG at 0 each case ends
		// after its own theme.
		case 0: setTheme(R.style.Theme_Normal); if (BuildFlags.DEBUG == 0) break ;
		case 1: setTheme(R.style.Theme_Large); if (BuildFlags.DEBUG == 0) break ;
		case 2: setTheme(R.style.Theme_VeryLarge); 
		}
		
		super.onCreate(savedInstanceState) ; 
		setContentView(R.layout.main_layout_new) ;
		
		apiClient = RestClient.getInstance() ;
		
		SharedPreferences pref  = PreferenceManager.getDefaultSharedPreferences(getBaseContext()) ;
		String oldParentCode = pref.getString(tabTags[4], "") ;
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit() ;
		// The preference is written only when the client's parent code differs from the stored
		// one, which avoids a commit on every start.
		if (!oldParentCode.equals(apiClient.getParentCode())) {
			editor.putString(tabTags[4], apiClient.getParentCode()) ;
			editor.commit() ; }
		
		Resources res  = getResources() ;
		TabHost tabhost = getTabHost() ;
		
		Intent liveTVIntent = new Intent(this, ChannelsActivity.class) ;
		TabHost.TabSpec spec1 = 
		tabhost.newTabSpec(tabTags[0]) ;
		Drawable tab1 = res.getDrawable(R.drawable.channels_unselected) ;
		tabhost.addTab(spec1.setIndicator(getResources().
				getString(R.string.channels),tab1).setContent(liveTVIntent)) ;
		
		Intent favProgramsIntent = new Intent(this, FavoriteProgramsActivity.class) ;
		TabHost.TabSpec spec2 = 
		tabhost.newTabSpec(tabTags[3]) ;
		Drawable tab2 = res.getDrawable(R.drawable.favorite_program) ;
		tabhost.addTab(spec2.setIndicator(getResources().
			getString(R.string.fav_programs),tab2).setContent(favProgramsIntent)) ;
		
		// The VOD tab is added only when the client is available, so the indices of later tabs
		// depend on this check.
		if (apiClient.isAvailable()) {
		Intent vodIntent = new Intent(this, VODActivity.class) ;
		TabHost.TabSpec spec3 = tabhost.newTabSpec(tabTags[1]) ;
		Drawable tab3 = res.getDrawable(R.drawable.vod) ;
		tabhost.addTab(spec3.setIndicator(getResources().
			getString(R.string.vod),tab3).setContent(vodIntent)) ;
		}
		
		Intent aboutIntent = new Intent(this, AboutActivity.class) ;
		TabHost.TabSpec spec4 = tabhost.newTabSpec(tabTags[2]) ;
		Drawable tab4 = res.getDrawable(R.drawable.info) ;
		tabhost.addTab(spec4.setIndicator(getResources().getString
		(R.string.about),tab4).setContent(aboutIntent)) ;

		showTabButtons() ;
		setupRadioGroupListener() ;
	
		// Forces tab 0 and checks its button before the change listener is attached, so this first
		// switch does not call refreshTabState.
		selectTab(0,true) ;	
		tabhost.setOnTabChangedListener(this) ;
	}

	@Override
	public void onTabChanged(String tabSpec) {							// Update tab refresh flags
	
		refreshTabState(tabSpec);
	}
	
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {    menu.clear() ;
		menu.add(Menu.NONE, 1, 0, getResources().getString(R.string.settings))
			.setIcon(android.R.drawable.ic_menu_preferences) ;			// Settings
        boolean about = false ; 										 
    	String currentTabSpec = getTabHost().getCurrentTabTag() ;
    	// The about tab gets no refresh item or favorites item; the VOD tab gets no refresh item
    	// either.
    	if (currentTabSpec == tabTags[2]) about = true ;
        	
        if (!about && currentTabSpec != tabTags[1])
		menu.add(Menu.NONE, 2, 0, getResources().getString(R.string.refresh))
			.setIcon(R.drawable.refresh) ; 			// Reload
		// The favorites shortcut appears only on the channels tab after that activity exists,
		// since case 10 casts and calls it.
		if (!about && currentTabSpec == tabTags[0] && getLocalActivityManager().getActivity(tabTags[0]) != null) 
		menu.add(Menu.NONE, 10, 0, getResources().getString(R.string.favorites))
			.setIcon(android.R.drawable.btn_star) ;
		if (currentTabSpec == tabTags[3]) {
		String[] orders = getResources().getStringArray(R.array.sort_orders) ;
		// Example: three sort orders give ids 300, 301 and 302.
		for (int i = 0 ; i < orders.length ; i++)
		menu.add(Menu.NONE, SORT_MENU_BASE + i, 0, orders[i]) ;		// Sort order of favorite programs
		}
		menu.add(Menu.NONE, 3, 0, getResources().getString(R.string.exit))
			.setIcon(android.R.drawable.ic_menu_close_clear_cancel) ;   			// Exit
        return super.onPrepareOptionsMenu(menu) ;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int req = item.getItemId() ;
		// Ids 300 to 304 become request 8; the original id is still read from item in case 8.
		if (req >= SORT_MENU_BASE && req <= SORT_MENU_BASE + 4)	req = 8 ;
		if (item.getItemId() >= LIST_MENU_BASE && item.getItemId() <= LIST_MENU_BASE + 4)	req = 9 ;

		switch (req) {
		
		case 1: {									// Go to settings
			Intent dst = new Intent(this, Settings.class) ;
			startActivityForResult(dst, 0) ;
			// With DEBUG at 0, the Settings launch returns the result of super.
			if (BuildFlags.DEBUG == 0) return super.onOptionsItemSelected(item) ;
		}
		case  8: {									// Sort order of favorite programs
			String currentTabSpec = getTabHost().getCurrentTabTag() ;
			if (currentTabSpec.equals(tabTags[3])) {
				// selection is the offset from the base. For example, id 302 gives 2, which is
				// stored under the sort-order key and converted by AppUtils.toSortOrder before the
				// list is redrawn.
				if ((item.getItemId() >= SORT_MENU_BASE) && (item.getItemId() <= SORT_MENU_BASE + 6)) {
					int selection = item.getItemId() - SORT_MENU_BASE ;
					FavoriteProgramsSortOrder order = AppUtils.toSortOrder(selection) ;
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit() ;
					editor.putInt(tabTags[6], selection) ;
					editor.commit() ; 
					((FavoriteProgramsActivity)getLocalActivityManager()
					.getActivity(currentTabSpec)).onFavoritesLoaded(order) ;
				}
				return true ;
			}
			if (BuildFlags.DEBUG == 0) return super.onOptionsItemSelected(item) ;
		}
		case 10: {									// Show favorite programs
			
			// This acts only on the channels tab, and it always reports the result of super.
			if (((getTabHost()).getCurrentTabTag()).equals(tabTags[0])) 
				((ChannelsActivity)getLocalActivityManager().getActivity(tabTags[0])).showFavoriteGroup() ;
			
			return super.onOptionsItemSelected(item) ; }
		case 2: {									// Reload 
			TabHost host = getTabHost() ;
			String currentTab = host.getCurrentTabTag() ;

			if (currentTab.equals(tabTags[0])) {
				ChannelsActivity ca = (ChannelsActivity)getLocalActivityManager().getActivity(currentTab) ;
				ca.loadChannels(true) ;
			}
			else if (currentTab.equals(tabTags[3])) {
				FavoriteProgramsActivity fa = (FavoriteProgramsActivity)getLocalActivityManager().getActivity(currentTab) ;
				// Reload on favorites redraws the list in the stored sort order; tabs other than
				// channels and favorites defer to super.
				FavoriteProgramsSortOrder order = AppUtils.getSortOrder(this) ;
				fa.onFavoritesLoaded(order) ;
			}
			else {
				return super.onOptionsItemSelected(item) ; }
			break ;
		}
		case 3: {									// Exit
			// Result code 33 is set before finishing so that whatever started this activity can
			// see the exit came from the menu.
			setResult(33) ;
			finish() ;
			break ;
		}
		default: {
			return super.onOptionsItemSelected(item) ; }
		}
		return true ; 
	}

	/**********************
	 **
	 ** 	Statics & Utilities
	 ** 
	 ***************************/
	
	// Decodes an entry of the XOR-obfuscated string table
	private static String decodeStrings(char[] src) {
		
		// Each char is XORed in place with a key that repeats every five positions; for example,
		// position 7 uses 7 % 5 = 2, the key 13. The array passed in is changed.
		for (int j = 0 ; j < src.length ; j++) {
			int key ;
			switch (j % 5) {
			case 0: key = 77 ; break ;
			case 1: key = 31 ; break ;
			case 2: key = 13 ; break ;
			case 3: key = 67 ; break ;
			default: key = 122 ; break ;
			}
			src[j] = (char) (key ^ src[j]) ;
		}
		// Interning returns one shared instance for equal text, which the == tag comparisons
		// depend on.
		return new String(src).intern() ;
	}

	private static char[] toKeyChars(String in) {
		
		char[] key = in.toCharArray() ;
		// Only a one-char input is changed here, by XOR with 0x7a; longer or empty input is
		// returned as its plain char array.
		if (key.length == 1) key[0] ^= 0x7a ;
		return key ;
	}

}

/*
 * Lists favorite programs read from ProgramDatabase and lets the user play, archive, view the EPG
 * for or remove each one through a click, a long-press popup, key shortcuts or button handlers.
 * Playback asks the shared RestClient for a stream URL; the reply comes back in onResponse, which
 * starts a viewer intent, so this activity must be the client's context and listener, which
 * onCreate, setRegistered and onActivityResult each re-establish. Removal goes through
 * confirmRemove, which may ask first, then deletes the row and asks the hosting MainActivity to
 * refresh. Static do* methods and getPopupMenu let same-package helper listeners reach private
 * members.
 */
package de.almenex.Teleprom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;

import de.almenex.Teleprom.adapters.FavProgramAdapter;
import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.ResponseCallback;
import de.almenex.Teleprom.rest.RestClient;

public class FavoriteProgramsActivity extends Activity implements ResponseCallback, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener, View.OnKeyListener {
    /**
     * Ids of the popup entries built in showContextMenu.
     */
    static final int MENU_ARCHIVE = 3;
    static final int MENU_EPG = 4;
    static final int MENU_PLAY = 2;
    static final int MENU_REMOVE = 1;
    /**
     * Decoded at class load: index 0 is a MIME type and 1 an intent action for the stream, 2 to 7
     * are archive intent extra keys, 8 the confirmation preference key and 9 the reload flag in
     * archive results.
     */
    private static final String[] texts;
    private boolean registered;
    private RestClient restManager;
    private ActionPopup popupMenu;
    private ListView programList;

    static {
        texts = new String[]{FavoriteProgramsActivity.decrypt(FavoriteProgramsActivity.splitChars("")), FavoriteProgramsActivity.decrypt(FavoriteProgramsActivity.splitChars("")), FavoriteProgramsActivity.decrypt(FavoriteProgramsActivity.splitChars("")), FavoriteProgramsActivity.decrypt(FavoriteProgramsActivity.splitChars("")), FavoriteProgramsActivity.decrypt(FavoriteProgramsActivity.splitChars("")), FavoriteProgramsActivity.decrypt(FavoriteProgramsActivity.splitChars("")), FavoriteProgramsActivity.decrypt(FavoriteProgramsActivity.splitChars("")), FavoriteProgramsActivity.decrypt(FavoriteProgramsActivity.splitChars("")), FavoriteProgramsActivity.decrypt(FavoriteProgramsActivity.splitChars("")), FavoriteProgramsActivity.decrypt(FavoriteProgramsActivity.splitChars(""))};
    }

    // XOR-decodes an encoded string constant
    private static String decrypt(char[] chars) {
        int length = chars.length;
        int i;
        for(i = 0; length > i; ++i) {
            int key = 8;
            // Keys by index modulo 5 are 63, 9, 88, 1 and the default 8 at position 4.
            switch(i % 5) {
                case 0: {
                    key = 63;
                    break;
                }
                case 1: {
                    key = 9;
                    break;
                }
                case 2: {
                    key = 88;
                    break;
                }
                case 3: {
                    key = 1;
                    break;
                }
            }

            chars[i] = ((char)(chars[i] ^ key));
        }

        return new String(chars).intern();
    }

    public FavoriteProgramsActivity() {
        this.restManager = null;
        this.programList = null;
        this.popupMenu = null;
    }

    private void showParentChannels() {
        // Does nothing when this activity is not hosted inside a MainActivity.
        if(this.getParent() != null) {
            MainActivity parent = (MainActivity)this.getParent();
            if(parent != null) {
                parent.showChannels();
            }
        }
    }

    static void doPlayChannel(FavoriteProgramsActivity activity, ProgramInfo program) {
        activity.playChannel(program);
    }

    /**
     * Builds a fresh popup each time, replacing the previous one; callers must show it afterwards.
     * Remove and play are always present; a program with an archive gets the archive entry and,
     * only when BuildFlags.mode is not 0, the EPG entry too; one without an archive gets only the
     * EPG entry as third item.
     */
    private void showContextMenu(ProgramInfo program) {
        MenuEntry removeItem = new MenuEntry(MENU_REMOVE, this.getResources().getString(R.string.remove_fav_channel), this.getResources().getDrawable(R.drawable.delete));
        MenuEntry playItem = new MenuEntry(MENU_PLAY, this.getResources().getString(R.string.play_video), this.getResources().getDrawable(R.drawable.play_icon));
        MenuEntry archiveItem = new MenuEntry(MENU_ARCHIVE, this.getResources().getString(R.string.show_archive), this.getResources().getDrawable(R.drawable.epg_icon));
        MenuEntry epgItem = new MenuEntry(MENU_EPG, this.getResources().getString(R.string.show_epg), this.getResources().getDrawable(R.drawable.epg_icon));
        this.popupMenu = new ActionPopup(this, ActionPopup.ORIENTATION_VERTICAL);
        this.popupMenu.addAction(removeItem);
        this.popupMenu.addAction(playItem);
        if(program.hasArchive()) {
            this.popupMenu.addAction(archiveItem);
            if(BuildFlags.mode != 0) {
                this.popupMenu.addAction(epgItem);
            }
        }
        else {
            this.popupMenu.addAction(epgItem);
        }

        // The listener is bound to this program, so the chosen entry acts on the row that opened
        // the popup.
        this.popupMenu.setListener(new FavoriteProgramsActionListener(this, program));
        this.popupMenu.setDismissCallback(new FavoriteCallbackAdapter(this));
    }

    private void openParentMenu() {
        if(this.getParent() != null) {
            MainActivity parent = (MainActivity)this.getParent();
            if(parent != null) {
                parent.openMenu();
            }
        }
    }

    private static char[] splitChars(String text) {
        char[] chars = text.toCharArray();
        if(chars.length == 1) {
            // Net effect on a single character is XOR 8 then XOR 63, that is XOR 55.
            chars[0] = ((char)(chars[0] ^ 8));
        }

        return chars;
    }

    public void OpenArchiveFromFavoriteProgram(View view) {
        ProgramInfo program;
        // A null view stays null through the cast and makes this a no-op.
        EpgButton button = ((EpgButton)view);
        if(button == null) {
            return;
        }

        program = button.getProgram();
        if(program == null) {
            return;
        }

        this.openArchive(program);
    }

    static ActionPopup getPopupMenu(FavoriteProgramsActivity activity) {
        return activity.popupMenu;
    }

    public void RemoveFavoriteProgram(View view) {
        ProgramInfo program;
        RemoveButton button = ((RemoveButton)view);
        if(button != null) {
            program = button.getProgram();
            if(program != null) {
                // Goes through confirmRemove so the "don't ask again" preference is honoured.
                this.confirmRemove(program);
            }
        }
    }

    @Override
    public void onResponse(MediaCatalog response) {
        int flag = BuildFlags.mode;
        if(!response.getErrorCode().equals("")) {
            String message = response.getErrorMessage();
            // An empty server message falls back to the login-failed text.
            if(message.equals("")) {
                message = this.getResources().getString(R.string.login_failed);
            }

            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            // Only error codes matched by StringTable close the screen; any other error, after its
            // toast, still goes on to the state handling below.
            if(new StringTable().matchesAny(response.getErrorCode())) {
                this.finish();
                return;
            }
        }

        // Mapped value 1 closes the screen (and with a non-zero mode still goes on to the stream
        // handling), 2 proceeds to the stream URL, and every other state stops here.
        switch(FavoriteProgramsRequestSwitchMap.SWITCH_MAP[response.getState().ordinal()]) {
            case 1: {
                this.finish();
                if(flag == 0) {
                    return;
                }
                break;
            }
            case 2: {
                break;
            }
            default: {
                return;
            }
        }

        String url = response.getStreamUrl();
        // A non-empty URL opens a viewer with action texts[1] and type texts[0]; with mode 0 that
        // ends the method, so the failure toast appears only for an empty URL, while a non-zero
        // mode shows it after a launch as well.
        if(url.length() != 0) {
            Intent intent = new Intent(FavoriteProgramsActivity.texts[1]);
            intent.setDataAndType(Uri.parse(url), FavoriteProgramsActivity.texts[0]);
            this.startActivity(intent);
            if(flag == 0) {
                return;
            }
        }

        Toast.makeText(this, this.getResources().getString(R.string.url_failed), Toast.LENGTH_LONG).show();
    }

    /**
     * Needs the adapter that onCreate installs; the loaded list replaces its items, and re-setting
     * the adapter plus notifying forces the list to rebind.
     */
    public void onFavoritesLoaded(FavoriteProgramsSortOrder sortOrder) {
        ProgramDatabase database = new ProgramDatabase(this).open();
        ArrayList<ProgramInfo> programs = database.loadFavorites(sortOrder);
        database.close();
        FavProgramAdapter adapter = (FavProgramAdapter)this.programList.getAdapter();
        if(adapter != null) {
            adapter.replaceItems(programs);
        }

        this.programList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * False only records the flag; true also re-points the shared client here.
     */
    public void setRegistered(boolean registered) {
        this.registered = registered;
        if(this.registered) {
            this.restManager.setContext(this);
            this.restManager.setResponseListener(this);
        }
    }

    public void loadFavorites() {
        this.onFavoritesLoaded(AppUtils.getSortOrder(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras;
        // Request code 1 is the one openArchive uses; other results, and the result code, are
        // ignored.
        if(requestCode == 1) {
            // Re-registers before any reload so that stream replies come back to this activity
            // after the archive screen.
            this.restManager.setResponseListener(this);
            this.restManager.setContext(this);
            switch(requestCode) {
                case 1: {
                    boolean reload = false;
                    if(data != null) {
                        extras = data.getExtras();
                        if(extras != null) {
                            // A missing intent or missing extras leave reload false.
                            reload = extras.getBoolean(FavoriteProgramsActivity.texts[9]);
                        }
                    }

                    if(reload) {
                        this.reloadParentList();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        new FavoriteProgramsExitDialog(this, this, R.string.exit).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int flag = BuildFlags.mode;
        // Same theme selection as the about screen: with mode 0 each size class gets its own
        // theme, otherwise classes 0 and 1 fall through to VeryLarge.
        switch(AppUtils.getThemeSize(this.getApplicationContext())) {
            case 0: {
                this.setTheme(R.style.Theme_Normal);
                if(flag == 0) {
                    break;
                }
            }
            // falls through while the build flag is set
            case 1: {
                this.setTheme(R.style.Theme_Large);
                if(flag == 0) {
                    break;
                }
            }
            // falls through while the build flag is set
            case 2: {
                this.setTheme(R.style.Theme_VeryLarge);
                break;
            }
        }

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fav_programs_main_layout);
        this.registered = false;
        this.restManager = RestClient.getInstance();
        this.restManager.setContext(this);
        this.restManager.setResponseListener(this);
        this.programList = ((ListView)this.findViewById(R.id.programs_list));
        this.programList.setOnItemClickListener(this);
        this.programList.setOnItemLongClickListener(this);
        this.programList.setClickable(true);
        this.programList.setOnKeyListener(this);
        // An empty adapter must exist before loadFavorites, which reuses the current adapter
        // instead of creating one.
        this.programList.setAdapter(new FavProgramAdapter(this, new ArrayList<>()));
        this.loadFavorites();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.playChannel(((ProgramInfo)this.programList.getItemAtPosition(position)));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns true only when a program was found, so a long press on an empty position is not
        // consumed.
        ProgramInfo program = ((FavProgramAdapter)parent.getAdapter()).getItem(position);
        if(program != null) {
            this.showContextMenu(program);
            this.popupMenu.show(view);
            // The popup is anchored to the pressed row.
            this.popupMenu.setAnimationPosition(ActionPopup.ALIGN_REFLECT);
        }

        return program != null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up always returns false.
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch(keyCode) {
                // With no selection, D, S and M each fall through to the next case; A or
                // DPAD_RIGHT with no selection breaks. So D with nothing selected ends in
                // showParentChannels and returns true, as do S, M, A, DPAD_RIGHT and T.
                case KeyEvent.KEYCODE_D: {
                    ProgramInfo selected = (ProgramInfo)this.programList.getSelectedItem();
                    if(selected != null) {
                        this.confirmRemove(selected);
                        return true;
                    }
                }
                // without a selection the following cases fall through
                case KeyEvent.KEYCODE_S: {
                    if(this.programList.getSelectedItem() != null) {
                        this.openParentMenu();
                        return true;
                    }
                }
                case KeyEvent.KEYCODE_M: {
                    ProgramInfo selected = (ProgramInfo)this.programList.getSelectedItem();
                    if(selected != null) {
                        this.showContextMenu(selected);
                        this.popupMenu.show(this.programList);
                        this.popupMenu.setAnimationPosition(ActionPopup.ALIGN_REFLECT);
                        return true;
                    }
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_A: {
                    ProgramInfo selected = (ProgramInfo)this.programList.getSelectedItem();
                    if(selected != null) {
                        this.openArchive(selected);
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_T: {
                    break;
                }
                // V shows the video whether or not a row is selected.
                case KeyEvent.KEYCODE_V: {
                    this.showVideo();
                    return true;
                }
                default: {
                    return false;
                }
            }

            this.showParentChannels();
            return true;
        }

        return false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void openArchive(ProgramInfo program) {
        // Only programs that began within the last week open the archive screen.
        if(AppUtils.isWithinLastWeek(program.getBeginTime())) {
            Intent intent = new Intent(this, ArchiveActivity.class);
            intent.putExtra(FavoriteProgramsActivity.texts[5], program.getChannelId());
            intent.putExtra(FavoriteProgramsActivity.texts[2], program.getBeginTime());
            intent.putExtra(FavoriteProgramsActivity.texts[7], program.getEndTime());
            // Begin time is stored in seconds; it is turned into milliseconds for Date, passed
            // through truncateToDay and turned back into seconds, so a begin of 90,061 s becomes
            // 90,061,000 ms before truncation.
            long beginTime = program.getBeginTime() * 1000L;
            long normalizedTime = AppUtils.truncateToDay(new Date(beginTime)).getTime() / 1000L;
            intent.putExtra(FavoriteProgramsActivity.texts[3], normalizedTime);
            intent.putExtra(FavoriteProgramsActivity.texts[6], true);
            // The flag sent is the inverse of hasArchive.
            intent.putExtra(FavoriteProgramsActivity.texts[4], !program.hasArchive());
            // Request code 1 is matched in onActivityResult to re-register and maybe reload.
            this.startActivityForResult(intent, 1);
            // With mode 0 a launch ends here; otherwise the no-archive toast follows even after a
            // launch.
            if(BuildFlags.mode == 0) {
                return;
            }
        }

        Toast.makeText(this, this.getResources().getString(R.string.no_archive), Toast.LENGTH_LONG).show();
    }

    private void reloadParentList() {
        if(this.getParent() != null) {
            MainActivity parent = (MainActivity)this.getParent();
            if(parent != null) {
                // Only the parent is asked to refresh; this list is not reloaded here.
                parent.refreshFavorites();
            }
        }
    }

    private void confirmRemove(ProgramInfo program) {
        // Asks first unless the user has turned the prompt off; the preference defaults to true.
        if(PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).getBoolean(FavoriteProgramsActivity.texts[8], true)) {
            View dialogView = this.getLayoutInflater().inflate(R.layout.delete_favorite_programs, null);
            CheckBox checkBox = ((CheckBox)dialogView.findViewById(R.id.delete_favorite_check_not_show_again));
            checkBox.setText(this.getResources().getString(R.string.check_not_show_again));
            String message = this.getResources().getString(R.string.delete_favorite_program_warning_msg);
            ((TextView)dialogView.findViewById(R.id.delete_favorite_programs_warning_message)).setText(message);
            checkBox.setOnCheckedChangeListener(new FavoriteCheckListener(this));
            // The OK listener receives the checkbox and the program, so it can store the choice
            // and do the deletion after this method has returned.
            new AlertDialog.Builder(this).setTitle(R.string.warning).setIcon(android.R.drawable.ic_dialog_alert).setView(dialogView).setNegativeButton(android.R.string.cancel, new FavoriteProgramsDialogClickListener(this)).setPositiveButton(android.R.string.ok, new FavoriteProgramsRemoveListener(this, checkBox, program)).create().show();
            // With mode 0 the deletion waits for the dialog; with any other mode the program is
            // deleted at once even while the dialog is open.
            if(BuildFlags.mode == 0) {
                return;
            }
        }

        this.removeFavorite(program);
    }

    private void removeFavorite(ProgramInfo program) {
        ProgramDatabase database = new ProgramDatabase(this).open();
        // The row is found by channel id and begin time.
        database.deleteEntry(program.getChannelId(), program.getBeginTime());
        database.close();
        this.reloadParentList();
    }

    private void showVideo() {
        if(this.getParent() != null) {
            MainActivity parent = (MainActivity)this.getParent();
            if(parent != null) {
                parent.showVideo();
            }
        }
    }

    static void doOpenArchive(FavoriteProgramsActivity activity, ProgramInfo program) {
        activity.openArchive(program);
    }

    static void doConfirmRemove(FavoriteProgramsActivity activity, ProgramInfo program) {
        activity.confirmRemove(program);
    }

    static void doRemoveFavorite(FavoriteProgramsActivity activity, ProgramInfo program) {
        activity.removeFavorite(program);
    }

    private void playChannel(ProgramInfo program) {
        if(program != null) {
            // A locked program needs a stored, non-empty parent code; otherwise a toast is shown
            // and nothing is requested.
            if(program.isLocked()) {
                String parentCode = this.restManager.getParentCode();
                if("".equals(parentCode)) {
                    Toast.makeText(this, this.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // The stream URL arrives later in onResponse, which launches the player.
            this.restManager.requestStreamUrlAt(program.getChannelId(), program.getBeginTime());
        }
    }
}

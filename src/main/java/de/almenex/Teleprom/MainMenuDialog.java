/*
 * An AlertDialog menu of TV, VOD, settings, exit and information buttons, each wired to its own
 * listener in onCreate, that tracks a selected MenuSection starting at eTV. onCreate sets the
 * inflated layout as the view before super.onCreate, then finds the buttons and calls
 * checkVodAccess; refresh runs checkVodAccess again later. checkVodAccess sizes the window to 70%
 * of the parent activity's screen width when an activity was given, hides the VOD button while
 * RestClient reports unavailable, clears busy and starts a thread with a HandlerPostRunnable bound
 * to a Handler made on the calling thread. Static accessors let same-package listeners read the TV
 * button and set the selection.
 */
package de.almenex.Teleprom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import de.almenex.Teleprom.rest.RestClient;

public class MainMenuDialog extends AlertDialog {
    /**
     * Name passed to getSystemService, whose result is cast to LayoutInflater; computed once at
     * class load by the XOR routine below.
     */
    private static final String serviceName = decrypt(prepareKey(""));
    /**
     * Package-private so same-package code can change it; within this class it is only ever set to
     * false.
     */
    boolean busy;
    private Context context;
    private Button exitButton;
    private Button infoButton;
    private Activity parentActivity;
    private MenuSection selectedItem;
    private Button settingsButton;
    private Button tvButton;
    private Button vodButton;

    /**
     * Leaves parentActivity null, so checkVodAccess skips the width change and the dialog keeps
     * its themed width.
     */
    public MainMenuDialog(Context context, int theme) {
        super(context, theme);
        this.busy = false;
        this.context = context;
        this.selectedItem = MenuSection.eTV;
        this.parentActivity = null;
    }

    /**
     * Keeps the activity whose display metrics checkVodAccess uses to size the window.
     */
    public MainMenuDialog(Context context, Activity activity) {
        super(context);
        this.busy = false;
        this.context = context;
        this.selectedItem = MenuSection.eTV;
        this.parentActivity = activity;
    }

    /**
     * Static accessors give same-package classes access to private state; setSelectedItem returns
     * the value it stored.
     */
    static Button getTvButton(MainMenuDialog mainMenuDialog) {
        return mainMenuDialog.tvButton;
    }

    static MenuSection setSelectedItem(MainMenuDialog mainMenuDialog, MenuSection menuSection) {
        mainMenuDialog.selectedItem = menuSection;
        return menuSection;
    }

    /**
     * vodButton is assigned in onCreate, so calling refresh before the dialog is created throws
     * NullPointerException whenever RestClient reports unavailable.
     */
    private void checkVodAccess() {
        if (this.parentActivity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.parentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Example: a display 1080 pixels wide gives 756; the cast drops any fraction.
            int width = (int) (displayMetrics.widthPixels * 0.7d);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = width;
            getWindow().setAttributes(attributes);
        }
        // The button is only ever hidden here, never shown again, so once gone it stays gone even
        // if the service later becomes available.
        if (!RestClient.getInstance().isAvailable()) {
            this.vodButton.setVisibility(View.GONE);
        }
        this.busy = false;
        // new Handler() binds to the calling thread's looper, so this must run on a thread with a
        // looper, such as the UI thread; the worker thread can then post back through that
        // handler.
        new Thread(new HandlerPostRunnable(this, new Handler())).start();
    }

    /**
     * Same scheme as the routine in ExternalUrlClickListener but with this class's own five keys:
     * each char is XORed in place with the key for its index mod 5 and the result is interned.
     */
    private static String decrypt(char[] arr) {
        int length = arr.length;
        for (int i = 0; length > i; i++) {
            char c = arr[i];
            char key;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 4;
                    break;
            }
            arr[i] = (char) (c ^ key);
        }
        return new String(arr).intern();
    }

    /**
     * Only a one-char string is changed, by XOR with 4, the index-4 key; decrypt then also applies
     * its index-0 key to that char.
     */
    private static char[] prepareKey(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 4);
        }
        return chars;
    }

    public boolean isBusy() {
        return this.busy;
    }

    public void refresh() {
        checkVodAccess();
    }

    public MenuSection getSelectedItem() {
        return this.selectedItem;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The view must be set and the no-title feature requested before super.onCreate, because
        // AlertDialog builds its content there and window features cannot be requested once
        // content is added.
        setView(((LayoutInflater) getContext().getSystemService(serviceName)).inflate(R.layout.menu_dialog, null));
        this.busy = false;
        setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        this.tvButton = (Button) findViewById(R.id.tv);
        // Starts selected to match the initial eTV selection.
        this.tvButton.setSelected(true);
        this.tvButton.setOnClickListener(new TvSelectListener(this));
        this.vodButton = (Button) findViewById(R.id.vod);
        this.vodButton.setOnClickListener(new VodSelectListener(this));
        // Hides VOD at once; checkVodAccess at the end repeats the same check.
        if (!RestClient.getInstance().isAvailable()) {
            this.vodButton.setVisibility(View.GONE);
        }
        this.settingsButton = (Button) findViewById(R.id.settings);
        this.settingsButton.setOnClickListener(new SettingsClickListener(this));
        this.exitButton = (Button) findViewById(R.id.exit);
        this.exitButton.setOnClickListener(new ExitButtonListener(this));
        this.infoButton = (Button) findViewById(R.id.information);
        this.infoButton.setOnClickListener(new MainMenuInfoListener(this));
        checkVodAccess();
    }
}

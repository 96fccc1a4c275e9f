package de.almenex.Teleprom;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.ResponseCallback;
import de.almenex.Teleprom.rest.RestClient;

public class AboutActivity extends Activity implements ResponseCallback {
    private TextView copyrightText;
    private static final String[] labels;

    // XOR-decodes an encoded string constant
    private static String decrypt(char[] chars) {
        int length = chars.length;
        int i;
        for(i = 0; length > i; ++i) {
            int key = 50;
            // The key cycles by index modulo 5: positions 0 and 1 use 18, 2 uses 46, 3 uses 4 and
            // 4 keeps the default 50, so index 7 (7 % 5 = 2) is XORed with 46.
            switch(i % 5) {
                case 0: {
                    key = 18;
                    break;
                }
                case 1: {
                    key = 18;
                    break;
                }
                case 2: {
                    key = 46;
                    break;
                }
                case 3: {
                    key = 4;
                    break;
                }
            }

            chars[i] = ((char)(chars[i] ^ key));
        }

        return new String(chars).intern();
    }

    static {
        labels = new String[]{AboutActivity.decrypt(AboutActivity.splitChars("")), AboutActivity.decrypt(AboutActivity.splitChars(""))};
    }

    private static char[] splitChars(String text) {
        char[] chars = text.toCharArray();
        // A one-character input is XORed with 50 here and again with 18 in decrypt, a net XOR of
        // 32; longer inputs pass through unchanged.
        if(chars.length == 1) {
            chars[0] = ((char)(chars[0] ^ 50));
        }

        return chars;
    }

    @Override
    public void onResponse(MediaCatalog response) {
        // Any non-empty error code counts as a failure and skips the state handling.
        if(!response.getErrorCode().equals("")) {
            Toast.makeText(this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
        else {
            // Only a mapped value of 1 closes the screen; every other state is ignored.
            switch(LogoutOrdinalMap.ordinalMap[response.getState().ordinal()]) {
                case 1: {
                    this.finish();
                }
            }
        }
    }

    /**
     * Passing false does nothing, so this can only register, never unregister.
     */
    public void setListening(boolean listening) {
        if(listening) {
            RestClient.getInstance().setContext(this);
            RestClient.getInstance().setResponseListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        new AboutExitDialog(this, this, R.string.exit).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int flag = BuildFlags.mode;
        // With BuildFlags.mode 0 each size class gets its own theme (0 Normal, 1 Large, 2
        // VeryLarge); with any other mode, cases 0 and 1 fall through and every class ends on
        // VeryLarge. Values outside 0 to 2 leave the default theme.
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

        // Window features must be requested before the content view is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.about_layout);
        this.copyrightText = (TextView)this.findViewById(R.id.copyright_text);
        this.copyrightText.setText(AboutActivity.labels[0]);
        TextView nameView = (TextView)this.findViewById(R.id.prgName);
        // The program-name view may be absent from some layouts; then the version lookup is
        // skipped.
        if(nameView != null) {
            String versionName = "";
            try {
                versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            }
            catch(PackageManager.NameNotFoundException e) {
                // the version stays empty
            }
            nameView.setText(String.format(AboutActivity.labels[1], this.getResources().getString(R.string.app_name), versionName));
        }

        ((TextView)this.findViewById(R.id.wndTitle)).setText(RestClient.getInstance().getPacketsSummary());
    }

    @Override
    protected void onResume() {
        // Re-registers on every resume, because the client singleton holds one context and
        // listener and another screen may have replaced them.
        RestClient.getInstance().setContext(this);
        RestClient.getInstance().setResponseListener(this);
        super.onResume();
    }
}

/*
 * Maps checked buttons in the main radio group to tab selections on MainActivity, with the
 * settings button opening a menu instead.
 */
package de.almenex.Teleprom;

import android.widget.RadioGroup;

class MainTabListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        final int flag = RuntimeFlags.mode;

        // Cases only fall through to the next one when the runtime flag is set
        switch (checkedId) {
        // Tab indexes 0, 1 and 2 belong to the live TV, favorite programs and video buttons.
        case R.id.btnLiveTV:
            MainActivity.selectTabOf(activity, 0, true);
            if (flag == 0) {
                return;
            }

        case R.id.btnFavPrograms:
            MainActivity.selectTabOf(activity, 1, true);
            if (flag == 0) {
                return;
            }

        case R.id.btnVideo:
            MainActivity.selectTabOf(activity, 2, true);
            if (flag == 0) {
                return;
            }

        case R.id.btnAbout:
            // The about tab, index 3, is selected only when the API client reports it available;
            // otherwise the video tab, index 2, is selected.
            if (MainActivity.getApiClient(activity).isAvailable())
            {
                MainActivity.selectTabOf(activity,3,true);
                if(flag == 0) {
                    return;
                }
            }

            MainActivity.selectTabOf(activity, 2, true);
            if (flag == 0) {
                return;
            }

        // Settings is not a tab. It reselects the current tab with false as the last argument and
        // then opens the menu.
        case R.id.btnSettings:
            MainActivity.selectTabOf(
                    activity,
                    activity.getTabHost().getCurrentTab(),
                    false);

            activity.openMenu();
            break;
        }
    }
}

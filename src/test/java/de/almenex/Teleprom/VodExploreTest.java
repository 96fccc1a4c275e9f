package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.widget.GridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VodExploreTest
{
	@Test
	public void keys() throws Exception
	{
		VODActivity a = VODActivityTest.open();
		GridView g = a.findViewById(R.id.vod_grid);
		System.out.println("XX touchmode " + g.isInTouchMode() + " focus " + g.requestFocus() + " " + g.isFocused() + " focused view " + a.getCurrentFocus());
		System.out.println("XX dispatch " + a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F3)));
	}
}

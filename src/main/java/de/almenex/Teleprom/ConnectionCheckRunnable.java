/*
 * Checks network connectivity for the login activity. When offline it shows a long error toast;
 * otherwise it starts auto-login.
 */
package de.almenex.Teleprom;

import android.widget.Toast;

class ConnectionCheckRunnable implements Runnable
{

	final XmlFetchThread host;

	ConnectionCheckRunnable(XmlFetchThread host)
	{
		this.host = host;
	}

	@Override
	public void run()
	{
		if(!AppUtils.isNetworkConnected(host.loginActivity))
		{
			Toast toast =
					Toast.makeText(host.loginActivity,
							host.loginActivity.getResources().getString(R.string.connection_error),
							Toast.LENGTH_LONG);
			toast.show();

			// When offline, it stops after the toast unless RuntimeFlags.mode is nonzero.
			if(RuntimeFlags.mode == 0)
			{
				return;
			}
		}

		host.loginActivity.autoLogin();
	}

}

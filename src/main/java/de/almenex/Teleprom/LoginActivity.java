/*
 * Login screen that fills its user and password fields from the default SharedPreferences, logs in
 * through the RestClient from RestClient.getInstance() and moves on to MainActivity once favorites
 * arrive. onCreate either starts an XmlFetchThread, when the last update is over two hours old,
 * or, if the saved auto-login flag is set, calls attemptLogin. attemptLogin saves the entered
 * credentials, registers this activity as context and response listener, and calls login.
 * onResponse then drives the chain LOGIN, optionally SETTINGS_SET_INTERFACE_LANGUAGE, then
 * FAVORITES_GET. initRestManager runs again in onStart, onResume and onRestoreInstanceState so the
 * client's callbacks reach the current activity instance.
 */
package de.almenex.Teleprom;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import de.almenex.Teleprom.rest.MediaCatalog;
import de.almenex.Teleprom.rest.ResponseCallback;
import de.almenex.Teleprom.rest.RestClient;

public class LoginActivity extends Activity implements ResponseCallback
{
	
	/**
	 * Preference and bundle keys used by index: 0 replaces spaces in fetchXml, 1 is the auto-login
	 * flag, 2 the password, 3 the user name, 4 the default group and 5 the saved resultReceived
	 * flag.
	 */
	private static final String prefKeys[] = new String[]
	{
		LoginActivity.decryptString( toCharArray( "" ) ),
		
		LoginActivity.decryptString( toCharArray( "" ) ),
		
		LoginActivity.decryptString( toCharArray( "" ) ),
		
		LoginActivity.decryptString( toCharArray( "" ) ),
		
		LoginActivity.decryptString( toCharArray( "" ) ),
		
		LoginActivity.decryptString( toCharArray( "" ) )
	};
	
	public ProgressDialog	progressDialog;
	
	public static final int	NONE	= 0;
	
	private Handler			uiHandler;
	
	private RestClient		restManager	= null;
	
	/**
	 * Set when MainActivity returns (request code 5) and kept across recreation through
	 * onSaveInstanceState under prefKeys[5].
	 */
	private boolean resultReceived;
	
	
	/**
	 * Saves the user name every time, but the password only while checkBox1 is ticked, otherwise
	 * any saved password is removed; commit writes synchronously. The save happens before the
	 * network check, so the values are stored even when offline.
	 */
	private void attemptLogin()
	{
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences( this.getBaseContext() );
		SharedPreferences.Editor editor = prefs.edit();
		
		/*
		 * EditText (Benutzername)
		 */
		
		TextView editText1 = (TextView) findViewById( R.id.editText1 );
		String user = String.valueOf( editText1.getText() );
		user = AppUtils.stripWhitespace( user );
		
		/*
		 * EditText (Passwort)
		 */
		
		TextView editText2 = (TextView) findViewById( R.id.editText2 );
		String pass = String.valueOf( editText2.getText() );
		pass = AppUtils.stripWhitespace( pass );
		
		editor.putString( prefKeys[3],
						  user );
		// the password is kept only for the automatic login the box asks for
		if ( ( (CheckBox) findViewById( R.id.checkBox1 ) ).isChecked() )
			editor.putString( prefKeys[2],
							  pass );
		else
			editor.remove( prefKeys[2] );
		editor.commit();
		
		initRestManager();
		
		if ( !AppUtils.isNetworkConnected( this ) )
		{
			Toast.makeText( this,
							getResources().getString( R.string.connection_error ),
							Toast.LENGTH_LONG ).show();
			return;
		}
		// Both fields must be non-empty; the error toast names the user field if the user is empty
		// and the password field otherwise.
		if ( user.length() > 0 && pass.length() > 0 )
		{
			restManager.setUserName( user );
			restManager.setPassword( pass );
			restManager.login();
		}
		else
		{
			Toast.makeText( this,
							String.format( getResources().getString( R.string.login_error ),
										   user.length() == 0 ? getResources().getString( R.string.str_login )
												   : getResources().getString( R.string.str_password ) ),
							Toast.LENGTH_LONG ).show();
		}
	}
	
	
	/**
	 * Only one-character strings are changed, by XOR with 4; for example 'a' (0x61) becomes 'e'
	 * (0x65). Longer or empty strings pass through unchanged.
	 */
	private static char[] toCharArray( String value )
	{
		char[] result = value.toCharArray();
		// a single-character string gets its character flipped
		if ( result.length == 1 )
		{
			result[0] ^= 4;
		}
		return result;
	}
	
	
	private void killApp()
	{
		android.os.Process
				.killProcess( android.os.Process.myPid() );
	}
	
	
	/**
	 * The Handler is created on the calling thread, which is the UI thread when called from
	 * onCreate, so messages the thread posts to it run there.
	 */
	private void startUpdateThread()
	{
		Handler updateHandler = new Handler();
		XmlFetchThread updateThread = new XmlFetchThread( this,
														  updateHandler );
		updateThread.start();
	}
	
	
	/**
	 * XORs the characters with a repeating five-value key and returns the
	 * interned result.
	 */
	private static String decryptString( char[] key )
	{
		// The key by position i % 5 is 21, 106, 36, 99, 4; for example index 7 gives 7 % 5 = 2 and
		// is XORed with 36. The passed array is overwritten in place.
		final int decrypt1 = 21;
		final int decrypt2 = 106;
		final int decrypt3 = 36;
		final int decrypt4 = 99;
		final int decrypt0 = 4;
		for ( int i = 0, n = key.length; n > i; i++ )
		{
			char value = key[i];
			int switchParameter = i % 5;
			int decryptValue = decrypt1;
			switch ( switchParameter )
			{
				case 0:
					decryptValue = decrypt1;
					break;
				case 1:
					decryptValue = decrypt2;
					break;
				case 2:
					decryptValue = decrypt3;
					break;
				case 3:
					decryptValue = decrypt4;
					break;
				default:
					decryptValue = decrypt0;
					break;
			}
			key[i] = (char) ( value ^ decryptValue );
		}
		
		return new String( key ).intern();
	}
	
	
	// | CHECKBOX1 |
	public void OnClickCheckbox( View view )
	{
		// persist check
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences( this.getBaseContext() );
		SharedPreferences.Editor editor = prefs.edit();
		
		CheckBox checkBox = (CheckBox) findViewById( R.id.checkBox1 );
		boolean check = checkBox.isChecked();
		
		editor.putBoolean( prefKeys[1],
						   check );
		editor.commit();
	}
	
	
	// | LOGINBUTTON |
	// Reagiert auf Klick des LOGIN-Button.
	// Erfragt Session.
	public void OnLogin( View view )
	{
		attemptLogin();
	}
	
	
	/**
	 * Returns null for a null or empty URL and on any URI, HTTP, stream or parser failure;
	 * exceptions are only printed.
	 */
	public Document fetchXml( String url )
	{
		Document doc = null;
		boolean exceptionFound = false;
		
		if ( ( url == null )||( url.equals( "" ) ) )
		{
			return doc;
		}
		
		// Every space in the URL is replaced by prefKeys[0] before the URI is built, since new URI
		// throws URISyntaxException for a raw space.
		url = url.replace( " ",
						   prefKeys[0] );
		
		DefaultHttpClient mClient = new DefaultHttpClient();
		HttpGet getRequest = null;
		
		try
		{
			getRequest = new HttpGet();
		}
		catch ( IllegalArgumentException ex )
		{
			ex.printStackTrace();
		}
		
		if ( getRequest != null )
		{
			try
			{
				getRequest.setURI( new URI( url ) );
			}
			catch ( URISyntaxException e )
			{
				e.printStackTrace();
				exceptionFound = true;
			}
			
			
			if ( !exceptionFound )
			{
				HttpEntity httpEntity = null;
				try
				{
					httpEntity = mClient.execute( getRequest ).getEntity();
				}
				catch ( ClientProtocolException e )
				{
					e.printStackTrace();
					exceptionFound = true;
				}
				catch ( IOException e )
				{
					e.printStackTrace();
					exceptionFound = true;
				}
				
				if ( !exceptionFound )
				{
					if ( httpEntity != null )
					{
						InputStream content = null;
						try
						{
							content = httpEntity.getContent();
						}
						catch ( IllegalStateException e )
						{
							e.printStackTrace();
						}
						catch ( IOException e )
						{
							e.printStackTrace();
						}
						
						if ( content != null )
						{
							DocumentBuilder docBuilder = null;
							try
							{
								docBuilder = DocumentBuilderFactory
										.newInstance().newDocumentBuilder();
							}
							catch ( ParserConfigurationException pce )
							{
								pce.printStackTrace();
							}
							catch ( FactoryConfigurationError ce )
							{
								ce.printStackTrace();
							}
							
							if ( docBuilder != null )
							{
								try
								{
									doc = docBuilder.parse( content );
								}
								catch ( SAXException ex )
								{
									ex.printStackTrace();
								}
								catch ( IOException ex )
								{
									ex.printStackTrace();
								}
							}
							
							// The stream is closed whether or not parsing succeeded, once it was
							// obtained.
							try
							{
								if ( content != null )
								{
									content.close();
								}
							}
							catch ( IOException e )
							{
								e.printStackTrace();
							}
							catch ( IllegalArgumentException ex )
							{
								throw ex;
							}
						}
					}
				}
			}
		}
		
		return doc;
	}
	
	
	/**
	 * Checks the saved user name and password, yet attemptLogin reads the text fields, so the
	 * login uses whatever the fields hold at that moment.
	 */
	public void autoLogin()
	{
		/*
		 * letzten Benutzernamen holen
		 */
		SharedPreferences prefsGet = PreferenceManager
				.getDefaultSharedPreferences( this.getBaseContext() );
		String userName = prefsGet.getString( prefKeys[3],
											  "" );
		userName = AppUtils.stripWhitespace( userName );
		
		/*
		 * letztes Password holen
		 */
		String pwd = prefsGet.getString( prefKeys[2],
										 "" );
		pwd = AppUtils.stripWhitespace( pwd );
		
		/*
		 * abspeichern!
		 */
		boolean save = prefsGet.getBoolean( prefKeys[1],
											false );
		
		/*
		 * Abbruch bei ungültigen Eingaben...
		 */
		if ( ( userName.length() <= 0 )||( pwd.length() <= 0 ) )
		{
			return;
		}
		
		// The stored auto-login flag, not the checkbox view, decides whether to log in.
		if ( save )
		{
			attemptLogin();
		}
	}
	
	
	@Override
	public void onResponse( MediaCatalog mediaCatalog ) {
	    switch ( mediaCatalog.getState() )
	    {
	        case LOGIN:
	            // A login counts as failed if the client is not logged in or any error code is
	            // set; the server message is shown, or login_failed when it is empty.
	            if ( !restManager.isLoggedIn()
	                    || !mediaCatalog.getErrorCode().equals( "" ) )
	            {
	                String tag = mediaCatalog.getErrorMessage();
	                if ( tag.equals( "" ) )
	                {
	                    tag = getResources().getString( R.string.login_failed
	                    );
	                }
	                
	                Toast.makeText( this,
	                        tag,
	                        Toast.LENGTH_LONG ).show();
	                return;
	            }
	            
	            // With no saved group, prefKeys[4] becomes the default and is stored; the value is
	            // lowercased before comparison and use as the interface language.
	            String maincategory = AppUtils.getSelectedGroup( this );
	            
	            if ( maincategory.isEmpty() )
	            {
	                maincategory = LoginActivity.prefKeys[4];
	                AppUtils.setSelectedGroup( this,
	                        maincategory );
	            }
	            maincategory = maincategory.toLowerCase();
	            
	            // Without an account group the language is always set first; with a group whose
	            // lowercase name equals the selection, favorites are requested directly and the
	            // language step is skipped.
	            if ( restManager.getAccount() == null
	                    || restManager.getAccount().getGroup() == null )
	            {
	                restManager.setInterfaceLanguage( maincategory );
	            }
	            else
	            {
	                String currentlySelected =
	                        restManager.getAccount()
	                        .getGroup().getName().toLowerCase();
	                if ( currentlySelected != null
	                        && currentlySelected
	                                .equals( maincategory ) )
	                {
	                    // the account already uses the selected value
	                    restManager.requestFavorites();
	                }
	                else
	                {
	                    restManager.setInterfaceLanguage(
	                            maincategory );
	                }
	            }
	            break;
	        case SETTINGS_SET_INTERFACE_LANGUAGE:
	            if ( !restManager.isLoggedIn()
	                    || !mediaCatalog.getErrorCode().equals( "" ) )
	            {
	                String tag = mediaCatalog.getErrorMessage();
	                if ( tag.equals( "" ) )
	                {
	                    tag = getResources().getString( R.string.login_failed
	                    );
	                }
	                
	                Toast.makeText( this,
	                        tag,
	                        Toast.LENGTH_LONG ).show();
	                return;
	            }
	            // After the language is set, favorites are requested, whose FAVORITES_GET response
	            // opens MainActivity.
	            restManager.requestFavorites();
	            break;
	        case FAVORITES_GET:
	            Intent intent = new Intent( this,
	                    MainActivity.class );
	            // Request code 5 is what onActivityResult recognises as MainActivity returning.
	            startActivityForResult( intent,
	                    5 );
	            break;
	        default:
	            break;
	    }
	}
	
	
	@Override
	protected void onActivityResult( int requestCode,
									 int resultCode,
									 Intent data )
	{
		// Result code 33 kills the process whatever the request code; request code 5 only records
		// that a result came back.
		if ( resultCode == 33 )
		{
			resultReceived = true;
			killApp();
		}
		else if ( requestCode == 5 )
		{
			resultReceived = true;
		}
		else
		{
			super.onActivityResult( requestCode,
									resultCode,
									data );
		}
	}
	
	
	@Override
	public void onBackPressed()
	{
		// After the normal back handling finishes the activity, the whole process is killed.
		super.onBackPressed();
		killApp();
	}
	
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// requestWindowFeature and setTheme must run before super.onCreate and setContentView to
		// take effect; theme sizes other than 0, 1 or 2 keep the default theme.
		if ( AppUtils.hasFeature( this ) )
		{
			requestWindowFeature( Window.FEATURE_NO_TITLE );
		}
		
		switch ( AppUtils.getThemeSize( getApplicationContext() ) )
		{
			case 0:
				this.setTheme( R.style.Theme_Normal );
				break;
			case 1:
				this.setTheme( R.style.Theme_Large );
				break;
			case 2:
				this.setTheme( R.style.Theme_VeryLarge );
				break;
		}
		
		super.onCreate( savedInstanceState );
		setContentView( R.layout.login_layout );
		
		final String DEFAULT = "";
		
		/*
		 * letzten Benutzernamen holen
		 */
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences( this.getBaseContext() );
		String userName = prefs.getString( prefKeys[3],
										   DEFAULT );
		userName = AppUtils.stripWhitespace( userName );
		
		/*
		 * letztes Password holen
		 */
		String pwd = prefs.getString( prefKeys[2],
									  DEFAULT );
		pwd = AppUtils.stripWhitespace( pwd );
		
		resultReceived = false;

		// restManager must be assigned here, before onStart and onResume call initRestManager on
		// it.
		restManager = RestClient.getInstance();
		
		// EditText (Benutzername)
		TextView editText1 = (TextView) findViewById( R.id.editText1 );
		if ( editText1 != null )
		{
			editText1.setText( userName );
		}
		
		editText1.setOnEditorActionListener( new LoginUserEnterKeyListener( this ) );
		
		// EditText (Passwort)
		TextView editText2 = (TextView) findViewById( R.id.editText2 );
		if ( editText2 != null )
			editText2.setText( pwd );
		
		editText2.setOnEditorActionListener( new LoginEnterKeyListener( this ) );
		
		
		CheckBox checkBox = (CheckBox) findViewById( R.id.checkBox1 );
		if ( checkBox != null )
			checkBox.setChecked( prefs.getBoolean( prefKeys[1],
												   false ) );
				
		// INFO BUTTON
		TextView underlineSubscription = (TextView) findViewById( R.id.subscription );
		String html = getResources().getString( R.string.subscription );
		SpannableString styledText = new SpannableString( html );
		styledText.setSpan( new UnderlineSpan(), 0, html.length(), 0 );
		underlineSubscription.setText(styledText);
		underlineSubscription.setMovementMethod( LinkMovementMethod
				.getInstance() );
		underlineSubscription.setOnClickListener( new LinkClickListener( this ) );
		
		
		uiHandler = new Handler();
		// Two hours is 7,200,000 ms; with a last update at 1,000,000 ms, an update starts once the
		// current time passes 8,200,000 ms.
		long twoHours = 2 * 60 * 60 * 1000;
		if ( ( AppUtils.getLastUpdate( this ) + twoHours )
				< ( System.currentTimeMillis() ) )
		{
			long current = System.currentTimeMillis();
			
			// The timestamp is stored before the thread starts, so another onCreate within two
			// hours skips the update even if the fetch fails.
			AppUtils.setLastUpdate( current,
									this );
			
			startUpdateThread();
			// Returning here skips the automatic login for this onCreate.
			return;
		}
		
		boolean autoLogin = prefs.getBoolean( prefKeys[1],
											  false );
		
		//
		// sollte sich automatisch eingeloggt werden...
		//
		if ( ( autoLogin )&&( !resultReceived ) )
		{
			// Auto-login also needs both saved values to be non-empty after whitespace stripping.
			if ( ( userName.length() <= 0 )||( pwd.length() <= 0 ) )
			{
				return;
			}
			attemptLogin();
		}
	}
	
	
	/**
	 * creates a progress dialog for the loading of the catalog file
	 */
	@Override
	protected Dialog onCreateDialog( int id )
	{
		// Only id 0 is handled: a horizontal, non-cancelable progress dialog kept in the public
		// progressDialog field; it is shown here before being returned.
		switch ( id )
		{
			case 0:
				this.progressDialog = new ProgressDialog( this );
				this.progressDialog.setMessage( getResources().getString( R.string.download_progress ) );
				this.progressDialog
						.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
				this.progressDialog.setCancelable( false );
				this.progressDialog.show();
				return this.progressDialog;
			default:
				return super.onCreateDialog( id );
		}
	}
	
	
	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState )
	{
		super.onRestoreInstanceState( savedInstanceState );
		
		// Runs after onCreate, so the restored flag overwrites the false set there.
		resultReceived = savedInstanceState.getBoolean( prefKeys[5] );
		initRestManager();
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		initRestManager();
	}
	
	
	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		outState.putBoolean( LoginActivity.prefKeys[5],
							 resultReceived );
		super.onSaveInstanceState( outState );
	}
	
	
	@Override
	protected void onStart()
	{
		super.onStart();
		initRestManager();
	}
	
	
	/**
	 * Must run before any RestClient call so that responses arrive in onResponse of this instance.
	 */
	private void initRestManager()
	{
		restManager.setContext( this );
		restManager.setResponseListener( this );
	}

}

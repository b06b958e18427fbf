/*
 * Checks the two fields on the UI thread and saves the login choices. It then starts a
 * UserLoginManager on a new Thread with the email, password, device id, a MessagesHandlerManager
 * built around this activity and the progress dialog. Results come back through the IErrorHandler
 * and IAsyncCommandHandler methods below. Those methods close the progress dialog through
 * dismissDialog before doing anything else. onCreate must run before any click, since it creates
 * the handler, sets up the preferences and finds the three views onLogInClick reads.
 */
package com.solvirel.aarantvdroidtabapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvirel.aarantvdroidtabapp.manager.MessagesHandlerManager;
import com.solvirel.aarantvdroidtabapp.manager.UserLoginManager;
import com.solvirel.aarantvdroidtabapp.util.AppPreferencesSolvirel;
import com.solvirel.aarantvdroidtabapp.util.Dialogs;
import com.solvirel.aarantvdroidtabapp.util.GlobalSettings;

/**
 * Asks for email and password, saves the Remember Me choice and logs in on a worker thread; the
 * channel list opens on success, the server's text shows in a dialog otherwise.
 */
public class UserLoginScreenActivity extends Activity implements IErrorHandler, IAsyncCommandHandler
{
	private static String tagAppClass = "UserLoginScreenActivity";
	private EditText emailText;
	private EditText passwordText;
	private CheckBox rememberMeCheck;
	private MessagesHandlerManager handler;
	/**
	 * Null until a login starts and again after dismissDialog; the same object is given to the
	 * UserLoginManager, so that worker holds it too.
	 */
	protected ProgressDialog initializingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i(tagAppClass, "onCreate():: Called");
		setContentView(R.layout.user_login_screen);
		GlobalSettings.setScreenLevel(GlobalSettings.LOGIN_SCREEN);
		// Set up here, ahead of the Remember Me, email and password writes in onLogInClick.
		AppPreferencesSolvirel.initializeAppPreference(this);
		// Created once per screen and passed to every login worker this screen starts.
		handler = new MessagesHandlerManager(this);

		emailText = (EditText)findViewById(R.id.txtEmail);
		passwordText = (EditText)findViewById(R.id.txtPassword);
		rememberMeCheck = (CheckBox)findViewById(R.id.chkRememberPassword);
		Log.i(tagAppClass, "onCreate():: Exiting");
	}

	public void onLogInClick(View loginButton)
	{
		Log.i(tagAppClass, "onLogInClick():: Called");
		String email = emailText.getText().toString().trim();
		String password = passwordText.getText().toString();
		// UserLoginManager returns without a message on an empty email, so nothing is sent then.
		if(email.isEmpty() || password.isEmpty())
		{
			Dialogs.errorDialogOneButton("Log In", "Please enter your email and password.", "OK", null, this).show();
			return;
		}

		boolean rememberMe = rememberMeCheck.isChecked();
		// The email is always stored, but the password only when Remember Me is checked;
		// unchecked, "" overwrites any password saved by an earlier login.
		AppPreferencesSolvirel.setRememberMe(rememberMe);
		AppPreferencesSolvirel.setEmail(email);
		AppPreferencesSolvirel.setPassword(rememberMe ? password : "");

		// Logged in from here, so the channel list keeps this screen below it and a logout comes back here.
		GlobalSettings.setChannelListingLoadedFromSplashScreen(false);
		// Shown and stored before the thread starts, so the worker never receives a null dialog.
		initializingDialog = ProgressDialog.show(this, "Logging In", "Please wait...", true);
		// Each valid click starts its own thread; nothing here stops a second click from starting
		// another login.
		new Thread(new UserLoginManager(this, handler, email, password, GlobalSettings.getDeviceUDID(), initializingDialog)).start();
		Log.i(tagAppClass, "onLogInClick():: Exiting");
	}

	@Override
	public void showErrorDialog(String errorTitle, String errorMessage, String positiveButtonTitle,
			DialogInterface.OnClickListener positiveBtnHandler, Context callingContext)
	{
		Log.i(tagAppClass, "showErrorDialog():: showing Error Dialog");
		// The progress dialog goes first so the error dialog is not left under it, and a blank
		// server text becomes the fixed retry message.
		dismissDialog();
		if(errorMessage.isEmpty())
		{
			errorMessage = "Login failed, please try again!";
		}
		Dialogs.errorDialogOneButton(errorTitle, errorMessage, positiveButtonTitle, positiveBtnHandler, callingContext).show();
	}

	@Override
	public void successMessage(String successMessage)
	{
	}

	@Override
	public void dismissDialog()
	{
		if(initializingDialog != null)
		{
			initializingDialog.dismiss();
			initializingDialog = null;
		}
	}

	@Override
	public void activityCleanup()
	{
		// The dialog is closed before finish so it does not outlive the finishing screen.
		dismissDialog();
		finish();
	}
}

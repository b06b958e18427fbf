/*
 * Static helpers that build one- and two-button alert dialogs and show or dismiss progress
 * dialogs. The alert builders return a created dialog that is not yet shown, so the caller must
 * show it. showProgressActivityDialog shows its dialog at once.
 */
package com.solvirel.aarantvdroidtabapp.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Dialogs {
	
	public static AlertDialog errorDialogOneButton(String title, String msg, String buttonName,
			DialogInterface.OnClickListener buttonAction,
			Context refContext) {

			AlertDialog.Builder builder = new AlertDialog.Builder(refContext);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setPositiveButton(buttonName, buttonAction);
			return builder.create();
	}

	public static AlertDialog errorDialogTwoButton(String title, String msg, String buttonName1, DialogInterface.OnClickListener buttonAction1, String buttonName2, DialogInterface.OnClickListener buttonAction2,
			Context refContext)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(refContext);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(buttonName1, buttonAction1);
		// The second button is the negative one, so it sits on the opposite side from the first.
		builder.setNegativeButton(buttonName2,buttonAction2);
		return builder.create();
	}

	
	public static ProgressDialog showProgressActivityDialog(String title,
			String message, Context refContext) {
		// ProgressDialog.show creates and displays the dialog in one call, and the caller keeps
		// the returned instance to dismiss it later.
		return ProgressDialog.show(refContext, title,
				message);
	}

	public static void dismissProgressActivityDialog(
			ProgressDialog progressDialog) {
		// Expects the instance returned by showProgressActivityDialog.
		progressDialog.dismiss();
	}
	
}

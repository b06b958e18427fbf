package com.solvirel.aarantvdroidtabapp.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Dialogs {
	
	public static AlertDialog errorDialogOneButton(String title, String msg, String buttonName,
			DialogInterface.OnClickListener buttonAction,
			Context refContext) {

			AlertDialog errorDialog;
			AlertDialog.Builder builder = new AlertDialog.Builder(refContext);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setPositiveButton(buttonName, buttonAction);
			errorDialog = builder.create();

			return errorDialog;
	}

	public static AlertDialog errorDialogTwoButton(String title, String msg, String buttonName1, DialogInterface.OnClickListener buttonAction1, String buttonName2, DialogInterface.OnClickListener buttonAction2,
			Context refContext)
	{
		AlertDialog errorDialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(refContext);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(buttonName1, buttonAction1);
		builder.setNegativeButton(buttonName2,buttonAction2);
		errorDialog = builder.create();
		
		return errorDialog;
	}

	
	public static ProgressDialog showProgressActivityDialog(String title,
			String message, Context refContext) {
		ProgressDialog dialog = ProgressDialog.show(refContext, title,
				message);
		return dialog;
	}

	public static void dismissProgressActivityDialog(
			ProgressDialog progressDialog) {
		progressDialog.dismiss();
	}
	
}

/*
 * Lets background work ask a screen to show an error dialog with one positive button.
 */
package com.solvirel.aarantvdroidtabapp;

import android.content.Context;
import android.content.DialogInterface;

public interface IErrorHandler
{
   void showErrorDialog(String errorTitle,String errorMessage,String positiveButtonTitle,DialogInterface.OnClickListener positiveBtnHandler,Context callingContext);
}

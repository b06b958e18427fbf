/*
 * Callbacks that async work uses to close dialogs, end screens and report success.
 */
package com.solvirel.aarantvdroidtabapp;

public interface IAsyncCommandHandler
{
   void dismissDialog();
   void activityCleanup();
   void successMessage(String message);
}

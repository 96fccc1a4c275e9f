/*
 * Exit confirmation for the favourites screen; confirming calls logout on the shared RestClient
 * instance.
 */
package de.almenex.Teleprom;

import android.content.Context;

import de.almenex.Teleprom.rest.RestClient;

class FavoriteProgramsExitDialog
  extends ExitConfirmDialog
{
  final FavoriteProgramsActivity activity;
  
  FavoriteProgramsExitDialog(FavoriteProgramsActivity activity, Context context, int theme)
  {
    super(context, theme);
    this.activity = activity;
  }
  
  @Override
  public void onConfirm()
  {
    RestClient.getInstance().logout();
  }
}

/*
 * Posts a GroupsDialogFocusRunnable that wraps this object onto the held Handler when run, so that
 * work runs on the handler's thread.
 */
package de.almenex.Teleprom;

import android.os.Handler;

class PostingRunnable
  implements Runnable
{
  final GroupsDialog dialog;
  final Handler handler;
  
  PostingRunnable(GroupsDialog dialog, Handler handler)
  {
    this.dialog = dialog;
    this.handler = handler;
  }
  
  @Override
  public void run()
  {
    this.handler.post(new GroupsDialogFocusRunnable(this));
  }
}

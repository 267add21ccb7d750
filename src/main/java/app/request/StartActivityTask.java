/*
 * Deferred action that starts the stored intent for a result through the held host, using the
 * stored request code.
 */
package app.request;

import android.content.Intent;

import app.host.ActivityHost;

final class StartActivityTask extends PendingAction {
  final Intent intent;
  final ActivityHost host;
  final int requestCode;

  StartActivityTask(Intent intent, ActivityHost fragment, int requestCode) {
    super();
    this.intent = intent;
    host = fragment;
    this.requestCode = requestCode;
  }

  @Override
  public final void execute() {
    // A null intent makes execution a no-op.
    if (intent != null) {
      host.startActivityForResult(intent, requestCode);
    }
  }
}

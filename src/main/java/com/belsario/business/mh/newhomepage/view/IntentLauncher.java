/*
 * Lets a view ask its host to start the given Intent.
 */
package com.belsario.business.mh.newhomepage.view;

import android.content.Intent;

public interface IntentLauncher {
	void launch(Intent intent);
}

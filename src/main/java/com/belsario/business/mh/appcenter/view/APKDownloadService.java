/*
 * Started with the extras "_uri" and "_fileName". It streams the file into the app's private apk
 * directory on a pool thread, then, back on the main thread, either asks the system installer to
 * open it through a FileProvider URI or shows a failure toast. Each start runs independently and
 * stops itself by its own startId.
 */
package com.belsario.business.mh.appcenter.view;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载安装包（_uri）存为 _fileName.apk，然后请系统安装
 */
public class APKDownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String uri = intent.getStringExtra("_uri");
		// The directory lies under getFilesDir(), so the FileProvider path configuration must
		// cover "apk" there, or getUriForFile throws.
		final File dir = new File(getFilesDir(), "apk");
		final File file = new File(dir, intent.getStringExtra("_fileName") + ".apk");
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... v) {
				try {
					dir.mkdirs();
					InputStream in = new URL(uri).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					// read() returns -1 at the end of the stream, which ends the loop. With an
					// 8192-byte buffer it never returns 0 before then.
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					return true;
				} catch (Exception e) {
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				if (ok) {
					// The authority must equal the package name plus ".fileprovider", as declared
					// for the provider in the manifest.
					Uri apk = FileProvider.getUriForFile(APKDownloadService.this, getPackageName() + ".fileprovider", file);
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(apk, "application/vnd.android.package-archive");
					// NEW_TASK is required to start an Activity from a Service context. The read
					// grant lets the installer open the content URI.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(install);
				} else {
					Toast.makeText(APKDownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
				}
				// stopSelf(startId) stops the service only if no later start has arrived, so
				// parallel downloads are not cut off.
				stopSelf(startId);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// If the process is killed, the download is not restarted.
		return START_NOT_STICKY;
	}
}

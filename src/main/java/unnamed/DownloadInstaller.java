/*
 * Downloads files through the system DownloadManager, opens the installer for each finished file,
 * and can launch a package once it is installed. downloadAsync runs enqueueDownload on a new
 * thread, which records the caller's name against the download id, in pendingNames, and also in
 * launchNames when autoOpen is set. Two receivers registered at construction consume these
 * records: the completion receiver hands the file to the installer and drops the name from
 * pendingNames, and the package receiver launches and drops matching names. When both lists are
 * empty, releaseIfIdle unregisters the receivers, clears the state and resets the singleton so the
 * next getInstance builds a fresh one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInstaller {


	/**
	 * Holds only the application context; volatile so the double-checked read in getInstance sees
	 * a fully built object, and reset to null by releaseResources.
	 */
	@SuppressLint ("StaticFieldLeak") private static volatile DownloadInstaller instance;

	private BroadcastReceiver downloadCompleteReceiver;

	private BroadcastReceiver packageAddedReceiver;

	private DownloadManager downloadManager;

	/**
	 * Lets the completion receiver find which name to drop from pendingNames, since the broadcast
	 * carries only the id.
	 */
	private ConcurrentHashMap<Long, String> nameByDownloadId;

	private Context appContext;

	private List<String> pendingNames;

	/**
	 * Names to launch when a package-added broadcast carries the same package name; filled only
	 * for downloads queued with autoOpen.
	 */
	private List<String> launchNames;

	private DownloadInstaller(Context context) {
		this.appContext = context.getApplicationContext();
		this.pendingNames = Collections.synchronizedList(new ArrayList<String>());
		this.launchNames = Collections.synchronizedList(new ArrayList<String>());
		this.nameByDownloadId = new ConcurrentHashMap<>();
		registerReceivers();
	}

	@SuppressLint ("ObsoleteSdkInt")
	private void enqueueDownload(final String title, String url, String name, boolean autoOpen) {
		// Fetched lazily on the first enqueue; the completion receiver queries this same field.
		if (downloadManager == null) {
			downloadManager = appContext.getSystemService(DownloadManager.class);
		}

		try {
			Uri uri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			// Without a title the file name becomes the millisecond clock as digits, and the
			// decoded suffix is appended only when missing, so it never appears twice.
			String fileName = title != null ? title : String.valueOf(System.currentTimeMillis());
			if (!fileName.endsWith(StringDecoder.decode(""))) {
				fileName = fileName + StringDecoder.decode("");
			}
			request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, fileName);
			request.setDescription((title != null ? title : "") + StringDecoder.decode(""));
			request.setNotificationVisibility(1);
			request.setMimeType(StringDecoder.decode(""));
			request.allowScanningByMediaScanner();
			request.setVisibleInDownloadsUi(true);

			long downloadId = downloadManager.enqueue(request);

			// A null or empty name still enqueues the download but records nothing, so its
			// completion only triggers the installer and releaseIfIdle.
			if (!TextUtils.isEmpty(name)) {
				nameByDownloadId.put(downloadId, name);
				pendingNames.add(name);
				if (autoOpen) {
					launchNames.add(name);
				}
			}
		} catch (Exception e) {
			// Parsing, request or enqueue failures end in a toast posted to the main looper,
			// because this code runs on the worker thread started by downloadAsync.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ToastUtils.makeText(appContext, title + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Only the first caller's context is used; later contexts are ignored until releaseResources
	 * clears the instance.
	 */
	public static DownloadInstaller getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadInstaller.class) {
				if (instance == null) {
					instance = new DownloadInstaller(context);
				}
			}
		}
		return instance;
	}

	private void registerReceivers() {
		packageAddedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
				if (intent.getAction().equals(StringDecoder.decode(""))) {
					String packageName = intent.getData().getSchemeSpecificPart();
					// Each name is removed after launching, so a later install of the same package
					// does not launch it again.
					if (launchNames.contains(packageName)) {
						AppUtils.launchApp(context, packageName);
						launchNames.remove(packageName);
						releaseIfIdle();
					}
				}
			}
		};
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(StringDecoder.decode(""));
		packageFilter.addDataScheme(StringDecoder.decode(""));
		appContext.registerReceiver(packageAddedReceiver, packageFilter);

		downloadCompleteReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
				if (intent.getAction().equals(StringDecoder.decode(""))) {
					// A missing extra yields -1, which matches no row, leaving filePath null and
					// skipping the installer.
					long downloadId = intent.getLongExtra(StringDecoder.decode(""), -1);
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadId);

					Cursor cursor = null;
					String filePath = null;
					try {
						cursor = downloadManager.query(query);
						if (cursor.moveToFirst()) {
							// Above API level M the path is parsed from a URI column; on M and
							// below a column holding the path directly is read.
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
								String localUri = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
								if (localUri != null) {
									filePath = Uri.parse(localUri).getPath();
								}
							} else {
								filePath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}

					if (filePath != null) {
						AppUtils.gotoInstall(appContext, new File(filePath));
					}

					// An id never recorded here gives a null name, and removing null leaves
					// pendingNames unchanged.
					String name = nameByDownloadId.get(downloadId);
					pendingNames.remove(name);
					releaseIfIdle();
				}
			}
		};
		appContext.registerReceiver(downloadCompleteReceiver, new IntentFilter(StringDecoder.decode("")));
	}

	private void releaseIfIdle() {
		if (pendingNames.isEmpty() && launchNames.isEmpty()) {
			releaseResources();
		}
	}

	/**
	 * Returns at once; every call starts its own thread.
	 */
	public void downloadAsync(final String title, final String url, final String name, final boolean autoOpen) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				enqueueDownload(title, url, name, autoOpen);
			}
		}).start();
	}

	/**
	 * After this the object receives no more broadcasts, so callers must obtain a new instance
	 * through getInstance before downloading again.
	 */
	private void releaseResources() {
		appContext.unregisterReceiver(packageAddedReceiver);
		appContext.unregisterReceiver(downloadCompleteReceiver);
		pendingNames.clear();
		launchNames.clear();
		nameByDownloadId.clear();
		instance = null;
	}

}

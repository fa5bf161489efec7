/*
 * Shows the about screen: the app name with the installed version, links that open TuppActivity,
 * Html5Activity pages and a web screen, and a dialog to clear server data. Outside the release
 * vision, tapping the logo works as a hidden export. The first tap copies the sports database to
 * the SD card path under a name with a time stamp. A fifth tap before the 1.5 s reset zips that
 * copy with a log file of the same stamp and offers the zip through a share chooser.
 */
package com.ixdevia.base.framework.ui.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevia.base.framework.DownLoadFiles.Util;
import com.ixdevia.base.framework.MyApplication;
import com.ixdevia.base.framework.R;
import com.ixdevia.base.framework.dsUtils.SdCardUtil;
import com.ixdevia.base.framework.dsUtils.SystemContant;
import com.ixdevia.base.framework.dsUtils.ZipUtils;
import com.ixdevia.base.framework.ui.dialog.ClearServerDataDialog;
import com.ixdevia.base.framework.ui.widget.BaseTextView;
import com.ixdevia.base.framework.web.Html5Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AboutActivity extends BaseActivity implements OnClickListener {
	private TextView privacy, server, clear;
	private ImageView logo;
	private BaseTextView http, http2;
	private Handler mHandler = new Handler();
	/**
	 * Set once when the activity is constructed, so the copied database, the log file and the zip
	 * all share one time stamp.
	 */
	private String time = SystemContant.timeFormat6.format(new Date());
	private int logoTimes = 0;
	private boolean logoFlag = false;
	private TextView version;
	private TextView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
		initListener();
	}

	private void initView() {
		version = findViewById(R.id.version);
		privacy = findViewById(R.id.tv_about_privacy);
		server = findViewById(R.id.tv_about_server);
		clear = findViewById(R.id.tv_about_clear);
		web = findViewById(R.id.tv_about_web);
		// Any vision above DEBUG_VISION shows the plain version; DEBUG_VISION appends " Test".
		if (MyApplication.IXDEVIA_SPORTS_VISION > MyApplication.DEBUG_VISION)
			version.setText(getString(R.string.app_name) + " V" + getVerName(this));
		else
			version.setText(getString(R.string.app_name) + " V" + getVerName(this) + " Test");
		logo = findViewById(R.id.logo);
		http = findViewById(R.id.http);
		http2 = findViewById(R.id.http2);
		http.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		http.getPaint().setAntiAlias(true);// 抗锯齿
		http.setTextColor(Color.parseColor("#4CE0A0"));
		http2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		http2.getPaint().setAntiAlias(true);// 抗锯齿
		http2.setTextColor(Color.parseColor("#4CE0A0"));
	}

	private void initListener() {
		findViewById(R.id.ib_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		server.setOnClickListener(this);
		privacy.setOnClickListener(this);
		clear.setOnClickListener(this);
		version.setOnClickListener(this);
		web.setOnClickListener(this);
		// With IXDEVIA_SPORTS_VISION at 2, this equals RELEASE_VISION and the logo gets no
		// listener at all.
		if (MyApplication.IXDEVIA_SPORTS_VISION != MyApplication.RELEASE_VISION)
			logo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Trace: tap 1 schedules a reset after 1500 ms and copies the database. Taps 2
					// to 4 do nothing. If tap 5 arrives before the reset, logoFlag becomes true
					// and the zip branch runs. Taps from 6 on do nothing until the reset sets the
					// count back to 0.
					logoTimes++;
					if (logoTimes == 5)
						logoFlag = true;
					if (logoTimes == 1 && !logoFlag)
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								logoTimes = 0;
								logoFlag = false;
							}
						}, 1500);
					// The first tap copies the database, for example VfitSports_sports.db, to the
					// data path as purifit-<time>.db, when there is one.
					if (logoTimes == 1 && !logoFlag) {
						String sourcePath = getDataPath();
						// Argument order is the database file first and the SD directory second,
						// matching copy(source, target).
						String path = getDatabasePath(MyApplication.DB_NAME + "_sports" + ".db").getAbsolutePath();
						if (sourcePath != null)
							copy(path, sourcePath);
					} else if (logoFlag) {
						logoFlag = false;
						List<File> list = new ArrayList<File>();
						// Bundles the database copy made by the first tap with the log file. Both
						// names are built from the same time stamp as the zip.
						File zipFile = new File(getDataPath() + "LogAndDb-" + time + ".zip");
						File logFile = new File(getDataPath() + "logcat-" + time + ".log");
						File dbFile = new File(getDataPath() + "purifit-" + time + ".db");
						list.add(logFile);
						list.add(dbFile);
						try {
							ZipUtils.zipFiles(list, zipFile);
							shareMsg("", "", "", getDataPath() + "LogAndDb-" + time + ".zip");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});
		http.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The http link passes type "2" and http2 passes "1" as the "type" extra to
				// TuppActivity.
				gototupp("2");
			}
		});
		http2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gototupp("1");
			}
		});
	}

	private void gototupp(String s) {
		Intent t = new Intent(this, TuppActivity.class);
		t.putExtra("type", s);
		this.startActivity(t);
	}

	public String getDataPath() {
		// Returns null when no SD card is ready; the first-tap branch checks for this before
		// copying.
		if (Util.isSDCardReady()) {
			return SdCardUtil.getSdCardPath(this, 0);
		}
		return null;

	}

	/**
	 * Does nothing if the source file is missing. The target is joined to the file name by plain
	 * concatenation, so it must end with a separator for the file to land inside that directory.
	 */
	private void copy(String sourcePath, String targetPath) {
		File sourcefile = new File(sourcePath);
		if (sourcefile.exists()) {
			File targeFile = new File(targetPath);
			if (!targeFile.exists()) {
				targeFile.mkdirs();
			}
			FileOutputStream fos = null;
			FileInputStream fis = null;
			try {
				fos = new FileOutputStream(targetPath + "purifit-" + time + ".db");
				fis = new FileInputStream(sourcefile);
				// Copies in 1024-byte chunks until read returns -1. Errors are only printed, and
				// both streams are closed in finally.
				byte[] buffer = new byte[1024];
				int len;
				while ((len = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null)
						fos.close();
					if (fis != null)
						fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void shareMsg(String activityTitle, String msgTitle, String msgText, String uri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		File f = new File(uri);
		// The file is attached as a stream only when it exists as a regular file. Otherwise the
		// chooser still opens, with only the subject and the text.
		if (f != null && f.exists() && f.isFile()) {
			intent.setType("*/*");
			Uri u = Uri.fromFile(f);
			intent.putExtra(Intent.EXTRA_STREAM, u);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, activityTitle));
	}

	public String getVerName(Context context) {
		// Stays empty when the package lookup fails, so the title then ends in " V".
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_about_privacy:
				// Html5Activity page 0 is the privacy text and page 1 the server terms, chosen by
				// which label was tapped.
				Html5Activity.gotoUrl(this, 0);
				break;
			case R.id.tv_about_server:
				Html5Activity.gotoUrl(this, 1);
				break;
			case R.id.tv_about_clear:
				ClearServerDataDialog mDialog = new ClearServerDataDialog(this);
				mDialog.show();
				break;
			case R.id.tv_about_web:
				startActivity(new Intent(this, WebAcitivity.class));
				break;
		}
	}
}

/*
 * Appends timestamped lines to a text file and can copy that file into the external cache for
 * export. The file sits in an internal Logs directory for the troubleshooting log name and in the
 * external storage root for any other name. File writes happen only while the static
 * loggingEnabled switch is on, and all writes from every instance run under one static lock. Every
 * message also goes to Logcat.
 */
package app.common2;

import android.os.Environment;
import android.util.Log;

import app.common.TroubleshootingLog;
import app.util.AppUtils;
import com.evvitra.guide.app.App;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FileLogger
{
	public static final String packageName = App.instance.getPackageName();
	/**
	 * Static, so writes from separate logger instances to the same file never interleave.
	 */
	public static final Object lock = new Object();
	public String fileName;
	public File logFile;

	public boolean useInternalStorage;
	/**
	 * Off by default: log then writes only to Logcat, and setFileName deletes any existing file of
	 * that name in external storage.
	 */
	public static boolean loggingEnabled = false;

	public FileLogger()
	{
		setFileName(App.instance.getPackageName() + ".txt");
	}

	public FileLogger(final String fileName)
	{
		// Only an exact match on the troubleshooting file name switches to internal storage.
		if (fileName.equals(TroubleshootingLog.logFileName))
			useInternalStorage = true;

		setFileName(fileName);
	}

	public File exportLog()
	{
		// logFile is only set by updateLogFile, so it must be resolved before its path is read.
		updateLogFile();

		String path;

		path = logFile.getAbsolutePath();

		File exportFile = null;
		final String fname = "Troubleshooting_Log_";
		final File file = new File(path);

		try
		{
			// createTempFile adds a generated part between the prefix and ".txt", so each export
			// gets a new file.
			exportFile = File.createTempFile(fname, ".txt", App.instance.getExternalCacheDir());

			final FileWriter filewriter = new FileWriter(exportFile);
			final FileReader filereader = new FileReader(file);

			int read;
			do
			{
				read = filereader.read();

				if (read != -1)
					filewriter.write(read);
			}
			while (read != -1);

			filereader.close();
			filewriter.flush();
			filewriter.close();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		return exportFile;
	}

	public final void updateLogFile()
	{
		File directory;
		if (useInternalStorage)
		{
			directory = new File(App.instance.getFilesDir(), "Logs");

			if (!directory.exists())
				directory.mkdirs();
		}
		else
			directory = Environment.getExternalStorageDirectory();

		logFile = new File(directory, fileName);
	}

	public final void setFileName(final String fileName)
	{
		this.fileName = fileName;

		if (!FileLogger.loggingEnabled)
		{
			final File logFile = new File(Environment.getExternalStorageDirectory(), this.fileName);
			if (logFile.exists())
				logFile.delete();
		}
	}

	public void log(final String string)
	{
		Log.d("LOG", string);

		if (!FileLogger.loggingEnabled)
			return;

		if (fileName == null)
			return;

		synchronized (lock)
		{
			// The path is recomputed on each write from the current name and storage flag.
			updateLogFile();

			if (!logFile.exists())
			{
				try
				{
					logFile.createNewFile();
				}
				catch (final IOException e)
				{
					Log.e(packageName, "Log error: " + e.getMessage());
					return;
				}
			}

			try
			{
				// true to append to the file

				final BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
				// "k:m:s" gives hours 1 to 24 and unpadded minutes and seconds, so 9:05:03 is
				// written as "9:5:3".
				buf.append(new SimpleDateFormat("k:m:s", Locale.US).format(new Date())).append(" ").append(string);
				buf.newLine();
				buf.flush();
				buf.close();
			}
			catch (final IOException e)
			{
				Log.e(packageName, "Log error: " + e.getMessage());
			}
		}
	}

	public void logDeviceInfo()
	{
		log("=============================");

		final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
		final Calendar cal = Calendar.getInstance();
		final String currentDateandTime = sdf.format(cal.getTime()) + " GMT";

		log(AppUtils.getDeviceInfo(App.instance));
		log("Date:" + currentDateandTime);
		log("=============================\n\n");
	}
}

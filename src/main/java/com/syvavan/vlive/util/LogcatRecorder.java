/*
 * Records this process's logcat output to voole.txt in a voole directory on external storage, or
 * in the app's files directory when external storage is not mounted. A lazily created singleton
 * picks the directory and process id once. start spawns a LogcatThread that runs logcat, keeps
 * only lines containing the pid text, and writes each line with a timestamp prefix. stop clears a
 * flag that the thread checks between lines, after which the thread destroys the process and
 * closes its streams.
 */
package com.syvavan.vlive.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogcatRecorder {

    private static LogcatRecorder instance = null;

    private int pid;

    /**
     * Static, so every initStorageDir call overwrites the directory that later start calls use.
     */
    private static String storageDir;

    public void initStorageDir(Context context) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            storageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "voole";
        } else {
            storageDir = context.getFilesDir().getAbsolutePath()
                    + File.separator + "voole";
        }

        File dir = new File(storageDir);
        if (!dir.exists()) {
            // create this directory
            dir.mkdirs();
        }
    }


	private LogcatRecorder(Context context) {
		initStorageDir(context);
		pid = android.os.Process.myPid();
	}

	/**
	 * Lazy singleton with no synchronization; the context passed on the first call decides the
	 * storage directory.
	 */
	public static LogcatRecorder getInstance(Context context) {
		if (instance == null) {
			instance = new LogcatRecorder(context);
		}
		return instance;
	}

	private LogcatThread logcatThread = null;

	/**
	 * A thread is created and started only when none is held. After stop, a new thread reopens
	 * voole.txt and truncates the previous log.
	 */
	public void start() {
		if (logcatThread == null) {
			logcatThread = new LogcatThread(String.valueOf(pid),storageDir);
			logcatThread.start();
		}
	}

	/**
	 * The thread ends only after its next readLine returns, because the flag is checked once per
	 * line. The field is cleared at once, so start can launch a new thread while the old one is
	 * still finishing.
	 */
	public void stop() {
		if (logcatThread != null) {
			logcatThread.stopRecording();
			logcatThread = null;
		}
	}

	private class LogcatThread extends Thread {
		private BufferedReader reader = null;
		private volatile boolean running = true;
        private String pidFilter;
		private Process process;
		String command = null;
		private FileOutputStream output = null;

		public LogcatThread( String pid, String path) {
			this.pidFilter = pid;

            try {
                output = new FileOutputStream(new File(path, "voole.txt"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // exec runs no shell, so the pid filter is the check on each line in run.
            command = "logcat";


        }

        public void stopRecording() {
            running = false;
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line = null;
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // Matching is a plain substring test on the pid text, so any line containing
                    // those digits anywhere is kept. output is null if the file failed to open,
                    // and lines are then read and dropped.
                    if (output != null && line.contains(pidFilter)) {
                        output.write((currentTimestamp() + "  " + line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Destroying the logcat process ends its output before the reader and file are
                // closed; each close failure is only printed.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    output = null;
                }
            }
        }
    }

    public static String currentTimestamp() {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return sdf.format(date);
    }
}

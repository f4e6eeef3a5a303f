/*
 * Replacement for nl.bravobit ffmpeg-android, which no registry serves: instead of a bundled
 * binary it runs the machine's own ffmpeg program with the given arguments.
 */
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored here; the library uses it to find its bundled binary.
     */
    public static FFmpeg getInstance(Context context) {
        if (instance == null)
            instance = new FFmpeg();
        return instance;
    }

    /** Whether the ffmpeg program runs on this machine. */
    public boolean isSupported() {
        // Runs ffmpeg -version from the PATH and checks for exit status 0, while the library
        // checks the device's CPU architecture and its bundled binary file.
        try {
            Process p = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
            while (p.getInputStream().read() != -1) {
            }
            return p.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs ffmpeg with cmd on a background thread; the handler is called on the main thread:
     * onStart, onProgress for each line ffmpeg prints, onSuccess or onFailure by the exit
     * status, then onFinish.
     */
    public FFtask execute(String[] cmd, final ExecuteBinaryResponseHandler handler) {
        final List<String> args = new ArrayList<String>();
        args.add("ffmpeg");
        for (String a : cmd)
            args.add(a);
        final Task task = new Task();
        handler.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder all = new StringBuilder();
                boolean ok = false;
                try {
                    task.process = new ProcessBuilder(args).redirectErrorStream(true).start();
                    BufferedReader in = new BufferedReader(new InputStreamReader(task.process.getInputStream()));
                    StringBuilder line = new StringBuilder();
                    int c;
                    while ((c = in.read()) != -1) {
                        if (c == '\n' || c == '\r') {
                            if (line.length() > 0) {
                                final String text = line.toString();
                                all.append(text).append('\n');
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.onProgress(text);
                                    }
                                });
                            }
                            line.setLength(0);
                        } else {
                            line.append((char) c);
                        }
                    }
                    ok = task.process.waitFor() == 0;
                } catch (Exception e) {
                    all.append(e.toString());
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success)
                            handler.onSuccess(all.toString());
                        else
                            handler.onFailure(all.toString());
                        handler.onFinish();
                    }
                });
            }
        }).start();
        return task;
    }

    public boolean killRunningProcesses(FFtask task) {
        return task != null && task.killRunningProcess();
    }

    private static class Task implements FFtask {
        volatile Process process;

        @Override
        public boolean killRunningProcess() {
            if (process == null)
                return false;
            process.destroy();
            return true;
        }
    }
}

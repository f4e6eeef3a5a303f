/*
 * Keeps one FFmpeg library handle and the most recently started task in static fields, so any
 * caller can run or kill commands. getInstance creates the singleton and loads the binary only on
 * its first call. executeInOrder chains a list of commands through each command's onFinish
 * callback. cancel kills whatever task was stored last.
 */
package com.allaNix;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.List;

import nl.bravobit.ffmpeg.FFmpeg;
import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFtask;

public class FFMPEG {
    /**
     * Overwritten by every executeInOrder step, so it always refers to the command started last.
     */
    public static FFtask task;
    private static FFMPEG INSTANCE = null;
    public static FFmpeg ffmpeg;

    public static FFMPEG getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FFMPEG();
            loadBinaryFFmpeg(context);
        }
        return INSTANCE;
    }


    /**
     * If nothing has run yet, ffmpeg or task is null; the resulting exception is caught and
     * ignored.
     */
    public static void cancel() {
        try {
            ffmpeg.killRunningProcesses(task);
            task.killRunningProcess();
            task = null;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void loadBinaryFFmpeg(Context context) {
        ffmpeg = FFmpeg.getInstance(context);
        FFmpeg.getInstance(context).isSupported();
    }

    /**
     * Runs the commands one after another from index, showing ffmpeg's lines in the dialog, then
     * runs done. A failed command does not stop the ones after it.
     */
    public static void executeInOrder(final Context context, final List<String[]> commands, final int index,
            final ProgressDialog dialog, final Runnable done) {
        // Makes sure ffmpeg is loaded before the first execute.
        getInstance(context);
        task = ffmpeg.execute(commands.get(index), new ExecuteBinaryResponseHandler() {
            @Override
            public void onProgress(String s) {
                dialog.setMessage("Processing\n" + s);
            }

            @Override
            public void onFinish() {
                // With three commands, index 0 starts 1, index 1 starts 2, and index 2 runs done.
                // Each command starts only after the previous one finishes.
                if (index + 1 < commands.size())
                    executeInOrder(context, commands, index + 1, dialog, done);
                else
                    done.run();
            }
        });
    }
}

/*
 * Replacement for nl.bravobit ffmpeg-android, which no registry serves: instead of a bundled
 * binary it runs the machine's own ffmpeg program with the given arguments.
 */
package nl.bravobit.ffmpeg;

public interface FFtask {
    boolean killRunningProcess();
}

/*
 * Replacement for nl.bravobit ffmpeg-android, which no registry serves: instead of a bundled
 * binary it runs the machine's own ffmpeg program with the given arguments.
 */
package nl.bravobit.ffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}

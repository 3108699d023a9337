/*
 * Declares a single callback method, onAudioComplete, for listeners to implement.
 */
package kids.com.kidslearning;

public interface CallBack {
    public void onAudioComplete();
}

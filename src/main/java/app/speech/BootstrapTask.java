package app.speech;

/**
 * Runnable that forwards to SpeechHandler.dispatchCommand. attachTrace(owner) is evaluated when
 * run() executes, not when the task is built.
 */
public class BootstrapTask implements Runnable {

    public final SpeechHandler owner;
    public final String first;
    public final String second;

    public BootstrapTask(SpeechHandler owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        SpeechHandler owner = this.owner;
        SpeechHandler.dispatchCommand(owner, first, SpeechHandler.attachTrace(owner), second);
    }
}

/*
 * Runnable that, when run, passes its text and source to SpeechHandler.dispatchCommand, together
 * with the value SpeechHandler.attachTrace gives for the owner at that moment.
 */
package app.speech;

public class BootstrapTask implements Runnable {

    public final SpeechHandler owner;
    public final String text;
    public final String from;

    public BootstrapTask(SpeechHandler owner, String text, String from) {
        this.owner = owner;
        this.text = text;
        this.from = from;
    }

    @Override
    public void run() {
        SpeechHandler.dispatchCommand(owner, text, SpeechHandler.attachTrace(owner), from);
    }
}

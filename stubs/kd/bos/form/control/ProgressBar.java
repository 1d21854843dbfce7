package kd.bos.form.control;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.form.control.events.ProgressEvent;
import kd.bos.form.control.events.ProgresssListener;

/** Stand-in for the platform's progress bar: while started, each poll of the client raises a progress event. */
public class ProgressBar extends Control {

    private final Set<ProgresssListener> listeners = new LinkedHashSet<>();

    private boolean started;

    private int percent;

    private String text;

    public ProgressBar(String key) {
        super(key);
    }

    public void addProgressListener(ProgresssListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPercent(int percent, String text) {
        this.percent = percent;
        this.text = text;
    }

    public void poll() {
        if (!started) {
            return;
        }
        ProgressEvent evt = new ProgressEvent(percent);
        for (ProgresssListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(evt);
        }
        percent = evt.getProgress();
    }

    public boolean isStarted() {
        return started;
    }

    public int getPercent() {
        return percent;
    }

    public String getText() {
        return text;
    }
}

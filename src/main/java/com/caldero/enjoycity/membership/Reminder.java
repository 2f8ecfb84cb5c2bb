/*
 * Counts down a number of seconds on a java.util.Timer by scheduling a fresh one-shot task each
 * second instead of a repeating schedule. The listener is told of every tick but the last, then
 * once when time is up, all on the timer's background thread.
 */
package com.caldero.enjoycity.membership;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class Reminder {
    Timer timer;
    int taskSeconds = 0;
    int remainingSecond = 0;
    int countSeconds = 0;
    private ReminderListener listener = null;

    public void startTimer(int taskSeconds) {
        this.taskSeconds = taskSeconds;
        remainingSecond = taskSeconds;
        countSeconds = 0;
        timer = new Timer();

        timer.schedule(new RemindTask(), 1000);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setReminderListener(ReminderListener reminderListener) {
        this.listener = reminderListener;
    }

    class RemindTask extends TimerTask {
        public void run() {
            remainingSecond--;
            countSeconds++;
            Log.e("Timer Count", countSeconds + "," + remainingSecond);
            // With taskSeconds 3 the ticks give onEverySecond(1, 2) and (2, 1), then the third
            // cancels and calls onTaskTimeFinished; taskSeconds must be at least 1 or this
            // equality never holds.
            if (countSeconds == taskSeconds) {
                timer.cancel();
                listener.onTaskTimeFinished();
            } else {
                listener.onEverySecond(countSeconds, remainingSecond);
                timer.schedule(new RemindTask(), 1000);
            }
        }
    }

    public interface ReminderListener {
        void onEverySecond(int second, int remSecond);

        void onTaskTimeFinished();
    }
}

/*
 * Runs once a second on GameScreen's countdown executor: unless the freeze flag is set, it lowers
 * remainingSeconds by one and, under 15 seconds, switches the label style. It also writes the
 * mm:ss text that render() copies into the time label.
 */
package com.ads.gps.plane.screen;

final class CountdownTask implements Runnable {
    
    private GameScreen screen;
    
    CountdownTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (!screen.countdownFrozen) {
            screen.remainingSeconds--;
            // Even values get the warning style and odd values the normal one, so from 14 down the
            // label alternates on each tick.
            if (screen.remainingSeconds < 15) {
                // Makes countdown timer blink
                if (screen.remainingSeconds % 2 == 0) {
                    screen.timeLabel.setStyle(screen.warningStyle);
                } else {
                    screen.timeLabel.setStyle(screen.normalStyle);
                }
            }
            String minutesFormat = "%d";
            String secondsFormat = "%d";
            int min = screen.remainingSeconds / 60;
            int sec = screen.remainingSeconds % 60;
            // A negative count would give a negative remainder, so seconds are forced to 0; e.g.
            // -1 gives min 0 and sec 0, shown as 00:00.
            if (screen.remainingSeconds < 0) sec = 0;
            // Each part is zero-padded to two digits; e.g. 65 seconds becomes 01:05.
            if (min < 10) minutesFormat = "0" + minutesFormat;
            if (sec < 10) secondsFormat = "0" + secondsFormat;
            screen.timeText = String.format(minutesFormat + ":" + secondsFormat, min, sec);
        }
    }
}

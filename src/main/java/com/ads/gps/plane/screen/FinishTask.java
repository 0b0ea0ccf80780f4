/*
 * Sets the screen's levelComplete flag; GameScreen schedules it 1.5 seconds after a solved board,
 * and render() then scores the level.
 */
package com.ads.gps.plane.screen;

final class FinishTask implements Runnable {
    
    private GameScreen screen;
    
    FinishTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.levelComplete = true;
    }
}

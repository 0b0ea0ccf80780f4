/*
 * Each run from the hint executor moves the hint animation one step and plays a tick for steps 1
 * to 4; render() ends the hint when animStep reaches 5.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;

final class HintAnimationTask implements Runnable {
    
    private GameScreen screen;
    
    HintAnimationTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.animStep++;
        if (screen.animStep < 5) Assets.playTick();
    }
}

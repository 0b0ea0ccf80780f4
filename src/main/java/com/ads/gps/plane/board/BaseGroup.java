package com.ads.gps.plane.board;

import com.badlogic.gdx.scenes.scene2d.Group;

// Base class for the named groups on the game stage.
public abstract class BaseGroup extends Group {

}

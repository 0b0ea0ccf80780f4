/*
 * Builds a store popup with a STORE title and four pack images in a two-by-two grid. Each image
 * gets a StoreItemListener holding the index that a tap passes to the platform's purchase call.
 * Only the overlay is added to the stage here.
 */
package com.ads.gps.plane.dialog;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.screen.BaseScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Store dialog
 */
public final class StoreDialog extends PopupWindow {
	BaseScreen screen;

	public StoreDialog(BaseScreen screen) {
		super("", new WindowStyle(BaseScreen.getFont(), Color.WHITE, new TextureRegionDrawable(Assets.windowBackground)));
		screen.getStage().addActor(background);
		this.screen = screen;

		String title = "STORE";
		BitmapFont font = BaseScreen.getFont();
		Label titleLabel = new Label(title, new LabelStyle(font, Color.WHITE));
		float charWidth = font.getData().spaceXadvance, strWidth = title.length() * charWidth;
		titleLabel.setBounds((Assets.screenWidth - strWidth) / 2, getY(), Assets.screenWidth, Assets.titleHeight);
		getTitleLabel().remove();
		getTitleTable().add(titleLabel).expandX().fillX().minWidth(0.0f);

		// vertical offsets scaled to the screen height
		float topOffset = 5.0f * Assets.screenHeight / 854.0f, bottomOffset = 60.0f * Assets.screenHeight / 854.0f;

		// The window is a square of screen width plus the bottom offset; 854 high and 480 wide
		// puts it at y 187.
		setBounds(0, (Assets.screenHeight - Assets.screenWidth) / 2.0f, Assets.screenWidth, bottomOffset + Assets.screenWidth);
		float itemSize = Assets.screenWidth / 2.0f;

		for (int i = 0; i < 4; ++i) {
			// load texture region and determine item index
			TextureRegion region = null;
			// The special pack takes the default branch, so its index stays -1.
			int itemIndex = -1;
			switch (i) {
				case 0:
					region = Assets.storePackSmall;
					itemIndex = 2;
					break;
				case 1:
					region = Assets.storePackMedium;
					itemIndex = 5;
					break;
				case 2:
					region = Assets.storePackLarge;
					itemIndex = 12;
					break;
				default:
					region = Assets.storePackSpecial;
			}
			Image storeItem = new Image(new TextureRegionDrawable(region));
			// Integer division puts items 0 and 1 in the upper row and items 2 and 3 in the lower,
			// with i % 2 choosing the column.
			storeItem.setBounds((i % 2) * itemSize, (3 - i) / 2 * itemSize + topOffset, itemSize, itemSize);
			storeItem.addListener(new StoreItemListener(this, storeItem, itemIndex));
			addActor(storeItem);
		}

	}

}

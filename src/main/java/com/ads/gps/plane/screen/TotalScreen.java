/*
 * Base screen that adds a star total to the top-right corner: an icon at the edge, and a label to
 * its left reading "Total:" followed by the sum of LevelData.levelStars. show creates both
 * widgets, so refreshTotalLabel works only after it has run; subclasses may override
 * buildTotalText to change the text.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.MainGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TotalScreen extends BaseScreen {
	private Image totalIcon;
	private Label totalLabel;

	public TotalScreen(MainGame game) {
		super(game);
	}

	private static int sumTotal() {
		int total = 0;
		// An empty collection gives 0; a null element would throw a NullPointerException when
		// unboxed.
		for (Integer count : LevelData.levelStars)
			total += count;
		return total;
	}

	protected String buildTotalText() {
		return "Total:" + sumTotal();
	}

	protected final void refreshTotalLabel() {
		totalLabel.setText(buildTotalText());
	}

	public void show() {
		super.show();

		totalIcon = new Image(new TextureRegionDrawable(Assets.totalIcon));
		totalIcon.setBounds(Assets.screenWidth - Assets.iconSize, getUsableHeight(), Assets.iconSize, Assets.iconSize);

		BitmapFont font = Assets.font;

		LabelStyle labelStyle = new LabelStyle(font, Color.WHITE);
		String text = buildTotalText();
		totalLabel = new Label(text, labelStyle);
		// The text width is estimated at 16 pixels per byte times the font's scaleX: "Total:12" is
		// 8 bytes, so at scale 1 the label starts 128 pixels left of the icon.
		totalLabel.setPosition(Assets.screenWidth - 16 * font.getData().scaleX * text.getBytes().length - Assets.iconSize, getUsableHeight() + font.getData().capHeight / 2);

		addActor(totalLabel);
		addActor(totalIcon);
		removeOverlay();
	}
}

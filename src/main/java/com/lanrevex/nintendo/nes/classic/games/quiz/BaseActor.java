package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws one texture region with its own colour, position, origin, size, scale and
 * rotation. Its size stays 0 until a texture is set.
 */
public class BaseActor extends Actor {
	public TextureRegion region;

	public BaseActor() {
		region = new TextureRegion();
	}

	/**
	 * The size is reset to the texture's full pixel size, replacing any size set earlier.
	 */
	public void setTexture(Texture t) {
		region.setRegion(t);
		setSize(t.getWidth(), t.getHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		// The actor's alpha is multiplied by parentAlpha, so fading a parent group also fades this
		// actor.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// Scale and rotation are applied around the origin, which is the actor's bottom-left
		// corner unless set.
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}

/* AndEngine stand-in: an entity tree that draws nothing. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * x, y is the top-left corner, relative to the parent; rotation (degrees, clockwise) turns about
 * the centre of the entity's size.
 */
public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight, mRotation;
	private final Color mColor = new Color(1, 1, 1);
	private boolean mVisible = true;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		setPosition(pX, pY);
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public void setRotation(float pRotation) { mRotation = pRotation; }
	public Color getColor() { return mColor; }
	public void setColor(Color pColor) { setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha()); }
	public void setColor(float pRed, float pGreen, float pBlue) { setColor(pRed, pGreen, pBlue, getAlpha()); }
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) { mColor.set(pRed, pGreen, pBlue, pAlpha); }
	public float getAlpha() { return mColor.getAlpha(); }
	public void setAlpha(float pAlpha) { mColor.setAlpha(pAlpha); }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public IEntity getParent() { return mParent; }
	public void setParent(IEntity pEntity) { mParent = pEntity; }
	public int getChildCount() { return mChildren.size(); }
	public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }
	public void registerEntityModifier(IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) { return mEntityModifiers.remove(pEntityModifier); }

	/**
	 * An entity that already has a parent is added here without any check, while AndEngine's
	 * attachChild throws an IllegalStateException for it.
	 */
	public void attachChild(IEntity pEntity) {
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(IEntity pEntity) {
		boolean removed = mChildren.remove(pEntity);
		if (removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	/** Ticks the update handlers, then the modifiers (dropping finished ones), then the children. */
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (IEntityModifier modifier : mEntityModifiers.toArray(new IEntityModifier[0])) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (IEntity child : mChildren.toArray(new IEntity[0])) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float cx = mWidth / 2, cy = mHeight / 2, sx = pX - cx, sy = pY - cy;
		double r = Math.toRadians(mRotation);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		float x = mX + cx + sx * cos - sy * sin, y = mY + cy + sx * sin + sy * cos;
		return mParent == null ? new float[] { x, y } : mParent.convertLocalToSceneCoordinates(x, y);
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		float cx = mWidth / 2, cy = mHeight / 2, x = p[0] - mX - cx, y = p[1] - mY - cy;
		double r = Math.toRadians(mRotation);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		return new float[] { cx + x * cos + y * sin, cy + y * cos - x * sin };
	}
}

/* AndEngine stand-in. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs for its duration, setting a value from the share of it that has passed (linear). */
public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mFinished;

	public EntityModifier(float pDuration) { mDuration = pDuration; }

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		float remaining = mDuration - mSecondsElapsed;
		if (pSecondsElapsed < remaining) {
			mSecondsElapsed += pSecondsElapsed;
			onSetValue(pItem, mSecondsElapsed / mDuration);
			return pSecondsElapsed;
		}
		mSecondsElapsed = mDuration;
		mFinished = true;
		onSetValue(pItem, 1);
		onModifierFinished(pItem);
		return remaining;
	}

	protected abstract void onSetValue(IEntity pItem, float pPercentageDone);

	protected void onModifierFinished(IEntity pItem) {
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}
}

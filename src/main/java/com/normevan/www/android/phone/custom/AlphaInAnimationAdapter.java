/*
 * Gives the superclass a 100 ms animation delay and a 300 ms duration but supplies no animators of
 * its own, since getAnimators returns an empty array for every view.
 */
package com.normevan.www.android.phone.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;

public class AlphaInAnimationAdapter extends AnimationAdapter {

	public AlphaInAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	protected long getAnimationDelayMillis() {
		return 100;
	}

	@Override
	protected long getAnimationDurationMillis() {
		return 300;
	}

	@Override
	public Animator[] getAnimators(ViewGroup parent, View view) {
		return new Animator[]{};
	}
}

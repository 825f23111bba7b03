/*
 * A spinner adapter fixed to String items that adds nothing to its superclass.
 */
package com.normevan.www.android.phone.custom;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}
}

/*
 * Callback that receives a View so the implementer can set attributes.
 */
package com.normevan.www.android.phone.inteface;

import android.view.View;

public interface PopwindowListener  {

	void setViewAttr(View view);

}

package com.dalvevex.arbmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

/**
 * Sliding menu holding the ListView list_menu; it starts hidden and slides in from the left.
 */
public class ArbRibbonMenu extends LinearLayout {

	public ArbRibbonMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated into this view itself, so list_menu becomes a child of it.
		LayoutInflater.from(context).inflate(R.layout.arb_list_menu, this, true);
		setVisibility(View.GONE);
	}

	/**
	 * Shows the menu when it is hidden and hides it when it is showing.
	 */
	public void toggleMenu() {
		if (!HideMenu()) {
			setVisibility(View.VISIBLE);
			startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rbm_in_from_left));
		}
	}

	/**
	 * Hides the menu; true only when it was showing.
	 */
	public boolean HideMenu() {
		// INVISIBLE counts as hidden as well, so toggleMenu slides such a menu in.
		if (getVisibility() != View.VISIBLE)
			return false;
		startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rbm_out_to_left));
		setVisibility(View.GONE);
		return true;
	}
}

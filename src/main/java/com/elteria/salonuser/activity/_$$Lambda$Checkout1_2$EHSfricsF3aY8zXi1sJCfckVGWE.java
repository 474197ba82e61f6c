package com.elteria.salonuser.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.elteria.salonuser.LocalDatabase.CartRepository;

// $FF: synthetic class
public final class _$$Lambda$Checkout1_2$EHSfricsF3aY8zXi1sJCfckVGWE implements DialogInterface.OnClickListener {
	// $FF: synthetic field
	private final Checkout1_2 f$0;
	// $FF: synthetic field
	private final CartRepository f$1;
	// $FF: synthetic field
	private final String f$10;
	// $FF: synthetic field
	private final int f$11;
	// $FF: synthetic field
	private final int f$12;
	// $FF: synthetic field
	private final int f$13;
	// $FF: synthetic field
	private final String f$14;
	// $FF: synthetic field
	private final Intent f$15;
	// $FF: synthetic field
	private final String f$2;
	// $FF: synthetic field
	private final int f$3;
	// $FF: synthetic field
	private final String f$4;
	// $FF: synthetic field
	private final int f$5;
	// $FF: synthetic field
	private final String f$6;
	// $FF: synthetic field
	private final Double f$7;
	// $FF: synthetic field
	private final Double f$8;
	// $FF: synthetic field
	private final String f$9;

	// $FF: synthetic method
	public _$$Lambda$Checkout1_2$EHSfricsF3aY8zXi1sJCfckVGWE(Checkout1_2 checkout, CartRepository repository, String s, int i, String s1, int i1, String s2, Double d, Double d1, String s3, String s4, int i2, int i3, int i4, String s5, Intent intent) {
		// The constructor stores its sixteen arguments in parameter order. onClick passes them
		// back in that same order.
		this.f$0 = checkout;
		this.f$1 = repository;
		this.f$2 = s;
		this.f$3 = i;
		this.f$4 = s1;
		this.f$5 = i1;
		this.f$6 = s2;
		this.f$7 = d;
		this.f$8 = d1;
		this.f$9 = s3;
		this.f$10 = s4;
		this.f$11 = i2;
		this.f$12 = i3;
		this.f$13 = i4;
		this.f$14 = s5;
		this.f$15 = intent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The argument order must match the parameter list of _lambda$null$1$Checkout1_2, with
		// dialog and which appended last. Several arguments share a type (String, int, Double), so
		// swapping two of them would still compile but pass the wrong values.
		this.f$0._lambda$null$1$Checkout1_2(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, dialog, which);
	}
}

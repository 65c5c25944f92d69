package app.di;

import app.base.BaseComponentType;
import app.component.HiltComponentType;

import dagger.hilt.android.internal.managers.a_2;

/** Combines the interfaces implemented by this component. */
public abstract class HiltComponentBase implements
	HiltComponentType,
	a_2.a_3,
	dagger.hilt.android.internal.managers.b_2.d_2,
	BaseComponentType {}

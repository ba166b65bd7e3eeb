package com.talrolix.blueduino.suggestion;

import com.talrolix.blueduino.DrawableIds;

/**
 * Where a suggestion comes from: the provider's source code (the "type" column) and the key shapes a
 * candidate of that source is drawn with (-1 = default shape).
 */
public enum WordSource {
	/**
	 * UNKNOWN uses -1 throughout: no source code and default shapes.
	 */
	UNKNOWN(-1, -1, -1),
	/**
	 * Source values 0 to 3 must match the provider's type column and stay unique.
	 */
	FREQUENCY(0, DrawableIds.proposal_shape_predict, DrawableIds.proposal_shape_predictp),
	USERDICTIONARY(1, DrawableIds.proposal_shape_user, DrawableIds.proposal_shape_userp),
	SHORTCUT(2, DrawableIds.proposal_shape_shortcut, DrawableIds.proposal_shape_shortcutp),
	/**
	 * SYLLABLE shares its pressed shape with FREQUENCY.
	 */
	SYLLABLE(3, DrawableIds.proposal_shape_predictf, DrawableIds.proposal_shape_predictp);

	private final int source;
	private final int normalShape;
	private final int pressedShape;

	WordSource(final int source, final int normalShape, final int pressedShape) {
		this.source = source;
		this.normalShape = normalShape;
		this.pressedShape = pressedShape;
	}

	public int getSource() {
		return source;
	}

	public int getNormalShape() {
		return normalShape;
	}

	public int getPressedShape() {
		return pressedShape;
	}
}

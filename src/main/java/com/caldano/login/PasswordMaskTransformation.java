/*
 * Replaces every character of the displayed text with '*' while keeping its length, including for
 * subsequences, so a field shows one star per typed character.
 */
package com.caldano.login;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskTransformation extends PasswordTransformationMethod {

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		return new MaskedText(source);
	}

	private class MaskedText implements CharSequence {

		/**
		 * Returned for every index; the wrapped text is used only for its length and to build
		 * subsequences.
		 */
		private char mask = '*';
		private CharSequence text;

		MaskedText(CharSequence source) {
			text = source;
		}

		@Override
		public char charAt(int index) {
			return mask;
		}

		@Override
		public int length() {
			return text.length();
		}

		@Override
		public CharSequence subSequence(int start, int end) {
			return new MaskedText(text.subSequence(start, end));
		}

	}

}

/*
 * Masks password text by showing a bullet for every character. It keeps the real length, so cursor
 * and selection positions still line up with the source text.
 */
package com.lordavo.rccsec.widget.customview;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskedPasswordTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new DotMaskedText(source);
    }

    /**
     * Holds the source text only to report its length; charAt ignores the index and always returns
     * the bullet.
     */
    private class DotMaskedText implements CharSequence {

        private CharSequence text;

        public DotMaskedText(CharSequence text) {
            super();
            this.text = text;
        }

        @Override
        public char charAt(int i) {
            return '\u2022';
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public CharSequence subSequence(int i, int i1) {
            // Slices are wrapped again, so substrings taken for layout or drawing stay masked.
            return new DotMaskedText(text.subSequence(i, i1));
        }

    }


}

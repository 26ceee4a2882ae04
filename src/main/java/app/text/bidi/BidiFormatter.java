/*
 * Decides the display direction of text and surrounds it with Unicode bidi control characters so
 * it lays out correctly in a left-to-right or right-to-left context. unicodeWrap takes the overall
 * direction from a heuristic, adds an embedding when that direction differs from the context, and
 * adds LRM or RLM marks based on getEntryDirection and getExitDirection. Those two scan forward
 * and backward through DirectionalityEstimator, tracking levels opened by LRE, LRO, RLE and RLO
 * and closed by PDF. They return -1 for left-to-right, 1 for right-to-left and 0 for unknown.
 */
package app.text.bidi;

import android.text.SpannableStringBuilder;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public final class BidiFormatter {
    /**
     * FIRSTSTRONG_LTR takes the direction of the first strong character and falls back to
     * left-to-right when there is none.
     */
    public static final TextDirectionHeuristicCompat defaultHeuristic = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
    public final boolean isRtlContext;
    /**
     * Only the bit value 2 is read, in unicodeWrap, where it enables the leading LRM or RLM mark;
     * both shared instances set it.
     */
    public final int flags;
    public final TextDirectionHeuristicCompat heuristic;

    // Walks a character sequence and reports the directionality of each character.
    public static final class DirectionalityEstimator {
        /**
         * Directionality for code units 0 through 1791, filled once at class load so common
         * characters skip Character.getDirectionality.
         */
        public static final byte[] directionalityTable = new byte[1792];
        public final CharSequence text;
        public final int length;
        public int position;
        public char lastChar;

        static {
            for (int i = 0; i < 1792; i++) {
                byte[] bArr = directionalityTable;
                //noinspection WrongConstant
                bArr[i] = Character.getDirectionality(i);
            }
        }

        public DirectionalityEstimator(CharSequence text) {
            this.text = text;
            this.length = text.length();
        }

        /**
         * Steps back one code unit, or over a whole surrogate pair when the previous unit is a low
         * surrogate, and returns its directionality. Needs position above zero, since
         * charAt(position - 1) throws otherwise. codePointBefore joins the low surrogate with a
         * preceding high one, so charCount gives 2 for a valid pair and 1 for a lone low
         * surrogate.
         */
        public final byte readPrevious() {
            int codePoint;
            this.lastChar = this.text.charAt(this.position - 1);
            if (Character.isLowSurrogate(this.lastChar)) {
                codePoint = Character.codePointBefore(this.text, this.position);
                this.position -= Character.charCount(codePoint);
                //noinspection WrongConstant
                return Character.getDirectionality(codePoint);
            }
            this.position--;
            codePoint = this.lastChar;
            if (codePoint < 1792) {
                return directionalityTable[codePoint];
            }
            //noinspection WrongConstant
            return Character.getDirectionality(codePoint);
        }
    }

    public static final String ltrMark = Character.toString('\u200E');
    public static final String rtlMark = Character.toString('\u200F');
    /**
     * Formatter for a left-to-right context using the default heuristic.
     */
    public static final BidiFormatter ltr = new BidiFormatter(false, 2, defaultHeuristic);
    /**
     * Formatter for a right-to-left context using the default heuristic.
     */
    public static final BidiFormatter rtl = new BidiFormatter(true, 2, defaultHeuristic);

    public BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristicCompat heuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.heuristic = heuristic;
    }

    public static int getEntryDirection(CharSequence str) {
        DirectionalityEstimator estimator = new DirectionalityEstimator(str);
        estimator.position = 0;
        int embeddingLevel = 0;
        int embeddingLevelSignum = 0;
        int firstNonEmptyLevel = 0;
        // Stops at the first strong character at top level, which decides at once, or at the first
        // character other than a boundary neutral inside an embedding, whose level is kept in
        // firstNonEmptyLevel. Weak and neutral characters at top level leave firstNonEmptyLevel at
        // 0, so scanning goes on.
        while (estimator.position < estimator.length && firstNonEmptyLevel == 0) {
            byte directionality;
            estimator.lastChar = str.charAt(estimator.position);
            if (Character.isHighSurrogate(estimator.lastChar)) {
                int codePoint = Character.codePointAt(estimator.text, estimator.position);
                int i = estimator.position;
                int charCount = Character.charCount(codePoint);
                estimator.position = i + charCount;
                directionality = Character.getDirectionality(codePoint);
            } else {
                estimator.position++;
                char c = estimator.lastChar;
                if (c < 1792) {
                    directionality = estimator.directionalityTable[c];
                } else {
                    directionality = Character.getDirectionality(c);
                }
            }
            // Cases follow Character's directionality constants: 0 is L, 1 and 2 are R and AL, 9
            // is boundary neutral, 14 and 15 are LRE and LRO, 16 and 17 are RLE and RLO, and 18 is
            // PDF.
            switch (directionality) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    continue;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    continue;
                case 9:
                    continue;
                case 14:
                case 15:
                    embeddingLevel++;
                    embeddingLevelSignum = -1;
                    continue;
                case 16:
                case 17:
                    embeddingLevel++;
                    embeddingLevelSignum = 1;
                    continue;
                case 18:
                    embeddingLevel--;
                    embeddingLevelSignum = 0;
                    break;
                default:
                    firstNonEmptyLevel = embeddingLevel;
                    break;
            }
        }
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // A nonzero signum means no PDF came after the last opener, so that opener's direction
        // decides; for RLE followed by a Hebrew letter the result is 1.
        if (embeddingLevelSignum != 0) {
            return embeddingLevelSignum;
        }
        // Otherwise walks back to the opener of firstNonEmptyLevel: PDF steps in, and a deeper
        // opener steps out. For RLE, LRE, PDF, 'a', the forward pass stops at level 1 with signum
        // 0. The backward pass then skips 'a', rises to 2 at PDF, drops to 1 at LRE and returns 1
        // at RLE.
        while (estimator.position > 0) {
            switch (estimator.readPrevious()) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
            }
        }
        return 0;
    }

    /**
     * Scans backward from the end. A strong character at top level decides at once. Otherwise the
     * level of the last nonempty character is kept, and the opener of that level gives the answer.
     * Empty text, or text made only of weak and neutral characters, returns 0.
     */
    public static int getExitDirection(CharSequence str) {
        DirectionalityEstimator estimator = new DirectionalityEstimator(str);
        estimator.position = estimator.length;
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        while (true) {
            if (estimator.position > 0) {
                switch (estimator.readPrevious()) {
                    case 0:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        if (lastNonEmptyLevel != 0) {
                            continue;
                        }
                        lastNonEmptyLevel = embeddingLevel;
                        break;
                    case 1:
                    case 2:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastNonEmptyLevel == 0) {
                            lastNonEmptyLevel = embeddingLevel;
                        }
                        break;
                    case 9:
                        break;
                    case 14:
                    case 15:
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case 16:
                    case 17:
                        // For 'x', RLE, a Hebrew letter, PDF: reading backward, PDF raises the
                        // level to 1, the letter sets lastNonEmptyLevel to 1, and the RLE found at
                        // level 1 returns 1.
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case 18:
                        embeddingLevel++;
                        break;
                    default:
                        if (lastNonEmptyLevel == 0) {
                            lastNonEmptyLevel = embeddingLevel;
                        }
                        break;
                }
            } else {
                return 0;
            }
        }
    }

    // Picks the RTL or LTR instance from the default locale's layout direction.
    public static BidiFormatter getLocaleInstance() {
        Locale locale = Locale.getDefault();
        if ((TextUtilsCompat.getLayoutDirectionFromLocale(locale) != 1 ? 0 : 1) != 0) {
            return rtl;
        }
        return ltr;
    }

    /**
     * Returns the text, wrapped in bidi embedding marks when its direction
     * differs from this formatter's context, with LRM or RLM marks added
     * before and after it where needed.
     *
     * @param str  The input text / CharSequence.
     * @param heuristic The algorithm to be used to estimate input string directionality.
     * @return The wrapper string.
     */
    public final CharSequence unicodeWrap(CharSequence str,
                                           TextDirectionHeuristicCompat heuristic) {
        if (str == null) {
            return null;
        }
        int length = str.length();
        boolean isRtl = heuristic.isRtl(str, 0, length);
        SpannableStringBuilder result = new SpannableStringBuilder();
        boolean addStartMark = (this.flags & 2) != 0;
        String endMark = "";
        if (addStartMark) {
            // The RTL and LTR heuristics report fixed answers without reading the text, so
            // isRtlStart always equals isRtl, and the same holds for isRtlEx below.
            boolean isRtlStart = (isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR).isRtl(str, 0, str.length());
            // In an LTR context an LRM is added if the text is RTL or begins RTL; in an RTL
            // context an RLM is added if the text is LTR or begins LTR.
            result.append(!isRtlContext && (isRtlStart || getEntryDirection(str) == 1) ? ltrMark
                    : isRtlContext && (!isRtlStart || getEntryDirection(str) == -1) ? rtlMark : "");
        }
        // Text whose direction differs from the context is enclosed in RLE or LRE and closed with
        // PDF. With the ltr instance, all-Hebrew text becomes LRM, RLE, text, PDF, LRM.
        if (isRtl != this.isRtlContext) {
            result.append(isRtl ? '\u202B' : '\u202A');
            result.append(str);
            result.append('\u202C');
        } else {
            result.append(str);
        }
        boolean isRtlEx = (isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR).isRtl(str, 0, str.length());
        // The trailing mark is chosen whatever the flags, using the exit direction where the
        // leading mark used the entry direction.
        if (!isRtlContext && (isRtlEx || getExitDirection(str) == 1)) {
            endMark = ltrMark;
        } else if (isRtlContext && (!isRtlEx || getExitDirection(str) == -1)) {
            endMark = rtlMark;
        }
        result.append(endMark);
        return result;
    }

    /**
     * Wraps the text like {@link #unicodeWrap(CharSequence, TextDirectionHeuristicCompat)} using this
     * formatter's own heuristic.
     *
     * @param str The input text / CharSequence.
     *
     * @return The wrapper string.
     */
    public final CharSequence unicodeWrap(CharSequence str) {
        return unicodeWrap(str, heuristic);
    }
}

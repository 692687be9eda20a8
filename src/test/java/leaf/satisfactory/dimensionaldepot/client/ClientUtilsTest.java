/*
 * Checks that ClientUtils.splitIntoTwoLines breaks text at a space so the first line fits the
 * pixel width, cuts text with no such space in the middle, and turns null into two null lines.
 */
package leaf.satisfactory.dimensionaldepot.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import leaf.satisfactory.dimensionaldepot.client.utils.ClientUtils;

import org.junit.jupiter.api.Test;

/**
 * The stand-in font is 6 px a character.
 */
class ClientUtilsTest {
    private static void assertSplit(String text, int width, String first, String second) {
        assertArrayEquals(new String[] {first, second}, ClientUtils.splitIntoTwoLines(text, width).clone(), text);
    }

    @Test
    void textIsSplitIntoAtMostTwoLines() {
        assertSplit(null, 10, null, null);
        assertSplit("fits here", 60, "fits here", null);
        assertSplit("aaa bbb ccc dd", 42, "aaa bbb", "ccc dd");
        // 42 px holds 7 characters; "aaa bbbbbbbbbb" needs 14, so the break falls after "aaa", and
        // the second line may run past the width.
        assertSplit("aaa bbbbbbbbbb cc", 42, "aaa", "bbbbbbbbbb cc");
    }

    @Test
    void textWithoutABreakIsCutInTheMiddle() {
        assertSplit("abcdefghij", 30, "abcde", "fghij");
        assertSplit(" ab", 12, "ab", "");
        assertSplit("      ", 6, "", "");
    }
}
